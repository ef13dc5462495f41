/*
 * Drives a data-binding fragment's setup. During inflation it creates the view model, keeps the
 * binding and connects data sources. Once the view exists, it notifies the host activity, starts
 * keyboard tracking, and then runs the observable and UI hooks. Fragments that implement
 * KeyboardListener get a layout listener that reports only changes in keyboard visibility.
 */
package cz.syrelio.beam.shared.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import cz.alvelix.taxi.shared.base.BaseBindingFragment
import cz.alvelix.taxi.shared.base.vm.BaseViewModel
import cz.syrelio.beam.shared.extension.isKeyboardOpened

abstract class BaseFragment<VM : BaseViewModel, VB : ViewDataBinding> : BaseBindingFragment<VB>() {
    lateinit var viewModel: VM
    lateinit var binding: VB
    /**
     * Cleared in onDestroyView. The layout listener checks it after each pass and unregisters
     * itself when it is false, so removal happens on the next layout pass rather than immediately.
     */
    private var listenerIsAttached = true

    /**
     * Remembers the last reported state, so repeated layout passes with the same keyboard state do
     * not call the listener again.
     */
    private var isKeyboardShowing = false

    @get:LayoutRes
    protected abstract val layoutId: Int
    override val layoutRes: Int
        get() = layoutId

    override fun VB.onCreateView(savedInstanceState: Bundle?) {
        // Runs before initBindingDataSources, so the data sources can read viewModel.
        initViewModel()
        binding = this
        // Lets LiveData expressions in the layout update with this fragment's view lifecycle as owner.
        lifecycleOwner = this@BaseFragment.viewLifecycleOwner
        initBindingDataSources()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? OnFragmentViewCreatedListener)?.onFragmentViewCreated()
        listenOnKeyboardVisibilityChange()
        initObservables()
        initUi()
    }

    // Notifies KeyboardListener fragments about keyboard visibility; the listener detaches itself after onDestroyView
    private fun listenOnKeyboardVisibilityChange() {
        if (this is KeyboardListener) {
            listenerIsAttached = true
            val root = binding.root
            root.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    when {
                        root.isKeyboardOpened() -> {
                            if (!isKeyboardShowing) {
                                isKeyboardShowing = true
                                this@BaseFragment.onKeyboardVisibilityChanged(true)
                            }
                        }
                        isKeyboardShowing -> {
                            isKeyboardShowing = false
                            this@BaseFragment.onKeyboardVisibilityChanged(false)
                        }
                    }
                    if (!listenerIsAttached) root.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listenerIsAttached = false
    }

    open fun initObservables() {}

    abstract fun initViewModel()

    abstract fun initBindingDataSources()

    open fun initUi() {}
}
