/*
 * Declares the single intent sent when the profile view appears.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.VmIntent

sealed interface ProfileInfoIntent : VmIntent {
    object ViewDidAppear : ProfileInfoIntent
}
