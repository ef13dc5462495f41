/*
 * Extension form of printThrowable, which Java callers see as printThrowableExtension.
 */
package cz.dorrevio.taxi.core.base.platform

@JvmName("printThrowableExtension")
fun Throwable.printThrowable() = printThrowable(this)
