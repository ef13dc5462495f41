/*
 * Koin definition that builds the OrderRepository, backing the interface with OrderRepositoryImpl
 * over two Firestore APIs and three remote APIs for orders, customers and drivers.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.customer.data.api.RemoteCustomerApi
import cz.dorrevio.taxi.core.driver.data.api.FirestoreDriverApi
import cz.dorrevio.taxi.core.driver.data.api.RemoteDriverApi
import cz.dorrevio.taxi.core.order.data.OrderRepositoryImpl
import cz.dorrevio.taxi.core.order.data.api.FirestoreOrderApi
import cz.dorrevio.taxi.core.order.data.api.RemoteOrderApi
import cz.dorrevio.taxi.core.order.domain.OrderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OrderRepositoryFactory :
    Function2<Scope, ParametersHolder, OrderRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): OrderRepository {
        // Returning the implementation as OrderRepository hides OrderRepositoryImpl from callers,
        // and each of the five APIs must be registered in the scope or scope.get throws.
        return OrderRepositoryImpl(
            fireStoreOrderApi = scope.get<FirestoreOrderApi>(),
            remoteCustomerApi = scope.get<RemoteCustomerApi>(),
            remoteOrderApi = scope.get<RemoteOrderApi>(),
            remoteDriverApi = scope.get<RemoteDriverApi>(),
            fireStoreDriverApi = scope.get<FirestoreDriverApi>()
        )
    }

}
