/*
 * Immutable snapshot of the profile screen: loading flag, whether data arrived, contact fields and
 * favourite address slots.
 */
package cz.syrelio.beam.profile.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults describe an empty, idle screen before any load.
 */
data class ProfileInfoState(
    val isLoading: Boolean = false,
    val hasData: Boolean = false,
    val photoUri: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val addresses: ImmutableList<Pair<Int, String?>> = persistentListOf(),
) : VmState
