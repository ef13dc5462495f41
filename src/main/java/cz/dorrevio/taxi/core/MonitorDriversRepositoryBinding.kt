/*
 * Binding options block that adds MonitorDriversRepository as a secondary type on the
 * MonitorDriversRepositoryImpl bean definition, so requests for the interface resolve to that
 * implementation.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.data.MonitorDriversRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.domain.MonitorDriversRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.dsl.bind

internal object MonitorDriversRepositoryBinding : Function1<BeanDefinition<MonitorDriversRepositoryImpl>, Unit> {
  override fun invoke(definition: BeanDefinition<MonitorDriversRepositoryImpl>) {
    definition.bind<MonitorDriversRepository>()
  }
}
