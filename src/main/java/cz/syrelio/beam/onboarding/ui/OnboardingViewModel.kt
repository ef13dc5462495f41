/*
 * Backs a profile form: on creation it fills the fields from the stored customer profile, edits
 * arrive through the three update methods, and saveUserInfo validates the latest state before
 * sending it to the profile update use case. isLoading and error are Compose state showing
 * progress and the last failure.
 */
package cz.syrelio.beam.onboarding.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue

import cz.alvelix.taxi.shared.base.vm.BaseStateViewModel
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateCustomerProfileUseCase

class OnboardingViewModel(
    private val updateCustomerProfile: UpdateCustomerProfileUseCase,
    private val getCustomerProfile: GetCustomerProfileUseCase,
) : BaseStateViewModel<UserInfoState>(initialState = UserInfoState()) {

    var isLoading by mutableStateOf(value = false)
    var error by mutableStateOf<ErrorResult?>(value = null)

    init {
        // Prefill the form with the stored profile, if any
        launch {
            val result = getCustomerProfile()
            // A failed load is ignored, so the fields keep their empty defaults and error stays
            // null; null profile values become empty text.
            if (result is Result.Success) {
                update {
                    copy(
                        name = TextFieldValue(result.data.firstName.orEmpty()),
                        lastName = TextFieldValue(result.data.lastName.orEmpty()),
                        email = TextFieldValue(result.data.email.orEmpty())
                    )
                }
            }
        }
    }

    /**
     * Returns either the validation error or the use case result, and also copies any failure into
     * error; isLoading is set back to false before either return.
     */
    suspend fun saveUserInfo(): Result<Unit> {
        error = null
        isLoading = true
        // One snapshot feeds both validation and the request, so edits made while the update
        // suspends are not sent.
        val currentState = lastState()

        val checkResult = checkUserInput(currentState)

        if (checkResult is Result.Error) {
            error = checkResult.error
            isLoading = false
            return checkResult
        }
        val params = UpdateCustomerProfileUseCase.Params(
            email = currentState.email.text.lowercase(),
            firstName = currentState.name.text,
            lastName = currentState.lastName.text
        )
        val result = updateCustomerProfile(params = params)
        if (result is Result.Error) {
            error = result.error
        }
        isLoading = false
        return result
    }

    private fun checkUserInput(state: UserInfoState): Result<Unit> {
        // Email is checked first, so when both are empty the error names "Email"; last name is
        // never required.
        return when {
            state.email.text.isEmpty() -> Result.Error(CommonError.MissingRequiredParameter("Email"))
            state.name.text.isEmpty() -> Result.Error(CommonError.MissingRequiredParameter("First name"))
            else -> Result.Success(Unit)
        }
    }

    fun updateEmail(email: TextFieldValue) = update {
        copy(email = email)
    }

    fun updateName(name: TextFieldValue) = update {
        copy(name = name)
    }

    fun updateLastName(lastName: TextFieldValue) = update {
        copy(lastName = lastName)
    }

}
