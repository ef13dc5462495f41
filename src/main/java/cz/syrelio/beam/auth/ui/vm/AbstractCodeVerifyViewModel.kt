/*
 * Base for the code-verification view model, fixing its state and intent types, starting from an
 * empty state and ignoring intents unless overridden.
 */
package cz.syrelio.beam.auth.ui.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel

abstract class AbstractCodeVerifyViewModel(
    state: CodeVerifyViewModel.CodeVerifyState = CodeVerifyViewModel.CodeVerifyState()
) : BaseIntentViewModel<CodeVerifyViewModel.CodeVerifyState, CodeVerifyViewModel.CodeVerifyIntent>(state) {

    override suspend fun applyIntent(intent: CodeVerifyViewModel.CodeVerifyIntent) {}
}
