/*
 * Adds per-field valid, error and neutral styling to a Stripe multiline card widget. setCardWidget
 * must run first: it finds the three input layouts and their edit texts inside the widget, keeps
 * them in lateinit fields, and sets the hints. updateUI then restyles each field from the set of
 * fields the validation callback reports as invalid. All state lives in this singleton object, so
 * each setCardWidget call replaces the previous references, and calling updateUI before any
 * setCardWidget throws UninitializedPropertyAccessException.
 */
package cz.syrelio.beam.payments.presentation.card

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardValidCallback
import com.stripe.android.view.CvcEditText
import com.stripe.android.view.ExpiryDateEditText

import cz.syrelio.beam.payments.R
import cz.syrelio.beam.shared.extension.showKeyboard

object CardUIController {

    /**
     * updateUI treats the expiry as complete only when its text has exactly this many characters.
     */
    private const val expiryDateMaxLength = 5

    /**
     * Length of a fully typed 16-digit card number with its three separating spaces.
     */
    private const val cardNumberMaxLength = 19

    private lateinit var cardWidget: CardMultilineWidget
    /**
     * Each layout is paired with its edit text: the layout receives the background and the edit
     * text receives the trailing checkmark.
     */
    private lateinit var cardNumber: TextInputLayout
    private lateinit var cardNumberText: CardNumberEditText
    private lateinit var expiry: TextInputLayout
    private lateinit var expiryText: ExpiryDateEditText
    private lateinit var cvc: TextInputLayout
    private lateinit var cvcText: CvcEditText

    fun setCardWidget(widget: CardMultilineWidget) {
        this.cardWidget = widget

        // requireViewById throws when the id is absent, so a widget without these ids fails here
        // instead of later in updateUI.
        cardNumber = widget.requireViewById(R.id.tl_card_number)
        cardNumberText = widget.requireViewById(R.id.et_card_number)

        expiry = widget.requireViewById(R.id.tl_expiry)
        expiryText = widget.requireViewById(R.id.et_expiry)

        cvc = widget.requireViewById(R.id.tl_cvc)
        cvcText = widget.requireViewById(R.id.et_cvc)

        cardNumberText.showKeyboard()
        cardNumber.hint = widget.context.getString(R.string.hint_card_number)
        expiry.hint = widget.context.getString(R.string.hint_expiry)
        cvc.hint = widget.context.getString(R.string.hint_cvc)
    }

    /**
     * Number and expiry have three states: full length and not reported invalid is valid, full
     * length but reported invalid is an error, and anything shorter is reset. For example, a
     * 12-character number is reset even if Number is in the set, so a half-typed number never
     * turns red.
     */
    fun updateUI(invalidFields: Set<CardValidCallback.Fields>) {
        if (cardNumberText.length() == cardNumberMaxLength && !invalidFields.contains(CardValidCallback.Fields.Number)) {
            showValid(cardNumber, cardNumberText)
        } else if (cardNumberText.length() == cardNumberMaxLength) {
            showInvalid(cardNumber)
        } else {
            reset(cardNumber, cardNumberText)
        }

        if (expiryText.length() == expiryDateMaxLength && !invalidFields.contains(CardValidCallback.Fields.Expiry)) {
            showValid(expiry, expiryText)
        } else if (expiryText.length() == expiryDateMaxLength) {
            showInvalid(expiry)
        } else {
            reset(expiry, expiryText)
        }

        // CVC has no length check: only the set decides, and a CVC reported invalid is reset
        // instead of getting the error background.
        if (!invalidFields.contains(CardValidCallback.Fields.Cvc)) {
            showValid(cvc, cvcText)
        } else {
            reset(cvc, cvcText)
        }
    }

    private fun showValid(parent: TextInputLayout, editText: TextInputEditText) {
        parent.background = parent.context.getDrawable(R.drawable.bg_edittext)
        // Puts the checkmark in the end slot and leaves the other three slots empty.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark_circle, 0)
    }

    private fun showInvalid(parent: TextInputLayout) {
        parent.background = parent.context.getDrawable(R.drawable.bg_edittext_error)
    }

    private fun reset(parent: TextInputLayout, editText: TextInputEditText) {
        parent.background = parent.context.getDrawable(R.drawable.bg_edittext)
        // Clears all four compound drawables, which removes any checkmark set by showValid.
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

}
