/*
 * Immutable form state with first name, last name and email text fields, all empty by default.
 */
package cz.syrelio.beam.onboarding.ui

import androidx.compose.ui.text.input.TextFieldValue

import cz.alvelix.taxi.shared.base.vm.State

data class UserInfoState(
    val name: TextFieldValue = TextFieldValue(""),
    val lastName: TextFieldValue = TextFieldValue(""),
    val email: TextFieldValue = TextFieldValue("")
) : State
