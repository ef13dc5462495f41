/*
 * Gives a waypoint's text its own type, inlined to String where possible.
 */
package cz.syrelio.beam.pickup.domain.model

@JvmInline
internal value class WaypointName(val text: String)
