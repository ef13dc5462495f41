/*
 * Application class whose onCreate sets up dependency injection, Stripe, Google Maps, the native
 * library loader, Firebase and Timber logging, in that fixed order. It also acts as Coil's
 * ImageLoaderFactory, so Coil asks it for the app-wide image loader.
 */
package cz.syrelio.beam

import android.app.Application

import coil.ImageLoader
import coil.ImageLoaderFactory

import com.facebook.soloader.SoLoader
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.stripe.android.PaymentConfiguration

import cz.syrelio.beam.auth.di.authModule
import cz.syrelio.beam.di.commonModule
import cz.syrelio.beam.home.di.homeModule
import cz.syrelio.beam.map.di.mapModule
import cz.syrelio.beam.notifications.di.notificationModule
import cz.syrelio.beam.payments.di.paymentModule
import cz.syrelio.beam.reporting.di.reportingModule
import cz.syrelio.beam.shared.utils.CoilImageLoaderFactoryImpl
import cz.syrelio.beam.pickup.di.pickupPointModule
import cz.syrelio.beam.profile.di.profileModule
import cz.syrelio.beam.history.di.historyModule
import cz.alvelix.taxi.shared.update.di.sharedUpdateModule
import cz.syrelio.beam.shared.di.sharedCustomerModule
import cz.alvelix.taxi.shared.di.sharedMainModule
import cz.syrelio.beam.onboarding.di.onboardingModule
import cz.syrelio.beam.order.di.orderModule
import cz.syrelio.beam.settings.di.settingsModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.logger.Level

import timber.log.Timber

class MainApp : Application(), KoinComponent, ImageLoaderFactory {
  override fun onCreate() {
    super.onCreate()

    initConfiguration()
  }

  private fun initConfiguration() {
    initKoin()
    // Stripe reads the publishable key from string resources and needs this setup before any of
    // its payment screens are shown.
    PaymentConfiguration.init(applicationContext, applicationContext.getString(R.string.stripe_publishable_key))

    // Prepares the Maps SDK so map classes such as descriptors can be used before a map view
    // exists.
    MapsInitializer.initialize(this)

    initFlipper()
    // FirebaseInitProvider normally starts Firebase before onCreate, and then this only returns
    // that app. Crashlytics in ReleaseTree needs it.
    FirebaseApp.initializeApp(this)
    // Planted after Firebase setup because ReleaseTree fetches its FirebaseCrashlytics instance
    // when it is constructed.
    initTimber()
  }

  private fun initFlipper() {
    // Loads native libraries; false turns off native exopackage mode.
    SoLoader.init(this, false)
  }

  private fun initTimber() {
    Timber.plant(ReleaseTree())
  }

  private fun initKoin() {
    cz.dorrevio.taxi.core.initKoin {
      // Level.NONE silences Koin's own logging.
      androidLogger(Level.NONE)
      androidContext(this@MainApp)
      // All feature modules go into one container, so a definition in one module can be injected
      // into classes from another.
      modules(
        commonModule,
        authModule,
        homeModule,
        paymentModule,
        pickupPointModule,
        profileModule,
        reportingModule,
        historyModule,
        mapModule,
        notificationModule,
        sharedUpdateModule,
        sharedCustomerModule,
        sharedMainModule,
        onboardingModule,
        orderModule,
        settingsModule
      )
    }
  }

  override fun newImageLoader(): ImageLoader {
    // A new factory is built on each call; Coil calls this when it first needs its singleton
    // loader.
    return CoilImageLoaderFactoryImpl(this@MainApp).newImageLoader()
  }
}
