// Stand-in for Firebase Auth's PhoneAuthOptions (firebase-auth is not served).
package com.google.firebase.auth

import android.app.Activity
import java.util.concurrent.TimeUnit

class PhoneAuthOptions private constructor(
    internal val auth: FirebaseAuth,
    internal val phoneNumber: String,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {

    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var timeoutSeconds: Long? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String): Builder = apply { this.phoneNumber = phoneNumber }

        fun setTimeout(timeout: Long, unit: TimeUnit): Builder = apply { timeoutSeconds = unit.toSeconds(timeout) }

        // Without reCAPTCHA or an SMS quota here, the activity and the resend token change nothing: every request sends a new code.
        fun setActivity(activity: Activity): Builder = this

        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks): Builder =
            apply { this.callbacks = callbacks }

        fun setForceResendingToken(forceResendingToken: PhoneAuthProvider.ForceResendingToken): Builder = this

        fun build(): PhoneAuthOptions {
            // The timeout is checked but not kept in the options, since no auto-retrieval runs
            // here.
            val timeout = requireNotNull(timeoutSeconds) { "You must specify an auto-retrieval timeout" }
            require(timeout in 0..120) { "We only support 0-120 seconds for sms-auto-retrieval timeout" }
            val phoneNumber = requireNotNull(phoneNumber?.takeIf { it.isNotEmpty() }) { "The given phoneNumber is empty" }
            val callbacks = requireNotNull(callbacks) { "You must specify callbacks on your PhoneAuthOptions" }
            return PhoneAuthOptions(auth, phoneNumber, callbacks)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder(FirebaseAuth.getInstance())
    }
}
