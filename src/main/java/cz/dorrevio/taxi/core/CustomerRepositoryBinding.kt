/*
 * Lets the customer repository implementation be resolved by its interface as well, by extending
 * the Koin definition's list of secondary types.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.data.CustomerRepositoryImpl
import cz.dorrevio.taxi.core.customer.domain.CustomerRepository

import org.koin.core.definition.BeanDefinition

internal object CustomerRepositoryBinding : (BeanDefinition<CustomerRepositoryImpl>) -> Unit {
    /**
     * The new list is the old one plus the interface, so secondary types set earlier stay, and
     * applying this twice adds the interface twice.
     */
    override operator fun invoke(definition: BeanDefinition<CustomerRepositoryImpl>) {
        // Makes the implementation resolvable as CustomerRepository as well
        definition.secondaryTypes = definition.secondaryTypes + CustomerRepository::class
    }
}
