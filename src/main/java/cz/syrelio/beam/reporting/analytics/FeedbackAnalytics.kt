/*
 * Declares the analytics hook for when the feedback flow is opened.
 */
package cz.syrelio.beam.reporting.analytics

interface FeedbackAnalytics {
    fun feedbackOpened()
}
