// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served): phone and email accounts kept in this process.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

class FirebaseAuth private constructor() {

    internal class Account(val uid: String, var phoneNumber: String?, var email: String?, var password: String?)

    private class Verification(val phoneNumber: String, val code: String)

    private class SignInResult(override val user: FirebaseUser) : AuthResult

    private val lock = Any()
    private val accounts = mutableListOf<Account>()
    private val verifications = mutableMapOf<String, Verification>()
    private val random = SecureRandom()
    /**
     * The signed-in user lives only in memory, so a process restart signs out, whereas Firebase
     * keeps the session on disk.
     */
    private var user: FirebaseUser? = null

    val currentUser: FirebaseUser?
        get() = synchronized(lock) { user }

    val uid: String?
        get() = currentUser?.uid

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = complete {
        when (credential) {
            is PhoneAuthCredential -> {
                val verification = verifications[credential.verificationId]
                    ?: throw FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_VERIFICATION_ID",
                        "The verification ID used to create the phone auth credential is invalid.",
                    )
                if (verification.code != credential.smsCode) {
                    throw FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_VERIFICATION_CODE",
                        "The verification code from SMS/TOTP is invalid. Please check and enter the correct verification code again.",
                    )
                }
                verifications.remove(credential.verificationId)
                signIn(phoneAccount(verification.phoneNumber))
            }
            is EmailAuthCredential -> signIn(passwordAccount(credential.email, credential.password))
            else -> throw IllegalArgumentException("Unsupported credential")
        }
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = complete {
        checkEmail(email)
        checkPassword(password)
        if (accountWithEmail(email) != null) throw emailInUse()
        val account = Account(emailUid(email), null, email, password)
        accounts.add(account)
        signIn(account)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = complete {
        checkEmail(email)
        signIn(passwordAccount(email, password))
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = complete {
        checkEmail(email)
        accountWithEmail(email) ?: throw userNotFound()
        // No email goes out: the message only reaches logcat and standard output, whereas Firebase
        // mails a reset link.
        log("Password reset email sent to $email")
        null
    }

    fun signOut() {
        synchronized(lock) { user = null }
    }

    /** Signs the account of [phoneNumber] in at once, as a completed SMS verification would. */
    @VisibleForTesting
    fun signInForTesting(phoneNumber: String): FirebaseUser = synchronized(lock) {
        signIn(phoneAccount(normalize(phoneNumber) ?: throw invalidPhoneNumber())).user
    }

    internal fun verifyPhoneNumber(options: PhoneAuthOptions) {
        val main = Handler(Looper.getMainLooper())
        val phoneNumber = normalize(options.phoneNumber)
        if (phoneNumber == null) {
            main.post { options.callbacks.onVerificationFailed(invalidPhoneNumber()) }
            return
        }
        val verificationId = UUID.randomUUID().toString()
        val code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000))
        synchronized(lock) { verifications[verificationId] = Verification(phoneNumber, code) }
        log("Verification code for $phoneNumber: $code (verificationId $verificationId)")
        // Only onCodeSent follows a valid number. onVerificationCompleted is never called, while
        // Firebase may call it on instant verification or auto-retrieval.
        main.post { options.callbacks.onCodeSent(verificationId, PhoneAuthProvider.ForceResendingToken()) }
    }

    internal fun link(account: Account, credential: AuthCredential): Task<AuthResult> = complete {
        // Only email credentials can be linked here; Firebase also links phone and other provider
        // credentials.
        if (credential !is EmailAuthCredential) throw IllegalArgumentException("Unsupported credential")
        checkEmail(credential.email)
        checkPassword(credential.password)
        if (account.password != null) {
            throw FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.")
        }
        if (accountWithEmail(credential.email).let { it != null && it !== account }) throw emailInUse()
        account.email = credential.email
        account.password = credential.password
        SignInResult(FirebaseUser(this, account))
    }

    /**
     * The block runs at once under the lock, so the returned Task is already complete, unlike
     * Firebase's, which finish after a server round trip.
     */
    private fun <T> complete(block: () -> T?): Task<T> =
        try {
            Tasks.forResult(synchronized(lock) { block() })
        } catch (exception: Exception) {
            Tasks.forException(exception)
        }

    private fun signIn(account: Account): SignInResult =
        SignInResult(FirebaseUser(this, account)).also { user = it.user }

    /**
     * Uids come from the number's digits, so +15551234567 gives uid-15551234567, where Firebase
     * assigns random ones.
     */
    private fun phoneAccount(phoneNumber: String): Account =
        accounts.firstOrNull { it.phoneNumber == phoneNumber }
            ?: Account("uid-" + phoneNumber.filter(Char::isDigit), phoneNumber, null, null).also { accounts.add(it) }

    private fun passwordAccount(email: String, password: String): Account {
        val account = accountWithEmail(email) ?: throw userNotFound()
        if (account.password != password) {
            throw FirebaseAuthInvalidCredentialsException(
                "ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password.",
            )
        }
        return account
    }

    private fun accountWithEmail(email: String): Account? =
        accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }

    private fun emailUid(email: String): String =
        "uid-" + UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).toString().replace("-", "").take(20)

    private fun normalize(phoneNumber: String): String? =
        phoneNumber.filterNot { it == ' ' || it == '-' || it == '(' || it == ')' }
            .takeIf { E164.matches(it) }

    private fun checkEmail(email: String) {
        if (!EMAIL.matches(email)) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        }
    }

    private fun checkPassword(password: String) {
        if (password.length < 6) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]")
        }
    }

    private fun userNotFound() = FirebaseAuthInvalidUserException(
        "ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted.",
    )

    private fun emailInUse() = FirebaseAuthUserCollisionException(
        "ERROR_EMAIL_ALREADY_IN_USE",
        "The email address is already in use by another account.",
    )

    private fun invalidPhoneNumber() = FirebaseAuthInvalidCredentialsException(
        "ERROR_INVALID_PHONE_NUMBER",
        "The format of the phone number provided is incorrect. Please enter the phone number in E.164 format.",
    )

    private fun log(message: String) {
        Log.i(TAG, message)
        println("$TAG: $message")
    }

    companion object {
        private const val TAG = "FirebaseAuthStub"
        private val E164 = Regex("\\+[1-9][0-9]{6,14}")
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
