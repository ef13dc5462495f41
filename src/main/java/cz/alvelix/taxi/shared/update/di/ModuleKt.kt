/*
 * Registers one shared AppUpdateController in Koin. It is built from a Play Core AppUpdateManager
 * created from the injected Context, plus the driver and customer update-check use cases and the
 * AppInfoProvider. Each of those must already be resolvable in the Koin graph.
 */
package cz.alvelix.taxi.shared.update.di

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import cz.alvelix.taxi.shared.update.AppUpdateController
import cz.alvelix.taxi.shared.update.AppUpdateControllerImpl
import cz.dorrevio.taxi.core.base.platform.AppInfoProvider
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateCustomerAppCheckUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateDriverAppCheckUseCase
import org.koin.dsl.module

val sharedUpdateModule = module {
    single<AppUpdateController> {
        AppUpdateControllerImpl(
            AppUpdateManagerFactory.create(get<Context>()),
            get<UpdateDriverAppCheckUseCase>(),
            get<UpdateCustomerAppCheckUseCase>(),
            get<AppInfoProvider>()
        )
    }
}
