/*
 * Shows one payment method as a single TextView with a leading icon and a label, inflated from
 * item_payment_method. setPaymentMethod picks the icon from the method's subtype. It then builds
 * the label from the subtype and the paid flag, adds the promo suffix if needed, and passes the
 * result through setText, which callers can also use directly. Both the icon and the text go to
 * the vPaymentMethodText view.
 */
package cz.syrelio.beam.payments.presentation.methods

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import cz.alvelix.taxi.shared.utils.extensions.cardBrandIcon
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodApplePay
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodCard
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodCash
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod.MethodGooglePay
import cz.syrelio.beam.payments.R
import cz.syrelio.beam.shared.extension.inflateCustomViewContent
import cz.syrelio.beam.shared.extension.toSpanned

class PaymentMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflateCustomViewContent(R.layout.item_payment_method)
        // Wrap-content params apply until a parent adds the view with params of its own.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod, isPaid: Boolean, hasPromoCode: Boolean) {
        val isCash = paymentMethod is MethodCash

        // This icon branch has no else, so an unknown subtype gets no icon here; the label branch
        // below throws RuntimeException for it instead.
        when {
            isCash -> setIcon(R.drawable.ic_cash)
            paymentMethod is MethodCard ->
                setIcon(paymentMethod.card.brand.cardBrandIcon)
            paymentMethod is MethodGooglePay ->
                setIcon(R.drawable.ic_gpay_icon)
            paymentMethod is MethodApplePay ->
                setIcon(R.drawable.ic_apple_pay_icon)
        }

        val resources = resources

        // The label depends on paid state and method type.
        val variableText = when {
            isPaid && isCash -> resources.getString(R.string.payment_in_cash)
            !isPaid && isCash -> resources.getString(R.string.payment_cash_title)
            isPaid && paymentMethod is MethodCard ->
                resources.getString(
                    R.string.paid,
                    paymentMethod.card.lastFour
                )
            !isPaid && paymentMethod is MethodCard ->
                resources.getString(
                    R.string.last_four,
                    paymentMethod.card.lastFour
                )
            // Google Pay uses the generic title when last4digits is null, whether paid or not.
            // Otherwise it uses the same format strings as a card: if paid with digits "4242", the
            // text comes from R.string.paid formatted with "4242".
            isPaid && paymentMethod is MethodGooglePay ->
                if (paymentMethod.last4digits == null) resources.getString(R.string.payment_gpay_title)
                else resources.getString(R.string.paid, paymentMethod.last4digits)
            !isPaid && paymentMethod is MethodGooglePay ->
                if (paymentMethod.last4digits == null) resources.getString(R.string.payment_gpay_title)
                else resources.getString(R.string.last_four, paymentMethod.last4digits)
            // Apple Pay never shows digits, only a paid or an unpaid title.
            isPaid && paymentMethod is MethodApplePay -> resources.getString(R.string.card_apple_pay_payment)
            !isPaid && paymentMethod is MethodApplePay -> resources.getString(R.string.payment_apple_pay_title)
            else -> throw RuntimeException("Unknown payment method")
        }

        // The promo suffix is added after the label, so the method label always comes first.
        val text = StringBuilder(variableText)
        if (hasPromoCode) text.append(resources.getString(R.string.plus_promo_code))

        setText(text.toString())
    }

    fun setText(text: String) {
        // The TextView is looked up on every call; requireViewById throws if the inflated layout
        // lacks this id.
        requireViewById<TextView>(R.id.vPaymentMethodText).text = text.toSpanned()
    }

    private fun setIcon(@DrawableRes icon: Int) {
        // AppCompatResources.getDrawable returns a nullable drawable, and the let does not check
        // for null, so a missing drawable clears the start slot. The call also empties the other
        // three slots.
        AppCompatResources.getDrawable(context, icon).let {
            requireViewById<TextView>(R.id.vPaymentMethodText)
                .setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
    }
}
