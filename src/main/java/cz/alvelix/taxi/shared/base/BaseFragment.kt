package cz.alvelix.taxi.shared.base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Fragment providing a main-thread coroutine scope whose children are cancelled in [onDestroyView].
 */
abstract class BaseFragment : Fragment(), CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope.
     */
    private val baseJob = SupervisorJob()

    public override val coroutineContext: CoroutineContext = baseJob + Dispatchers.Main

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the children are cancelled. The job stays active, so the scope still works when the
        // view is recreated.
        baseJob.cancelChildren(CancellationException("BaseFragment scope is cancelled onDestroyView"))
    }

    /**
     * Sets [toolbar] as the activity's support action bar, hides its title and, when [backEnabled], shows back
     * navigation and routes navigation clicks to [goBack].
     */
    fun initToolbar(toolbar: Toolbar, backEnabled: Boolean) {

        // The cast throws unless the host is an AppCompatActivity.
        with (activity as AppCompatActivity){
            setSupportActionBar(toolbar)
            if (backEnabled) {
                toolbar.setNavigationOnClickListener {
                    goBack()
                }
            }

            supportActionBar?.setDisplayHomeAsUpEnabled(backEnabled)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Called on toolbar navigation click; by default delegates to the activity's back press.
     */
    open fun goBack() {
        // Does nothing while the fragment is detached, because activity is null then.
        activity?.onBackPressed()
    }
}
