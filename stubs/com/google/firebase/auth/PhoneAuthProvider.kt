// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth is not served): the "SMS" code goes to the log, tag FirebaseAuthStub.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

class PhoneAuthProvider private constructor() {

    /**
     * Lacks Firebase's onCodeAutoRetrievalTimeOut callback, which this stub would never call.
     */
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(exception: FirebaseException)

        open fun onCodeSent(verificationId: String, forceResendingToken: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        const val PROVIDER_ID = "phone"

        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            options.auth.verifyPhoneNumber(options)
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
            PhoneAuthCredential(verificationId, smsCode)
    }
}
