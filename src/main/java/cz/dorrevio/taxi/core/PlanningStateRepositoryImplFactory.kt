/*
 * Builds a PlanningStateRepositoryImpl for Koin with no dependencies, using neither the scope nor
 * the parameters.
 */
package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.orderstate.data.PlanningStateRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class PlanningStateRepositoryImplFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each invoke constructs a new instance through the no-argument constructor.
        return PlanningStateRepositoryImpl()
    }
}
