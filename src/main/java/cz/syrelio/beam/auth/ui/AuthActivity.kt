/*
 * Hosts the authentication navigation graph and links this activity to the shared Navigator. The
 * activity registers itself with the navigator on creation and on every new intent, and clears
 * itself in onDestroy, so the navigator refers to it only while it lives. Back presses are
 * filtered by the current destination, and going home is done through the navigator.
 */
package cz.syrelio.beam.auth.ui

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import cz.syrelio.beam.auth.ui.vm.AuthViewModel
import cz.syrelio.beam.shared.navigation.Navigator
import cz.syrelio.beam.shared.presentation.BaseActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class AuthActivity : BaseActivity<AuthViewModel>() {

    /**
     * Fetched from the activity's Koin scope on first access, which happens in onCreate.
     */
    private val mainNavigator by lazy {
        getKoinScope().get<Navigator>()
    }

    private var isRegistered = false

    override val layoutId: Int = R.layout.activity_auth
    override fun initViewModel() {
        // Kept in this activity's viewModelStore, so the same instance survives configuration
        // changes.
        viewModel = resolveViewModel(
            AuthViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainNavigator.setAppActivity(this)
        enableHidingKeyboard(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Registers again when an existing instance is reused for a new intent.
        mainNavigator.setAppActivity(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back is swallowed on the phone number screen so it cannot be left this way, unless the
        // compose graph hosted there has a screen to go back from.
        if (getVNavHostFragment().findNavController().currentDestination?.id != R.id.vPhoneNumberFragment
            || onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        }
    }

    override fun onKeyboardHidden() {
        // Hiding the keyboard ends authentication only when isRegistered is true.
        if (isRegistered) {
            finishAuth()
        }
    }

    private fun finishAuth() {
        mainNavigator.goToHome()
    }

    /**
     * The as cast throws if the container holds no NavHostFragment.
     */
    private fun getVNavHostFragment() =
        supportFragmentManager.findFragmentById(R.id.vNavHostFragment) as NavHostFragment

    override fun onDestroy() {
        mainNavigator.clearAppActivity(this)
        super.onDestroy()
    }

}
