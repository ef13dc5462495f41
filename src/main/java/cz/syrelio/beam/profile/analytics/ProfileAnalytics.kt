/*
 * Declares the profile screen's analytics events, so callers stay independent of the tracking
 * backend.
 */
package cz.syrelio.beam.profile.analytics

interface ProfileAnalytics {
    fun profileScreenOpened()
}
