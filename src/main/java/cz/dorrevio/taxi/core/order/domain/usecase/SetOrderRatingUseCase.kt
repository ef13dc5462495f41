/*
 * Use case for rating an order: an OrderRating, validated when it is built, has its four fields
 * forwarded by doWork to the repository in the same order, and the repository's Result is returned
 * unchanged.
 */
package cz.dorrevio.taxi.core.order.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.order.domain.OrderRepository

class SetOrderRatingUseCase(private val orderRepository: OrderRepository) :
    UseCaseResult<SetOrderRatingUseCase.OrderRating, Unit>() {

    data class OrderRating(
        val orderId: String,
        val byDriver: Boolean,
        val rating: Int,
        val message: String
    ) {
        init {
            // The check runs at construction, so a rating of 0 or 6 throws IllegalStateException
            // before any repository call can happen.
            check(rating in 1..5) { "Rating has to be in greater than 0 and lower than 6 " }
        }
    }

    override suspend fun doWork(params: OrderRating): Result<Unit> {
        return orderRepository.setOrderRating(
            params.orderId,
            params.byDriver,
            params.rating,
            params.message
        )
    }

}
