/*
 * Collects the user's email, first name and last name during onboarding, and the view model owns
 * both the field values and the current error. UserInfoPage reads the view model's state flow and
 * hands it to UserInfoInputFields, whose change callbacks send each edit back to the view model's
 * update methods. A keyed effect watches the view model's error: a non-null error is reported and
 * then shown as an indefinite snackbar, and a null error dismisses the snackbar on screen. The
 * keyboard moves focus from email to name to surname, and Done on the last field calls onNext.
 */
package cz.syrelio.beam.onboarding.ui.pages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.google.accompanist.insets.imePadding
import com.google.accompanist.insets.statusBarsPadding
import cz.alvelix.taxi.shared.base.error.getMessageText
import cz.alvelix.taxi.shared.base.error.reportIfUnknown
import cz.alvelix.taxi.shared.ui.largeSpacing
import cz.alvelix.taxi.shared.ui.normalSpacing
import cz.alvelix.taxi.shared.ui.smallSpacing
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.base.Crashlytics
import cz.dorrevio.taxi.core.base.ErrorResult
import cz.dorrevio.taxi.core.base.error.CommonError
import cz.syrelio.beam.onboarding.R
import cz.syrelio.beam.onboarding.ui.OnboardingViewModel
import cz.syrelio.beam.onboarding.ui.UserInfoState
import cz.syrelio.beam.onboarding.ui.widgets.OnboardingTextField
import cz.syrelio.beam.onboarding.ui.widgets.OnboardingTitle
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun UserInfoPage(
    onNext: () -> Unit,
    viewModel: OnboardingViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val crashlytics: Crashlytics = koinInject()
    // The host state is remembered so it survives recomposition, and the effect below and the
    // SnackbarHost further down must share this one instance.
    val state = remember {
        SnackbarHostState()
    }

    // Keyed on the error value, so each new value cancels the running effect, including a
    // still-suspended showSnackbar, before the new branch runs.
    LaunchedEffect(viewModel.error) {
        // Read once into a local so the null check and the is-check below work on one stable value
        // rather than the view model property.
        val errorResult = viewModel.error
        if (errorResult != null) {
            // Reported first: an indefinite snackbar keeps showSnackbar suspended until the effect
            // is cancelled.
            errorResult.reportIfUnknown(crashlytics)
            // Only MissingRequiredParameter supplies params, its missingParamName, for the message
            // text; every other error passes null.
            state.showSnackbar(
                getMessageText(
                    error = errorResult,
                    context = context,
                    params =
                    if (errorResult is CommonError.MissingRequiredParameter)
                        errorResult.missingParamName
                    else null
                ),
                duration = SnackbarDuration.Indefinite,
            )
        } else {
            // With the error cleared there is nothing to show, so any snackbar still on screen is
            // dismissed; with none showing, the safe call does nothing.
            state.currentSnackbarData?.dismiss()
        }
    }

    // The column fills the screen and scrolls, and imePadding keeps the fields clear of the
    // software keyboard.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = largeSpacing)
            .imePadding()
            .verticalScroll(rememberScrollState())
    ) {
        OnboardingTitle(stringResource(R.string.onboarding_fill_profile_title), Modifier.statusBarsPadding())
        Spacer(Modifier.height(normalSpacing))
        Text(
            text = stringResource(id = R.string.onboarding_fill_profile_subtitle),
            style = MaterialTheme.typography.h6,
            fontFamily = BeloType.avenirFontFamily,
        )

        // Together with the 0.7 weight at the bottom, this splits the leftover height 30 to 70, so
        // the form sits in the upper part of the free space.
        Spacer(Modifier.weight(0.3f))

        // collectAsState starts from lastState(), so the first frame shows the current values
        // before the flow emits, and each emission recomposes the fields.
        viewModel.state.collectAsState(viewModel.lastState()).value.let { infoState ->
            UserInfoInputFields(
                infoState,
                onEmailValue = viewModel::updateEmail,
                onNameValue = viewModel::updateName,
                onLastNameValue = viewModel::updateLastName,
                error = viewModel.error,
                onDone = onNext,
            )
        }

        Spacer(Modifier.height(smallSpacing))

        // The snackbar is placed inline between the form and the bottom spacer, so error messages
        // appear just below the fields.
        SnackbarHost(state) { Snackbar(it) }

        Spacer(Modifier.weight(0.7f))
    }
}

/**
 * Stateless: it only renders infoState and forwards edits through the callbacks, and error only
 * decides whether the email field is marked invalid.
 */
@Composable
fun UserInfoInputFields(
    infoState: UserInfoState,
    onEmailValue: (TextFieldValue) -> Unit,
    onNameValue: (TextFieldValue) -> Unit,
    onLastNameValue: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    error: ErrorResult? = null,
    onDone: () -> Unit
) {
    // Remembered so the keyboard actions and the focusRequester modifiers keep pointing at the
    // same requesters across recompositions.
    val nameFocus = remember { FocusRequester() }
    val surnameFocus = remember { FocusRequester() }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.radius_primary)),
    ) {
        Column(
            Modifier.padding(normalSpacing)
        ) {
            // Only this field shows an error state, and only for InvalidEmail; its Next action
            // moves focus to the name field.
            OnboardingTextField(
                value = infoState.email,
                onValueChange = onEmailValue,
                labelResourceId = R.string.onboarding_fill_profile_email_placeholder,
                isError = error is CommonError.InvalidEmail,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { nameFocus.requestFocus() })
            )
            Spacer(Modifier.height(smallSpacing))
            // Next here moves focus to the surname field, finishing the email, name, surname
            // chain.
            OnboardingTextField(
                value = infoState.name,
                onValueChange = onNameValue,
                labelResourceId = R.string.onboarding_fill_profile_name_placeholder,
                modifier = Modifier.focusRequester(nameFocus),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(onNext = { surnameFocus.requestFocus() })
            )
            Spacer(Modifier.height(smallSpacing))
            // Done calls onDone; the wrapper lambda is remembered keyed on onDone, so it is
            // rebuilt only when a different callback is passed in.
            OnboardingTextField(
                value = infoState.lastName,
                onValueChange = onLastNameValue,
                labelResourceId = R.string.onboarding_fill_profile_surname_placeholder,
                modifier = Modifier.focusRequester(surnameFocus),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = remember(onDone) { { onDone() } })
            )
        }
    }
}
