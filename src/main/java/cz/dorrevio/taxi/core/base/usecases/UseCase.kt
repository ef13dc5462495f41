/*
 * Base use-case types: subclasses implement doWork, and callers invoke the instance like a
 * function, which forwards to doWork; the subclasses below only fix the return type to a Result or
 * a Flow of Results.
 */
package cz.dorrevio.taxi.core.base.usecases

import cz.dorrevio.taxi.core.base.Result
import kotlinx.coroutines.flow.Flow

abstract class UseCase<in P, out R> {
    abstract suspend fun doWork(params: P): R

    suspend operator fun invoke(params: P): R = doWork(params)
}

abstract class UseCaseNoParams<out R> : UseCase<Unit, R>() {
    /**
     * No-parameter variants pass Unit, so callers write useCase() instead of useCase(Unit).
     */
    suspend operator fun invoke(): R = doWork(Unit)
}

abstract class UseCaseResult<in P, out R> : UseCase<P, Result<R>>()

abstract class UseCaseResultNoParams<out R> : UseCaseNoParams<Result<R>>()

abstract class UseCaseFlowResult<in P, out R> : UseCase<P, Flow<Result<R>>>()

abstract class UseCaseFlowResultNoParams<out R> : UseCaseNoParams<Flow<Result<R>>>()
