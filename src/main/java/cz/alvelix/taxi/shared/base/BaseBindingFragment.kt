/*
 * Sets up a fragment's view through data binding. In onCreateView it inflates layoutRes, stores
 * the binding, runs the subclass's Binding.onCreateView hook on it, and returns its root. The
 * binding is held as nullable and read through viewBinding, which throws until inflation has
 * happened.
 */
package cz.alvelix.taxi.shared.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Fragment whose content view is inflated via data binding from [layoutRes].
 */
abstract class BaseBindingFragment<Binding: ViewDataBinding>: BaseFragment() {

    @get:LayoutRes
    protected abstract val layoutRes: Int

    private var _view: Binding? = null

    protected val viewBinding: Binding
        get() = _view ?: throw IllegalStateException("View binding has not been initialized yet")

    /**
     * Runs with the newly inflated binding as receiver, within onCreateView and before the root is
     * returned.
     */
    abstract fun Binding.onCreateView(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindDataBinding(inflater, container, savedInstanceState).root
    }

    private fun bindDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Binding {
        // attachToParent is false because the fragment framework adds the returned root to
        // container itself.
        val binding: Binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        // Assigned before the subclass hook so that viewBinding can be read inside
        // Binding.onCreateView(...).
        _view = binding
        viewBinding.onCreateView(savedInstanceState)
        return binding
    }
}
