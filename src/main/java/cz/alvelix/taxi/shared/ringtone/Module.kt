/*
 * Koin module that wires up the ringtone feature. The two system managers are registered as
 * singletons under their interfaces. The four ringtone use cases are factories, with constructor
 * arguments resolved from the container when they are requested.
 */
package cz.alvelix.taxi.shared.ringtone

import cz.alvelix.taxi.shared.ringtone.domain.IsNormalRingtoneEnabledUseCase
import cz.alvelix.taxi.shared.ringtone.domain.PlayNewOrderRingtoneUseCase
import cz.alvelix.taxi.shared.ringtone.domain.PlayOrderCancelByCustomerRingtoneUseCase
import cz.alvelix.taxi.shared.ringtone.domain.StopAllRingtonesUseCase
import cz.alvelix.taxi.shared.ringtone.system.AlarmManager
import cz.alvelix.taxi.shared.ringtone.system.AlarmManagerImpl
import cz.alvelix.taxi.shared.ringtone.system.RingtoneManager
import cz.alvelix.taxi.shared.ringtone.system.RingtoneManagerImpl
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val ringtoneModule = module {
    // Binding to the interface lets consumers request AlarmManager. One shared instance lives per
    // Koin container.
    singleOf(::AlarmManagerImpl) bind AlarmManager::class
    singleOf(::RingtoneManagerImpl) bind RingtoneManager::class
    // A factory builds a new use case on each injection; the shared state stays in the singleton
    // managers.
    factoryOf(::PlayNewOrderRingtoneUseCase)
    factoryOf(::PlayOrderCancelByCustomerRingtoneUseCase)
    factoryOf(::StopAllRingtonesUseCase)
    factoryOf(::IsNormalRingtoneEnabledUseCase)
}
