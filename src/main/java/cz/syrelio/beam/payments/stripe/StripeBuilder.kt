/*
 * Builds a Stripe client that uses the publishable key stored in string resources.
 */
package cz.syrelio.beam.payments.stripe

import android.content.Context
import com.stripe.android.Stripe
import cz.syrelio.beam.payments.R

fun buildStripe(context: Context) =
    Stripe(context, context.getString(R.string.stripe_publishable_key))
