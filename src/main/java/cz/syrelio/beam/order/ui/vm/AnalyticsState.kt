/*
 * Holds analytics bookkeeping in nullable fields that default to null, so a fresh AnalyticsState()
 * has no stage, count, start time, order id or wait time.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.syrelio.beam.order.analytics.MapAnalytics
import kotlin.time.Duration
import kotlinx.datetime.Instant

data class AnalyticsState(
    val stage: MapAnalytics.CancelStage? = null,
    val driversPassed: Int? = null,
    val timeStarted: Instant? = null,
    val lastOrderId: String? = null,
    val lastWaitTime: Duration? = null,
) : VmState
