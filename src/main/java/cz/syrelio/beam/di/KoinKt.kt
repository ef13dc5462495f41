/*
 * Koin module that registers one shared instance each of the crash reporter, the preferences store
 * and the navigator, with the navigator built from the preferences store and FirebaseAuth.
 */
package cz.syrelio.beam.di

import com.google.firebase.auth.FirebaseAuth
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.syrelio.beam.CrashlyticsImpl
import cz.syrelio.beam.data.AppPreferencesImpl
import cz.syrelio.beam.data.NavigatorImpl
import cz.syrelio.beam.shared.navigation.AppPreferences
import cz.syrelio.beam.shared.navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val commonModule = module {


    single<Crashlytics> { CrashlyticsImpl() }

    // Koin resolves get() when Navigator is first requested, so declaring AppPreferences below
    // this line works.
    single<Navigator> { NavigatorImpl(get<AppPreferences>(), get<FirebaseAuth>()) }

    single<AppPreferences> { AppPreferencesImpl(androidContext()) }

}
