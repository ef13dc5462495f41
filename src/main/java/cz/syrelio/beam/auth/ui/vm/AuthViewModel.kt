/*
 * Drives a phone-number sign-in screen. The view sends PhoneNumberIntents to applyIntent, which
 * routes each one to a private handler. Each handler reads the immutable PhoneNumberState through
 * the inherited state, replaces it with a modified copy through setState, and sends one-off
 * PhoneEvents through _events. Most use cases run through runUseCase on Dispatchers.Default, but
 * the phone login flow is collected directly and customer creation is called directly. Country and
 * phone number must be set before ValidateLogin or ResendOTP, because both build the dialled
 * number from phoneCode plus phoneNumber. Every path that succeeds in verifying goes through
 * finalizeAuth, which creates the customer, stores the phone and then emits the success event.
 */
package cz.syrelio.beam.auth.ui.vm

import android.telephony.PhoneNumberUtils
import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.alvelix.taxi.shared.base.vm.isProductionBuild
import cz.dorrevio.taxi.core.auth.domain.model.AuthState
import cz.dorrevio.taxi.core.auth.domain.usecase.LoginWithPhoneNumberUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.ResendVerificationCodeUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.VerifyCodeAndLoginUseCase
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.UnhandledExceptionError
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase
import cz.syrelio.beam.auth.domain.model.Country
import cz.syrelio.beam.auth.domain.usecase.GetCountriesWithFlagsUseCase
import cz.syrelio.beam.auth.domain.usecase.SearchCountryUseCase
import cz.syrelio.beam.auth.ui.R
import cz.syrelio.beam.shared.navigation.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * The constructor property validatePhoneNumber has the same name as the private method, so
 * validatePhoneNumber.invoke(...) calls the use case and validatePhoneNumber() calls the method.
 */
