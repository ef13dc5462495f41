package cz.syrelio.beam.shared.location.infrastructure

import kotlin.time.Duration.Companion.seconds

/** Rate at which the provider will be requesting updates. **/
internal val UPDATE_INTERVAL = 30.seconds
