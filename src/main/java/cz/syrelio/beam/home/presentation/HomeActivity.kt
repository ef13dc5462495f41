/*
 * Hosts the customer home screen: a drawer layout around a navigation host, with fragments
 * reporting view creation, drawer toggles and swipe locking back through the listener interfaces
 * it implements. Setup runs through base-activity hooks: the view model is resolved and asked to
 * fetch data, the layout is bound, and the nav controller is handed to the main navigator. initUi
 * reads navHost, so initCoordinatorBound must run first. The auth navigator gets this activity on
 * creation and on each new intent, and both navigator links are released in onDestroy.
 */
package cz.syrelio.beam.home.presentation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import cz.alvelix.taxi.shared.update.AppUpdateController
import cz.syrelio.beam.home.navigation.MainNavigator
import cz.syrelio.beam.home.presentation.databinding.ActivityHomeBinding
import cz.syrelio.beam.home.presentation.vm.HomeViewModel
import cz.syrelio.beam.shared.navigation.AppPreferences
import cz.syrelio.beam.shared.navigation.Navigator
import cz.syrelio.beam.shared.navigation.OnBackPressListener
import cz.syrelio.beam.shared.presentation.BaseActivity
import cz.syrelio.beam.shared.presentation.OnFragmentViewCreatedListener
import cz.syrelio.beam.shared.ui.DrawerListener
import cz.syrelio.beam.shared.ui.vm.CustomerProfileIntent
import cz.syrelio.beam.shared.ui.vm.CustomerProfileViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class HomeActivity : BaseActivity<HomeViewModel>(), DrawerListener,
    NavigationView.OnNavigationItemSelectedListener, OnFragmentViewCreatedListener {
    /**
     * Assigned in initBinding; as a lateinit property, reading it before then throws.
     */
    lateinit var binding: ActivityHomeBinding

    /**
     * Set in initCoordinatorBound; initUi, up navigation, menu navigation and back handling all
     * read it, so none of them may run earlier.
     */
    private lateinit var navHost: NavHostFragment
    private val customerProfileViewModel: CustomerProfileViewModel by viewModel()
    private val authNavigator: Navigator by inject()
    private val appUpdateController: AppUpdateController by inject()
    private val preferences: AppPreferences by inject()
    private val mainNavigator: MainNavigator by inject()
    /**
     * Keeps the listener added last so the next onFragmentViewCreated can remove it, leaving at
     * most one such listener attached.
     */
    private var profileDrawerListener: DrawerLayout.DrawerListener? = null

    override val layoutId: Int = R.layout.activity_home
    override val isBinding: Boolean = true

    private companion object {
        /**
         * A result shows the rejection toast only when it carries this request code and a cancel
         * result.
         */
        const val REQUEST_CODE_UPDATE = 8076
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity with the auth navigator; onDestroy undoes it.
        authNavigator.setAppActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // A new coroutine starts on every resume, so the remote-config update check repeats each
        // time the activity comes back to the foreground.
        lifecycleScope.launchWhenResumed {
            appUpdateController.updateWithRemoteConfig(this@HomeActivity, AppUpdateController.App.Customer)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        authNavigator.setAppActivity(this)
    }

    override fun initViewModel() {
        // Resolved through Koin with this activity's store, creation extras and Koin scope, then
        // assigned to the base class's viewModel property.
        viewModel = resolveViewModel(
            HomeViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
        viewModel.fetchData()
        // Profile data is requested once here; the drawer listener sends Reappeared each time the
        // drawer opens.
        customerProfileViewModel.onIntent(CustomerProfileIntent.Appeared)
    }

    override fun initBinding() {
        // Inflates and sets the content view in one step; the lifecycle owner lets bound LiveData
        // update the views.
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
    }

    override fun initCoordinatorBound() {
        navHost = supportFragmentManager.findFragmentById(R.id.vNavHostFragment) as NavHostFragment
        // The navigator keeps this controller until unbind in onDestroy.
        mainNavigator.bind(navHost.navController)
    }

    override fun initUi() {
        // Only from the map: a recreated activity gets onboarding back with its restored stack.
        val navController = navHost.navController
        if (preferences.isNewUser() && navController.currentDestination?.id == navController.graph.startDestinationId) {
            mainNavigator.goToOnboarding()
        }
    }

    /**
     * Runs each time a fragment view is created. An open drawer is closed and swipe is locked, and
     * the drawer listener is replaced on every call.
     */
    override fun onFragmentViewCreated() = with(binding) {
        if (vDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Swipe gets locked only when the drawer was open; a closed drawer keeps its lock
            // mode.
            lifecycleScope.launch {
                vDrawerLayout.close()
                setIsDrawerSwipeEnabled(false)
            }
        }

        // Without this removal every new fragment view would stack another listener, and a single
        // drawer open would send one Reappeared per listener.
        profileDrawerListener?.let { vDrawerLayout.removeDrawerListener(it) }
        vDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }
            override fun onDrawerOpened(drawerView: View) {
                customerProfileViewModel.onIntent(
                    CustomerProfileIntent.Reappeared
                )
            }
            override fun onDrawerClosed(drawerView: View) { }
            override fun onDrawerStateChanged(newState: Int) { }
        }.also { profileDrawerListener = it })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The navigateUp result is ignored; true reports the up event as handled even when nothing
        // was popped.
        navHost.findNavController().navigateUp()
        return true
    }

    override fun onDrawerClicked() = with(binding) {
            // An open start drawer closes; any other state opens it.
            if (vDrawerLayout.isDrawerOpen(GravityCompat.START))
                vDrawerLayout.close()
            else
                vDrawerLayout.openDrawer(GravityCompat.START)
    }

    override fun setIsDrawerSwipeEnabled(isEnabled: Boolean) = with(binding){
        if (isEnabled) {
            vDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else if (!isEnabled) {
            // Locked closed closes the drawer and blocks swipe opening, while openDrawer calls
            // from onDrawerClicked still open it.
            vDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()

        // The menu item id is used directly as a destination or action id, so each drawer item id
        // must exist in the nav graph or navigate throws.
        navHost.findNavController().navigate(item.itemId, null, options)
        binding.vDrawerLayout.close()

        // Returning false leaves the item unmarked as selected in the NavigationView.
        return false
    }

    fun showSignOutDialog() {
        // Sign-out happens only through the positive button; the negative button just dismisses.
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.logout_popup_title)
            .setPositiveButton(R.string.logout_popup_logout) { _, _ ->
                viewModel.signOut()
            }
            .setNegativeButton(R.string.logout_popup_cancel, null)
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The shown destination fragment gets first chance at back and returns true to consume it;
        // otherwise default handling pops or finishes.
        val fragment = navHost.childFragmentManager.primaryNavigationFragment
        if (fragment is OnBackPressListener) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_UPDATE && resultCode == RESULT_CANCELED) {
            Toast.makeText(this, R.string.update_rejected, Toast.LENGTH_LONG).show()
        }
        // Super receives every result, update results included.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Both links are released before super so the navigators stop referring to this activity
        // and its nav controller.
        authNavigator.clearAppActivity(this)
        mainNavigator.unbind()
        super.onDestroy()
    }
}
