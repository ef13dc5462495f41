/*
 * Binding options block that adds OrderStateRepository as a secondary type on the
 * OrderStateRepositoryImpl definition, so injecting the interface yields that implementation.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.data.OrderStateRepositoryImpl
import cz.dorrevio.taxi.core.orderstate.domain.OrderStateRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.dsl.bind

internal object OrderStateRepositoryBinding : Function1<BeanDefinition<OrderStateRepositoryImpl>, Unit> {
  override fun invoke(definition: BeanDefinition<OrderStateRepositoryImpl>) {
    definition.bind<OrderStateRepository>()
  }
}
