/*
 * Interface giving the app version as text and its version code as a Long.
 */
package cz.dorrevio.taxi.core.base.platform

interface AppInfoProvider {
    fun getAppVersion(): String
    fun getAppVersionCode(): Long
}
