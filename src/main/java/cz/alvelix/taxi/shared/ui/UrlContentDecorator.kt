/*
 * Lets an implementing class open a web address from any Context. It prefers a Custom Tab with the
 * app's purple toolbar and falls back to a plain ACTION_VIEW intent when no installed browser
 * offers the Custom Tabs service.
 */
package cz.alvelix.taxi.shared.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import cz.alvelix.taxi.shared.R

interface UrlContentDecorator {

	fun Context.openUrl(url: String) {
		val uri = Uri.parse(url)
		// The check runs on every call, so a browser installed or removed since the last open is
		// taken into account.
		if (isDevicesSupportCustomTabs(this)) {
			val customTabsIntent = CustomTabsIntent.Builder()
				.setToolbarColor(ContextCompat.getColor(this, R.color.purpleMain))
				.build()

			customTabsIntent.launchUrl(this, uri)
		} else {
			startActivity(Intent(Intent.ACTION_VIEW, uri))
		}
	}

	// True when at least one installed browser also provides a Custom Tabs service.
	private fun isDevicesSupportCustomTabs(context: Context): Boolean {
		val pm: PackageManager = context.packageManager
		val activityIntent = Intent().apply {
			addCategory(Intent.CATEGORY_BROWSABLE)
			action = Intent.ACTION_VIEW
			// An http URI with an empty host matches any app that handles browsable web links,
			// which gives the list of browsers to probe.
			data = Uri.fromParts("http", "", null)
		}
		val activityList = pm.queryIntentActivities(activityIntent, 0)
		val packagesSupportingCustomTabs = ArrayList<ResolveInfo>()
		for (info in activityList) {
			val serviceIntent = Intent().apply {
				action = "android.support.customtabs.action.CustomTabsService"
				setPackage(info.activityInfo.packageName)
			}
			if (pm.resolveService(serviceIntent, 0) != null) {
				packagesSupportingCustomTabs.add(info)
			}
		}

		return packagesSupportingCustomTabs.isNotEmpty()
	}
}
