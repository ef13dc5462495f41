/*
 * Sets up each subclass activity in a fixed order: register with the activity provider, style the
 * status bar, create the view model, set the layout or run binding, then run the coordinator and
 * UI hooks. A keyboard animator reports when the keyboard finishes hiding, which releases a back
 * press that was postponed during the hide. Between onStart and onStop, a connectivity receiver
 * drives one lazily built, non-cancelable no-network dialog.
 */
package cz.syrelio.beam.shared.presentation

import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cz.dorrevio.taxi.core.system.ActivityProvider
import cz.syrelio.beam.shared.R
import cz.syrelio.beam.shared.extension.getColor
import cz.syrelio.beam.shared.extension.isKeyboardHideInProgress
import cz.syrelio.beam.shared.extension.isNull
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class BaseActivity<out T : ViewModel> : AppCompatActivity(),
    BaseKeyboardAnimator.OnKeyboardHiddenListener, NetworkReceiver.NetworkListener {
    /**
     * When true, onCreate skips setContentView(layoutId) and calls initBinding instead, so the
     * subclass must set its own content there.
     */
    open val isBinding: Boolean = false
    /**
     * Must be assigned in initViewModel, which onCreate calls before the layout or binding exists;
     * reading it earlier throws.
     */
    lateinit var viewModel: @UnsafeVariance T
    abstract fun initViewModel()
    protected abstract val layoutId: Int

    private var navigationIsPostponed = false
    /**
     * Non-null only between onStart and onStop, so at most one receiver is registered at a time.
     */
    private var networkReceiver: NetworkReceiver? = null
    private var noNetworkDialog: AlertDialog? = null
    protected val activityProvider: ActivityProvider by inject()
    private var isKeyboardHidingEnabled = true

    private val animator by lazy(LazyThreadSafetyMode.NONE) {
        BaseKeyboardAnimator(window, this)
    }

    open fun initUi() {}

    open fun initBinding() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityProvider.setCurrentActivity(this)
        setStatusBarTransparent()
        initViewModel()
        if (!isBinding) {
            setContentView(layoutId)
        } else if (isBinding) {
            initBinding()
        }
        initCoordinatorBound()
        animator?.start()
        initUi()
    }

    override fun onStart() {
        super.onStart()
        if (networkReceiver == null) {
            networkReceiver = NetworkReceiver(this)
            registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    override fun onStop() {
        // Registered again in onStart; the sticky broadcast then gives the current state.
        networkReceiver?.let { unregisterReceiver(it) }
        networkReceiver = null
        super.onStop()
    }


    /**
     * Called after each bounds transition that leaves the keyboard closed; it acts only when a back
     * press was postponed.
     */
    override fun onKeyboardHidden() {
        if (navigationIsPostponed) {
            navigationIsPostponed = false
            super.onBackPressed()
        }
    }

    // While the keyboard is hiding, back navigation waits until the hide animation ends
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Recomputed on every press, so a stale true from an earlier press is overwritten.
        navigationIsPostponed = isKeyboardHidingEnabled && isKeyboardHideInProgress(this)
        if (!navigationIsPostponed) {
            super.onBackPressed()
        }
    }

    open fun initCoordinatorBound() {}

    /**
     * On API 23 and above, content is laid out behind a transparent bar with dark icons. Older
     * versions lack the light status-bar flag, so the bar is colored primary_purple instead.
     */
    private fun setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = getColor(R.color.primary_purple, applicationContext)
        }
    }

    /**
     * Passing false makes onBackPressed navigate at once, even while the keyboard is hiding.
     */
    fun enableHidingKeyboard(enable: Boolean) {
        isKeyboardHidingEnabled = enable
    }

    /**
     * The dialog is shown when offline and dismissed when connected; a failure to show is caught
     * and logged at debug level instead of crashing.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        createNetworkDialogIfNotExists()
        when {
            isConnected -> noNetworkDialog?.dismiss()
            !isConnected -> {
                try {
                    noNetworkDialog?.show()
                } catch (e: Exception) {
                    Timber.d(e, "Cannot show no network dialog")
                }
            }
        }
    }

    private fun createNetworkDialogIfNotExists() {
        // Built once per activity and reused afterwards. Because it is not cancelable, the user
        // cannot dismiss it, and only a connected event closes it.
        if (isNull(noNetworkDialog)) {
            noNetworkDialog = MaterialAlertDialogBuilder(this)
                .setTitle(R.string.no_internet_connection_title)
                .setMessage(R.string.no_internet_connection_description)
                .setCancelable(false).create()
        }
    }


}
