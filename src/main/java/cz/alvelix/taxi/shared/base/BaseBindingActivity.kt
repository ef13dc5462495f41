/*
 * Sets up an activity's content through data binding. In onCreate it inflates the subclass's
 * layoutResId and keeps the binding in view.
 */
package cz.alvelix.taxi.shared.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingActivity<Binding: ViewDataBinding>: BaseActivity() {

    @get:LayoutRes
    abstract var layoutResId: Int

    /**
     * This is assigned only after super.onCreate returns, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var view: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        view = DataBindingUtil.setContentView(this, layoutResId)
    }

}
