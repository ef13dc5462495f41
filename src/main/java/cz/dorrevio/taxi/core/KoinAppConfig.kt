package cz.dorrevio.taxi.core

import org.koin.core.KoinApplication

// Default application declaration; configures nothing
internal object KoinAppConfig : Function1<KoinApplication, Unit> {

    /**
     * Fits Koin's KoinApplication.() -> Unit declaration shape. The application passes through
     * unchanged.
     */
    override operator fun invoke(application: KoinApplication) {
    }

}
