/*
 * Marker type for legacy state holders; it declares no members.
 */
package cz.alvelix.taxi.shared.base.vm

@Deprecated("Used only for legacy BaseStateViewModel!!!")
interface State
