/*
 * Two sealed routing errors, one for a missing route and one for a missing address, each with
 * neither message nor throwable.
 */
package cz.dorrevio.taxi.core.base.error

import cz.dorrevio.taxi.core.base.ErrorResult

sealed class RouteError(message: String? = null, t: Throwable? = null) : ErrorResult(message, t) {
    class CannotFindRoute : RouteError(message = null,  t = null)
    class CannotFindAddress : RouteError(message = null,  t = null)
}
