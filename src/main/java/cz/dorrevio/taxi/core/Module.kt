/*
 * Registers the app's platform services in a Koin module and provides the shared HTTP client and
 * server choice. Each interface in the module is bound to a Firebase- or Android-backed
 * implementation, whose `get()` arguments Koin resolves by type when that implementation is first
 * requested. The HTTP client stamps app and device details onto its requests. The server config is
 * read from a system property.
 */
package cz.dorrevio.taxi.core

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import cz.dorrevio.taxi.core.auth.data.AuthSource
import cz.dorrevio.taxi.core.base.platform.AppInfoProvider
import cz.dorrevio.taxi.core.base.platform.DeviceInfoProvider
import cz.dorrevio.taxi.core.common.data.FirebaseMessagingApi
import cz.dorrevio.taxi.core.config.data.api.RemoteConfigApi
import cz.dorrevio.taxi.core.driver.data.api.FirestoreDriverApi
import cz.dorrevio.taxi.core.driver.data.api.FirestoreShiftApi
import cz.dorrevio.taxi.core.infrastructure.FirebasePaymentApiImpl
import cz.dorrevio.taxi.core.infrastructure.FirebaseMessagingApiImpl
import cz.dorrevio.taxi.core.infrastructure.FirebaseRemoteConfigApiImpl
import cz.dorrevio.taxi.core.infrastructure.FirebaseAuthSourceImpl
import cz.dorrevio.taxi.core.infrastructure.FirestoreDriverApiImpl
import cz.dorrevio.taxi.core.infrastructure.FirestoreDriverMonitorApiImpl
import cz.dorrevio.taxi.core.infrastructure.FirestoreOrderApiImpl
import cz.dorrevio.taxi.core.infrastructure.FirestoreShiftApiImpl
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressSearchApi
import cz.dorrevio.taxi.core.location.data.api.RemoteAddressSearchApiImpl
import cz.dorrevio.taxi.core.order.data.api.FirestoreOrderApi
import cz.dorrevio.taxi.core.orderstate.data.api.DriverMonitorApi
import cz.dorrevio.taxi.core.payment.data.api.PaymentMethodApi
import cz.dorrevio.taxi.core.system.ActivityProvider
import cz.dorrevio.taxi.core.system.ActivityProviderImpl
import cz.dorrevio.taxi.core.system.AndroidAppInfoProviderImpl
import cz.dorrevio.taxi.core.system.AndroidDeviceInfoProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val platformModule = module {
    // `single` builds one instance on first request and reuses it afterwards. Its three `get()`
    // calls are resolved then, not when the module loads.
    single<AuthSource> { FirebaseAuthSourceImpl(get(), get(), get()) }

    single<FirebaseMessagingApi> { FirebaseMessagingApiImpl(get()) }

    single<FirestoreDriverApi> { FirestoreDriverApiImpl(get()) }

    single<FirestoreShiftApi> { FirestoreShiftApiImpl(get()) }

    single<RemoteConfigApi> { FirebaseRemoteConfigApiImpl(get()) }

    // `factoryOf` creates a fresh order API on every injection, unlike the `single` definitions.
    // The constructor reference makes Koin fill each parameter by type, and `bind` exposes it
    // under the interface.
    factoryOf(::FirestoreOrderApiImpl) { bind<FirestoreOrderApi>() }

    factoryOf(::FirestoreDriverMonitorApiImpl) { bind<DriverMonitorApi>() }

    single<PaymentMethodApi> { FirebasePaymentApiImpl(get()) }

    single<ActivityProvider> { ActivityProviderImpl() }

    // The SDK entry points are registered here so the implementations above can receive them
    // through `get()`. Koin resolves lazily, so it does not matter that these come later in the
    // module.
    single<FirebaseAuth> { FirebaseAuth.getInstance() }

    single<FirebaseFirestore> { Firebase.firestore }

    single<FirebaseMessaging> { FirebaseMessaging.getInstance() }

    single<FirebaseRemoteConfig> { Firebase.remoteConfig }

    single<AppInfoProvider> { AndroidAppInfoProviderImpl(get()) }

    single<DeviceInfoProvider> { AndroidDeviceInfoProvider() }

    // Kept as one shared instance, reachable both as `RemoteAddressSearchApiImpl` and through the
    // `RemoteAddressSearchApi` binding.
    singleOf(::RemoteAddressSearchApiImpl) { bind<RemoteAddressSearchApi>() }
}

// OkHttp-backed client that sends the app version and a device-describing User-Agent with every request
fun getPlatformHttpClient(
    appInfo: AppInfoProvider,
    deviceInfo: DeviceInfoProvider
): HttpClient = HttpClient(OkHttp){
    engine {
        // This is an OkHttp network interceptor, so it sees requests as they go onto the wire,
        // after redirects and retries are applied.
        addNetworkInterceptor(Flipper.okhttpInterceptor)
    }
    defaultRequest {
        headers {
            append("AppVersion", appInfo.getAppVersion())
            // For OS "13", vendor "Vend" and device "Dev", this sends `Andr/13 (Vend Dev)`.
            append(HttpHeaders.UserAgent, "Andr/${deviceInfo.getOsVersion()} (${deviceInfo.getVendorName()} ${deviceInfo.getDeviceName()})")
        }
    }
}

/**
 * Prod, unless the Java system property `beam.server` ("host:port") names a local server.
 */
fun ktorServerBuildConfig(): ServerBuildConfig =
    System.getProperty("beam.server")?.let {
        ServerBuildConfig.Local(baseUrl = it.substringBeforeLast(":"), port = it.substringAfterLast(":").toInt())
    } ?: ServerBuildConfig.Prod