class AuthViewModel(
    private val preferences: AppPreferences,
    private val getAllFlags: GetCountriesWithFlagsUseCase,
    private val searchFlags: SearchCountryUseCase,
    private val createUser: CreateCustomerUseCase,
    private val validatePhoneNumber: LoginWithPhoneNumberUseCase,
    private val verifyCodeUseCase: VerifyCodeAndLoginUseCase,
    private val resendCodeUseCase: ResendVerificationCodeUseCase
): AbstractAuthViewModel() {
    interface PhoneNumberIntent : VmIntent {
        object ViewDidAppear    : PhoneNumberIntent
        object ResendOTP        : PhoneNumberIntent
        object LoadCountries    : PhoneNumberIntent
        object ValidateLogin    : PhoneNumberIntent
        object SearchFlag       : PhoneNumberIntent
        object NullifyError     : PhoneNumberIntent
        class ValidateOTP(val verCode: String) : PhoneNumberIntent
        class SetCountryName(val countryName: String) : PhoneNumberIntent
        class SetCountry(val country: Country) : PhoneNumberIntent
        class SetPhoneNumber(val phoneNumber: String) : PhoneNumberIntent
    }

    /**
     * Typing of ViewModel events.
     */
    interface PhoneEvent {
        /**
         * Emitted both when a code has been requested for an unverified number and, through
         * finalizeAuth, when an already verified number has its customer created.
         */
        object SignUpSuccess : PhoneEvent
        object ShowSnackBar: PhoneEvent
        object CodeVerified: PhoneEvent
    }

    /**
     * Typing of view state.
     */
    data class PhoneNumberState(
        val progress: Boolean = false,
        val countryName: String = "",
        val error: ErrorResult? = null,
        val countryCode: String = "cz",
        val phoneCode: String = "+420",
        val flagResource: Int = R.drawable.flag_cz,
        val phoneNumber: String = "",
        val countries: List<Country> = emptyList()
    ): VmState{
        /**
         * True only when the number has more than three characters and formatting it for the
         * selected country changes the text. For example, "12" is false without any formatting,
         * and a number the formatter returns unchanged or cannot format (null) also counts as not
         * correct.
         */
        val correctNumber: Boolean get() {
            if (phoneNumber.length > 3) {
                // PhoneNumberUtils expects an upper-case ISO country code, so the default "cz"
                // becomes "CZ".
                val countryIso = countryCode.uppercase(Locale.getDefault())
                return PhoneNumberUtils.formatNumber(phoneNumber, countryIso)?.let { it != phoneNumber } ?: false
            }
            return false
        }
    }

    /**
     * Apply [PhoneNumberIntent] to change the view state.
     * @param intent phone number intent
     */
    override suspend fun applyIntent(intent: PhoneNumberIntent) {
        // ViewDidAppear and NullifyError share the same effect: only the error is cleared.
        when(intent){
            is PhoneNumberIntent.ViewDidAppear      -> nullifyError()
            is PhoneNumberIntent.LoadCountries      -> loadFlags()
            is PhoneNumberIntent.SetCountry         -> setCountry(intent.country)
            is PhoneNumberIntent.SetPhoneNumber     -> setPhoneNumber(intent.phoneNumber)
            is PhoneNumberIntent.SearchFlag         -> searchFlag()
            is PhoneNumberIntent.SetCountryName     -> setCountryName(intent.countryName)
            is PhoneNumberIntent.ValidateLogin      -> validatePhoneNumber()
            is PhoneNumberIntent.ValidateOTP        -> validateOTP(intent.verCode)
            is PhoneNumberIntent.ResendOTP          -> resendVerificationCode()
            is PhoneNumberIntent.NullifyError       -> nullifyError()
        }
    }

    /**
     * Runs a use case on the default dispatcher. In production builds unexpected
     * exceptions are logged and turned into an error result.
     */
    private suspend inline fun <T> runUseCase(crossinline block: suspend () -> Result<T>): Result<T> =
        withContext(Dispatchers.Default) {
            try {
                block()
            } catch (e: Exception) {
                // Outside production builds every exception is rethrown, so failures surface
                // during development instead of becoming error results.
                if (!isProductionBuild()) throw e
                // Cancellation must keep propagating so that coroutine cancellation is not turned
                // into an error shown on screen.
                if (e is CancellationException) throw e
                Timber.e(e)
                Result.Error(UnhandledExceptionError(e))
            }
        }

    /**
     * Verifies the entered code and finalizes the sign in.
     */
    private suspend fun validateOTP(verCode: String) {
        // Clears any earlier error and shows progress before the call.
        setState(state.copy(progress = true, error = null))

        val result = runUseCase {
            verifyCodeUseCase(verCode)
        }

        if (result is Result.Error) {
            setState(state.copy(progress = false, error = result.error))
            return
        }

        // Any result kind other than Error or Success ends the handler here without another state
        // change.
        if (result !is Result.Success) return

        val authState = result.data
        if (authState !is AuthState.Verified) {
            // A result that is not Verified is reported as an error carrying the state's text.
            setState(state.copy(progress = false, error = ErrorResult("OTP: $authState")))
            return
        }

        // finalizeAuth clears progress on both of its outcomes.
        finalizeAuth(authState.email, authState.phone, PhoneEvent.CodeVerified)
    }

    /**
     * Resends the verification code.
     */
    private suspend fun resendVerificationCode(){
        // The snackbar event goes out before the request, whatever its outcome; the result of the
        // resend is discarded, so a production failure is only logged.
        _events.emit(PhoneEvent.ShowSnackBar)
        // For example, "+420" and "123456789" give "+420123456789".
        val phoneNumber : String = "${state.phoneCode}${state.phoneNumber}"
        nullifyError()

        runUseCase {
            resendCodeUseCase(phoneNumber)
        }
    }

    /**
     * Signs in with the entered phone number.
     */
    private suspend fun validatePhoneNumber() {
        val phoneNumber : String = "${state.phoneCode}${state.phoneNumber}"
        nullifyError()

        setState(state.copy(progress = true))

        // The flow may emit several results; each one is handled in turn and then resets progress
        // at the end of the block.
        validatePhoneNumber.invoke(phoneNumber).collect { result ->
            when (result) {
                is Result.Success -> {
                    val authState = result.data
                    // An already verified number creates the customer right away
                    if (authState is AuthState.Verified) {
                        // The success event is sent by finalizeAuth only after the customer is
                        // created.
                        finalizeAuth(authState.email, authState.phone, PhoneEvent.SignUpSuccess)
                    } else {
                        // An unverified number emits SignUpSuccess without creating a customer.
                        _events.emit(PhoneEvent.SignUpSuccess)
                        setState(state.copy(error = null))
                    }
                }
                is Result.Error -> {
                    // Earlier state stays as it was, and only the error and, below, the progress
                    // flag change.
                    setState(state.copy(error = result.error))
                }
            }

            setState(state.copy(progress = false))
        }
    }

    /**
     * Loads every country into state.countries, replacing any earlier search result.
     */
    private suspend fun loadFlags() {
        setState(state.copy(progress = true))

        val result: Result<List<Country>> = runUseCase {
            // A null list becomes an error whose message reads "List Object is null".
            getAllFlags()?.let { Result.Success(it) }
                ?: Result.Error(ErrorResult("${List::class.simpleName} Object is null"))
        }

        when(result) {
            is Result.Error -> {
                setState(state.copy(progress = false, error = result.error))
            }
            is Result.Success -> {
                setState(state.copy(progress = false, countries = result.data))
            }
        }
    }

    /**
     * Looks for [Country].
     */
    private suspend fun searchFlag() {
        setState(state.copy(progress = true))

        val result = runUseCase {
            // Searches by the countryName stored through SetCountryName, so that intent must come
            // before SearchFlag.
            searchFlags(state.countryName)
        }

        when(result) {
            is Result.Error -> { setState(state.copy(progress = false, error = result.error)) }
            is Result.Success -> { setState(state.copy(progress = false, countries = result.data)) }
        }
    }

    /**
     * Save country name
     * @param countryName country-name
     */
    private fun setCountryName(countryName: String) =
        setState(state.copy(countryName = countryName))

    /**
     * @param country [Country]
     */
    private fun setCountry(country: Country) = setState(
        state.copy(countryCode = country.code,
            phoneCode = "+${country.phonePrefix}",
            flagResource = country.flag,
            phoneNumber = "")
    )

    /**
     * Sets phone number for sign up.
     * @param phoneNumber phone number
     */
    private fun setPhoneNumber(phoneNumber: String){
        // Any error is cleared on every keystroke, even when the number itself does not change.
        nullifyError()
        // Empty input is always written so the field can be cleared; otherwise state changes only
        // when the normalized number differs. For example, "123 456" normalizes to "123456", which
        // is stored once and not rewritten by a second equivalent entry.
        if (phoneNumber.isEmpty()
            || PhoneNumberUtils.normalizeNumber(phoneNumber)
            != state.phoneNumber){ setState(
                state.copy(phoneNumber = PhoneNumberUtils.normalizeNumber(phoneNumber))
            )
        }
    }

    /**
     * Removes error report.
     */
    private fun nullifyError() =
        setState(state.copy(error = null))

    /**
     * Email may be null, but phone is required; the phone is both the customer's number and the
     * value saved in preferences.
     */
    private suspend fun finalizeAuth(email: String?, phone: String?, finalizeEvent: PhoneEvent) {
        if (phone == null) {
            setState(state.copy(progress = false, error = ErrorResult("OTP: no phone")))
            return
        }

        val createCustomerParams = CreateCustomerUseCase.Params(
            firstName = null,
            lastName = null,
            email = email,
            phoneNumber = phone
        )
        // createUser is called outside runUseCase, so its exceptions go straight to the calling
        // handler.
        createUser(createCustomerParams).also { result ->
            when (result) {
                is Result.Error -> {
                    setState(state.copy(progress = false, error = result.error))
                }
                is Result.Success -> {
                    // The phone is saved before the event is emitted, so whatever reacts to the
                    // event can already read it from preferences.
                    preferences.setPhoneNumber(phone)
                    _events.emit(finalizeEvent)
                    setState(state.copy(progress = false, error = null))
                }
            }
        }
    }
}
