/*
 * Adapts FirebaseAuth to the AuthSource interface, turning Firebase tasks and callbacks into
 * Result values that carry AuthError or CommonError causes. Email registration, login, token
 * fetch, email linking and password reset each await one Firebase task and map known exception
 * types to domain errors. Phone login takes several calls: loginWithNumber starts verification and
 * stores verificationId and resendToken when the code is sent. verifyCodeAndLogin needs that id
 * and resendVerificationCode needs that token, so loginWithNumber must run first. A successful
 * credential sign-in in signInWithPhoneAuthCredential clears both fields, and phone verification
 * also needs a current activity from ActivityProvider.
 */
package cz.dorrevio.taxi.core.infrastructure

import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider

import cz.dorrevio.taxi.core.auth.data.AuthSource
import cz.dorrevio.taxi.core.auth.data.CouldNotAuthenticateException
import cz.dorrevio.taxi.core.auth.data.NoUserLoggedInException
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.AuthError
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.system.ActivityProvider

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * Keeps mutable phone-verification state between calls, so the start, verify and resend steps must
 * go through the same instance.
 */
class FirebaseAuthSourceImpl(
    private val firebaseAuth: FirebaseAuth,
    private val crashlytics: Crashlytics,
    private val activityProvider: ActivityProvider,
) : AuthSource {

    companion object {
        /**
         * Combined with TIME_UNIT this gives the phone verification timeout passed to
         * PhoneAuthOptions: 30 seconds.
         */
        private const val TIMEOUT: Long = 30
        private val TIME_UNIT: TimeUnit = TimeUnit.SECONDS
        private val EXECUTOR = Dispatchers.IO.asExecutor()
    }

    /**
     * Written by onCodeSent in loginWithNumber and resendVerificationCode, read by
     * verifyCodeAndLogin, and reset to null after a successful phone sign-in.
     */
    private var verificationId: String? = null
    /**
     * Stays null until a code has been sent, so resendVerificationCode returns an error if it is
     * called before loginWithNumber has reached onCodeSent.
     */
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    /**
     * Returns an error instead of throwing. No signed-in user gives NoUserLoggedIn, a thrown
     * FirebaseNetworkException gives NoNetworkConnection, and any other exception is wrapped in a
     * plain ErrorResult.
     */
    override fun currentUid(): Result<String> =
        runCatching<Result<String>> {
            firebaseAuth.currentUser?.uid
                ?.let { uid ->
                    Result.Success(uid)
                }
                ?: Result.Error(CommonError.NoUserLoggedIn(IllegalStateException("No auth id found")))
        }.getOrElse { exception ->
            Result.Error(
                if (exception is FirebaseNetworkException) {
                    CommonError.NoNetworkConnection(exception)
                } else {
                    ErrorResult(throwable = exception)
                },
            )
        }

    /**
     * Besides answering the question, tags Crashlytics with the signed-in uid and logs the startup
     * state. Any exception while reading the user counts as not logged in.
     */
    override suspend fun isLoggedIn(): Boolean {
        return try {
            val currentUser = firebaseAuth.currentUser
            currentUser.let {
                if (currentUser == null) {
                    crashlytics.log("STARTUP: No user logged in")
                } else {
                    crashlytics.setUserId(currentUser.uid)
                    crashlytics.log("STARTUP: User ${currentUser.uid} logged in")
                }
                currentUser != null
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * The phone number is not sent to Firebase. It is only copied into the Verified state next to
     * the new uid and email. A completed task without a user falls into the else branch with a
     * null throwable.
     */
    override suspend fun registerUserWithEmail(email: String, password: String, phoneNumber: String?): Result<AuthState> {
        val result = runCatching { firebaseAuth.createUserWithEmailAndPassword(email, password).await() }
        return result.getOrNull()?.user?.let {
            Result.Success(AuthState.Verified(it.uid, phoneNumber, email))
        } ?: run {
            val exception = result.exceptionOrNull()
            val error = when (exception) {
                is FirebaseAuthInvalidUserException -> AuthError.UserDisabledOrDoesNotExistError(exception)
                is FirebaseNetworkException -> AuthError.LoginNetworkError(exception)
                is FirebaseAuthUserCollisionException -> AuthError.UserAlreadyExists(exception)
                else -> ErrorResult(message = "Cannot sign in", throwable = exception)
            }
            Result.Error(error)
        }
    }

    override suspend fun loginUserWithEmail(email: String, password: String): Result<AuthState> {
        // Same flow as registration, but a bad password or malformed email maps to
        // InvalidAuthCredentials, and the Verified state carries no phone number.
        val result = runCatching { firebaseAuth.signInWithEmailAndPassword(email, password).await() }
        return result.getOrNull()?.user?.let {
            Result.Success(AuthState.Verified(userId = it.uid, email = email))
        } ?: run {
            val exception = result.exceptionOrNull()
            val error = when (exception) {
                is FirebaseAuthInvalidUserException -> AuthError.UserDisabledOrDoesNotExistError(exception)
                is FirebaseNetworkException -> AuthError.LoginNetworkError(exception)
                is FirebaseAuthInvalidCredentialsException -> AuthError.InvalidAuthCredentials(exception)
                else -> ErrorResult(message = "Cannot sign in", throwable = exception)
            }
            Result.Error(error)
        }
    }

    override suspend fun logout(): Result<Boolean> {
        // The sign-out result is not checked, so this always reports Success(true).
        firebaseAuth.signOut()
        return Result.Success(true)
    }

    /**
     * A cold flow, so each collection starts a new verification. It can emit VerificationCodeSent,
     * then later a Verified state or an error if Firebase completes or fails verification on its
     * own.
     */
    override suspend fun loginWithNumber(phoneNumber: String) = callbackFlow<Result<AuthState>> {
        val callBacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // Firebase can call this without the user typing a code, through instant
                // verification or auto-retrieval. runBlocking bridges the callback to the
                // suspending sign-in.
                runBlocking { send(signInWithPhoneAuthCredential(credential)) }
            }

            override fun onVerificationFailed(exception: FirebaseException) {
                val error =
                    when {
                        exception is FirebaseTooManyRequestsException -> AuthError.TooManyLoginAttemptsError(exception)
                        exception is FirebaseNetworkException -> AuthError.LoginNetworkError(exception)
                        // Firebase reports an unauthorized app only through this error code
                        // string, so it is matched by value rather than by exception type.
                        exception is FirebaseAuthException && exception.errorCode == "ERROR_APP_NOT_AUTHORIZED" -> AuthError.AppNotAuthorizedError(exception)
                        else -> ErrorResult(message = "Cannot verify phone", throwable = exception)
                    }

                trySendBlocking(Result.Error(error))
            }

            override fun onCodeSent(
                id: String,
                token: PhoneAuthProvider.ForceResendingToken,
            ) {
                // Stored so a later verifyCodeAndLogin can build the credential and
                // resendVerificationCode can force a new SMS.
                verificationId = id
                resendToken = token
                trySendBlocking(Result.Success(AuthState.VerificationCodeSent))
            }
        }
        // Without a current activity, verification never starts and the flow only emits one
        // generic error.
        activityProvider.getCurrentActivity()?.let {
            val options =
                PhoneAuthOptions.newBuilder()
                    .setPhoneNumber(phoneNumber)
                    .setTimeout(TIMEOUT, TIME_UNIT)
                    .setActivity(it)
                    .setCallbacks(callBacks)

            PhoneAuthProvider.verifyPhoneNumber(options.build())
        } ?: trySendBlocking(Result.Error(ErrorResult(message = "Cannot verify phone")))
        // Keeps the channel open after verifyPhoneNumber returns, so callbacks arriving later can
        // still emit. The flow ends only when the collector cancels.
        awaitClose { }
    }

    override suspend fun verifyCodeAndLogin(verificationCode: String): Result<AuthState> {
        // Precondition: a code must have been sent since the last successful phone sign-in,
        // because that sign-in reset the id to null.
        val verificationId = this.verificationId ?: return Result.Error(
            ErrorResult(
                message = "Verification id is null",
            ),
        )
        with(PhoneAuthProvider.getCredential(verificationId, verificationCode)) {
            val result = signInWithPhoneAuthCredential(this)
            return when (result) {
                is Result.Success -> {
                    // The Verified state is rebuilt from firebaseAuth.currentUser, which the
                    // successful sign-in has just set, rather than from the returned state.
                    Result.Success(
                        AuthState.Verified(
                            userId = firebaseAuth.currentUser?.uid,
                            phone = firebaseAuth.currentUser?.phoneNumber,
                        ),
                    )
                }
                is Result.Error -> {
                    val error = result.error.throwable
                    // Only invalid credentials count as a wrong code. Any other cause keeps its
                    // message with a suffix; for example, "Cannot sign in" becomes "Cannot sign
                    // in, wrong verification code".
                    val exception = if (error is FirebaseAuthInvalidCredentialsException) {
                        AuthError.WrongCodeError(error)
                    } else {
                        ErrorResult(message = "${result.error.message}, wrong verification code", throwable = error)
                    }
                    Result.Error(exception)
                }
            }
        }
    }

    /**
     * Unlike loginWithNumber, this suspends for a single outcome: whichever callback fires first
     * resumes the caller with code sent, verified, or an error.
     */
    override suspend fun resendVerificationCode(phoneNumber: String): Result<AuthState> {
        val resendToken =
            resendToken ?: return Result.Error(
                ErrorResult(
                    message = "No resend token found",
                ),
            )

        return suspendCancellableCoroutine { continuation ->
            val callBacks =
                object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                        runBlocking {
                            val result = signInWithPhoneAuthCredential(credential)
                            // Resumes only while the caller is still waiting, since the
                            // auto-verification path can finish after cancellation.
                            if (continuation.isActive) continuation.resume(result)
                        }
                    }

                    override fun onVerificationFailed(exception: FirebaseException) {
                        val error =
                            Result.Error<AuthState>(
                                when {
                                    exception is FirebaseTooManyRequestsException -> AuthError.TooManyLoginAttemptsError(exception)
                                    exception is FirebaseNetworkException -> AuthError.LoginNetworkError(exception)
                                    else -> ErrorResult(
                                        message = "Cannot verify phone",
                                        throwable = exception,
                                    )
                                },
                            )
                        // Unlike loginWithNumber, an unauthorized-app error is not singled out
                        // here and ends up as the generic "Cannot verify phone" error.
                        continuation.resume(error)
                    }

                    override fun onCodeSent(
                        id: String,
                        token: PhoneAuthProvider.ForceResendingToken,
                    ) {
                        // The new id and token replace the old ones, so the resent code is
                        // verified against its own verification id.
                        verificationId = id
                        // Qualified because the local val resendToken shadows the field inside
                        // this lambda.
                        this@FirebaseAuthSourceImpl.resendToken = token
                        continuation.resume(Result.Success(AuthState.VerificationCodeSent))
                    }
                }

            activityProvider.getCurrentActivity()?.let {
                val options =
                    PhoneAuthOptions.newBuilder()
                        .setPhoneNumber(phoneNumber)
                        .setTimeout(TIMEOUT, TIME_UNIT)
                        .setActivity(it)
                        .setCallbacks(callBacks)
                        .setForceResendingToken(resendToken)

                PhoneAuthProvider.verifyPhoneNumber(options.build())
            } ?: continuation.resume(Result.Error(ErrorResult(message = "Cannot verify phone")))
        }
    }

    /**
     * Shared by auto-verification in both phone flows and by manual code entry. The caller
     * therefore sees the same error mapping whichever path produced the credential.
     */
    private suspend fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential): Result<AuthState> {
        val result = runCatching { firebaseAuth.signInWithCredential(credential).await() }
        return result.getOrNull()?.user?.takeIf { it.uid != null }?.let { user ->
            verificationId = null
            resendToken = null
            crashlytics.setUserId(user.uid)
            Result.Success(AuthState.Verified(user.uid, user.phoneNumber))
        } ?: run {
            val exception = result.exceptionOrNull()
            val error = when (exception) {
                is FirebaseAuthInvalidUserException -> AuthError.UserDisabledOrDoesNotExistError(exception)
                is FirebaseNetworkException -> AuthError.LoginNetworkError(exception)
                else -> ErrorResult(message = "Cannot sign in", throwable = exception)
            }
            Result.Error(error)
        }
    }

    /**
     * Throws NoUserLoggedInException without a signed-in user and CouldNotAuthenticateException
     * when Firebase returns no token. A network failure returns an empty string, and other
     * exceptions propagate to the caller.
     */
    override suspend fun getToken(forceRefresh: Boolean): String =
        try {
            val user = firebaseAuth.currentUser ?: throw NoUserLoggedInException()
            user.getIdToken(forceRefresh).await().token
                ?: throw CouldNotAuthenticateException()
        } catch (_: FirebaseNetworkException) {
            ""
        }

    override suspend fun hasEnabledEmailLogin(): Boolean {
        val user = firebaseAuth.currentUser ?: return false
        // Email login counts as enabled when any provider linked to the current user has the email
        // provider id.
        return user.providerData.any { it.providerId == EmailAuthProvider.PROVIDER_ID }
    }

    /**
     * Links an email and password credential to the signed-in account. When there is no user, the
     * safe-call chain yields null and the method returns an error without calling Firebase.
     */
    override suspend fun enableEmailLogin(email: String, password: String): Result<Unit> {
        try {
            val authResult = firebaseAuth.currentUser
                ?.linkWithCredential(EmailAuthProvider.getCredential(email, password))
                ?.await()
            val result: Result<AuthResult> = if (authResult != null) {
                Result.Success(authResult)
            } else {
                Result.Error(ErrorResult(message = "${AuthResult::class.simpleName} Object is null"))
            }
            return when (result) {
                is Result.Success -> Result.Success(Unit)
                is Result.Error -> Result.Error(result.error, result.data?.let { Unit })
            }
        } catch (exception: FirebaseAuthRecentLoginRequiredException) {
            // Firebase demands a recent sign-in before linking, so the caller is told to ask the
            // user to log in again.
            return Result.Error(AuthError.SensitiveActionLoginAgain(exception))
        } catch (exception: FirebaseAuthUserCollisionException) {
            return Result.Error(AuthError.EmailIsAlreadyInUse(exception))
        } catch (exception: Exception) {
            // Only unexpected failures are logged to Crashlytics; the two mapped cases above are
            // returned silently.
            crashlytics.log(exception.localizedMessage ?: "Unknown enableEmailLogin error")
            return Result.Error(ErrorResult(message = exception.localizedMessage, throwable = exception))
        }
    }

    override suspend fun sendPasswordResetEmail(email: String): Result<AuthState> {
        return try {
            // Success means only that Firebase accepted the request, not that the mail arrived.
            // Any non-network failure becomes ResetPasswordFailed for this email.
            firebaseAuth.sendPasswordResetEmail(email).await()
            Result.Success(AuthState.ResetPasswordSent(email))
        } catch (exception: FirebaseNetworkException) {
            Result.Error(AuthError.LoginNetworkError(exception))
        } catch (exception: Exception) {
            Result.Error(AuthError.ResetPasswordFailed(email, exception))
        }
    }
}
