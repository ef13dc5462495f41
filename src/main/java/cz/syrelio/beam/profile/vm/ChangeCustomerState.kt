/*
 * This immutable state backs the name and email form. Its defaults describe an idle, empty form
 * with no loading, submission or validation errors.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.VmState

data class ChangeCustomerState(
  val loading: Boolean = false,
  val submitInProgress: Boolean = false,
  val isDone: Boolean = false,
  val firstname: String = "",
  val lastname: String = "",
  val email: String = "",
  val invalidFirstname: Boolean = false,
  val invalidEmail: Boolean = false,
) : VmState
