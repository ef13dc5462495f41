/*
 * Builds a rounded dialog with an image, a title, a description and one to three text buttons, and
 * picks its layout from which actions are set. Callers create it with the Fragment or Activity
 * builder and set actions and back-press handling in the build lambda. show() then inflates the
 * matching binding, wires each action's click handler and applies the outside-touch setting.
 * Actions must be set before show(), because show() reads them, and the negative action is
 * required before a secondary one.
 */
package cz.alvelix.taxi.shared.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import cz.alvelix.taxi.shared.R
import cz.alvelix.taxi.shared.databinding.DialogBaseActionOneBinding
import cz.alvelix.taxi.shared.databinding.DialogBaseActionThreeBinding
import cz.alvelix.taxi.shared.databinding.DialogBaseActionTwoBinding
import org.koin.core.component.KoinComponent

class ActionDialog private constructor(
    val content: Content,
    context: Context
) :
    Dialog(context, R.style.RoundedCornersDialog), KoinComponent {

    /**
     * With IGNORE a back press runs no action and does not dismiss the dialog, because
     * onBackPressed only calls super for the other strategies.
     */
    var backPressStrategy: BackPressStrategy = BackPressStrategy.IGNORE

    /**
     * Unless positiveAction() is called, the only button is labelled with R.string.ok and just
     * hides the dialog.
     */
    private var positiveAction: Action = Action(
        R.string.ok,
        onClick = { hide() }
    )
    private var negativeAction: Action? = null
    private var secondaryAction: Action? = null

    /**
     * show() reads this together with cancelable, so a change takes effect only on the next
     * show().
     */
    var cancellableOnTouchOutside = true

    /**
     * setCanceledOnTouchOutside(true) makes a dialog cancelable again, so show() passes true only
     * while this is set.
     */
    private var cancelable = true

    /**
     * Records the flag before delegating, so show() can combine it with cancellableOnTouchOutside.
     */
    override fun setCancelable(flag: Boolean) {
        cancelable = flag
        super.setCancelable(flag)
    }

    /**
     * Takes the view's context; the Activity builder reaches this through the window's root view.
     */
    constructor(content: Content, view: View) : this(content, view.context)

    enum class BackPressStrategy {
        IGNORE,
        POSITIVE_ACTION,
        SECONDARY_ACTION,
        NEGATIVE_ACTION,
    }

    class Content(
        val image: Int,
        val title: String,
        val description: String
    )

    override fun show() {
        val actionNegative = negativeAction
        val actionSecondary = secondaryAction

        /**
         * A secondary action without a negative one would fall to the one-button branch below and
         * be silently dropped, so show() rejects it with IllegalStateException.
         */
        if (actionSecondary != null && actionNegative == null) {
            throw IllegalStateException("Negative action must be added before secondary action")
        }

        // The layout is chosen by how many actions are set
        val binding: ViewDataBinding
        when {
            actionNegative != null && actionSecondary != null -> {
                binding = DialogBaseActionThreeBinding.inflate(
                    LayoutInflater.from(
                        context
                    ), null, false
                )
                // The touch-outside flag is recomputed on every show(), so setCancelable(false)
                // called earlier still keeps outside touches from cancelling.
                setCanceledOnTouchOutside(cancellableOnTouchOutside && cancelable)

                with(binding) {
                    imgHeader.setImageResource(content.image)
                    txtTitle.text = content.title
                    txtDescription.text = content.description

                    setupAction(btnActionPositive, positiveAction)
                    setupAction(btnActionNegative, actionNegative)
                    setupAction(btnActionSecondary, actionSecondary)
                }
            }

            actionNegative != null -> {
                binding = DialogBaseActionTwoBinding.inflate(LayoutInflater.from(context), null, false)
                setCanceledOnTouchOutside(cancellableOnTouchOutside && cancelable)

                with(binding) {
                    imgHeader.setImageResource(content.image)
                    txtTitle.text = content.title
                    txtDescription.text = content.description

                    setupAction(btnActionPositive, positiveAction)
                    setupAction(btnActionNegative, actionNegative)
                }
            }

            else -> {
                binding = DialogBaseActionOneBinding.inflate(LayoutInflater.from(context), null, false)
                setCanceledOnTouchOutside(cancellableOnTouchOutside && cancelable)

                with(binding) {
                    imgHeader.setImageResource(content.image)
                    txtTitle.text = content.title
                    txtDescription.text = content.description

                    setupAction(btnAction, positiveAction)
                }
            }
        }

        /**
         * Each show() inflates and binds a new view from the current state and replaces the one
         * set by any earlier call.
         */
        setContentView(binding.root)
        super.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // These checks run before any action, so a strategy that names an unset action throws on
        // back press instead of doing nothing.
        if (secondaryAction == null && backPressStrategy == BackPressStrategy.SECONDARY_ACTION)
            throw IllegalStateException("Back press strategy is '${BackPressStrategy.SECONDARY_ACTION}' but secondary action is null")

        if (negativeAction == null && backPressStrategy == BackPressStrategy.NEGATIVE_ACTION)
            throw IllegalStateException("Back press strategy is '${BackPressStrategy.NEGATIVE_ACTION}' but negative action is null")


        when (backPressStrategy) {
            BackPressStrategy.IGNORE -> Unit
            BackPressStrategy.POSITIVE_ACTION -> positiveAction.onClick(this)
            BackPressStrategy.SECONDARY_ACTION -> secondaryAction?.onClick?.invoke(this)
            BackPressStrategy.NEGATIVE_ACTION -> negativeAction?.onClick?.invoke(this)
        }

        // The chosen action runs first; super then cancels the dialog only when it is cancelable.
        if (backPressStrategy != BackPressStrategy.IGNORE)
            super.onBackPressed()
    }

    /**
     * Each call replaces the earlier positive action. The stored wrapper runs onClick with the
     * dialog as receiver and then hides it if autoHide is true. With autoHide false the callback
     * must dismiss the dialog itself, and this also applies when a back press triggers the action.
     */
    fun positiveAction(
        @StringRes label: Int,
        autoHide: Boolean = true,
        onClick: (ActionDialog.() -> Unit)? = null
    ) {
        positiveAction = Action(
            label,
            onClick = {
                onClick?.invoke(this)
                if (autoHide) hide()
            }
        )
    }

    /**
     * Wraps the callback in the same way as positiveAction; negativeAction must also be set, or
     * show() throws.
     */
    fun secondaryAction(
        @StringRes label: Int,
        autoHide: Boolean = true,
        onClick: (ActionDialog.() -> Unit)? = null
    ) {
        secondaryAction = Action(
            label,
            onClick = {
                onClick?.invoke(this)
                if (autoHide) hide()
            }
        )
    }

    /**
     * Wraps the callback in the same way as positiveAction and selects the two-button layout, or
     * the three-button one when a secondary action is also set.
     */
    fun negativeAction(
        @StringRes label: Int,
        autoHide: Boolean = true,
        onClick: (ActionDialog.() -> Unit)? = null
    ) {
        negativeAction = Action(
            label,
            onClick = {
                onClick?.invoke(this)
                if (autoHide) hide()
            }
        )
    }

    private class Action(
        @StringRes val label: Int,
        val onClick: ActionDialog.() -> Unit
    )

    /**
     * Resolves the label through the TextView's context and calls the action with this dialog as
     * its receiver.
     */
    private fun setupAction(textView: TextView, action: Action) {
        textView.text = textView.context.getString(action.label)
        textView.setOnClickListener { action.onClick(this) }
    }

    companion object {

        /**
         * Runs build on a new dialog created with the fragment's context and shows it unless
         * autoShow is false, in which case the caller must call show().
         */
        fun Fragment.ActionDialog(
            content: Content,
            autoShow: Boolean = true,
            build: ActionDialog.() -> Unit
        ): ActionDialog {
            val dialog = ActionDialog(content, requireContext())
            dialog.build()
            if (autoShow) dialog.show()
            return dialog
        }

        fun Activity.ActionDialog(
            content: Content,
            autoShow: Boolean = true,
            build: ActionDialog.() -> Unit
        ): ActionDialog {
            val dialog = ActionDialog(content, window.decorView.rootView)
            dialog.build()
            if (autoShow) dialog.show()
            return dialog
        }
    }


}
