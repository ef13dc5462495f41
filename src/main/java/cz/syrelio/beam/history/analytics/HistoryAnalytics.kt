/*
 * Abstracts reporting of history list and detail views and invoice downloads.
 */
package cz.syrelio.beam.history.analytics

interface HistoryAnalytics {

    fun historyListShown()

    fun historyDetailShown()

    fun invoiceDownloaded()
}
