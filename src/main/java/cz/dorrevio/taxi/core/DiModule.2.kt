package cz.dorrevio.taxi.core

import com.russhwolf.settings.Settings
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.coroutines.FlowSettings
import com.russhwolf.settings.coroutines.toFlowSettings
import cz.dorrevio.taxi.core.common.domain.usecase.GetDriverContextStateFlowUsecase
import cz.dorrevio.taxi.core.common.infrastructure.KtorClient
import cz.dorrevio.taxi.core.common.infrastructure.KtorClientLogout
import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApi
import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApiImpl
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApi
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApiImpl
import cz.dorrevio.taxi.core.order.data.api.RemoteOrderApi
import cz.dorrevio.taxi.core.order.data.api.RemoteOrderApiImpl
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import org.koin.dsl.module

val commonModule = module {

    // factory, not single: each injection gets a new use case instance.
    factory { 
        GetDriverContextStateFlowUsecase(
            get(),
            get()
        )
    }

    single<BearerAuthProvider> {
        KtorClient.initBearerTokens(
            authSource = get()
        )
    }

    // One client for the whole app, built with the single BearerAuthProvider, so every remote API
    // shares the same token state.
    single<HttpClient> {
        KtorClient.init(
            httpClient = getPlatformHttpClient(
                appInfoProvider = get(),
                deviceInfoProvider = get(),
            ),
            bearerAuthProvider = get(),
            serverBuildConfig = ktorServerBuildConfig()
        )
    }

    single<KtorClientLogout> { KtorClientLogout(get()) }

    single<RemoteDriverApi> {
        RemoteDriverApiImpl(get())
    }

    single<RemoteCustomerApi> {
        RemoteCustomerApiImpl(get())
    }

    single<RemoteOrderApi> {
        RemoteOrderApiImpl(get())
    }

    single<Settings>{
        Settings()
    }

    // The cast throws ClassCastException on first resolution if the Settings instance above is not
    // an ObservableSettings, since the flow view depends on change listeners.
    single<FlowSettings> {
        (get<Settings>() as ObservableSettings).toFlowSettings()
    }
}
