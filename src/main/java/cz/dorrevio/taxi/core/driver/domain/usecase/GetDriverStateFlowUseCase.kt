/*
 * Turns the repository's stream of driver-state results into a flow of plain Driver.State values,
 * so collectors get a state for every emission.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.model.Driver

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Takes no parameters; each invocation builds a new mapped flow over the repository's flow.
 */
class GetDriverStateFlowUseCase(private val repository: DriverRepository) :
        UseCaseNoParams<Flow<Driver.State>>() {

    // Falls back to OFFLINE when the current state is not available
    override suspend fun doWork(params: Unit): Flow<Driver.State> =
            repository.getCurrentDriverStateFlow().map { it.getOrNull() ?: Driver.State.OFFLINE }

}
