/*
 * These are the events a change-customer view model receives. Field edits carry the new text, and
 * name and email are submitted separately.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface ChangeCustomerIntent : VmIntent {
  object ViewDidAppear : ChangeCustomerIntent
  class UpdateFirstname(val newValue: String) : ChangeCustomerIntent
  class UpdateLastname(val newValue: String) : ChangeCustomerIntent
  class UpdateEmail(val newValue: String) : ChangeCustomerIntent
  object SubmitName : ChangeCustomerIntent
  object SubmitEmail : ChangeCustomerIntent
  object DoneHandled : ChangeCustomerIntent
}
