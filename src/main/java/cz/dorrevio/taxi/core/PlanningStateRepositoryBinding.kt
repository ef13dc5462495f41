/*
 * Binding options block that adds PlanningStateRepository as a secondary type on the
 * PlanningStateRepositoryImpl bean definition, so requests for the interface resolve to that
 * implementation.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.data.PlanningStateRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.dsl.bind

internal object PlanningStateRepositoryBinding : Function1<BeanDefinition<PlanningStateRepositoryImpl>, Unit> {
  override fun invoke(definition: BeanDefinition<PlanningStateRepositoryImpl>) {
    definition.bind<PlanningStateRepository>()
  }
}
