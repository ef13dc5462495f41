/*
 * Sets up Flipper debugging: init registers the layout inspector, database and network plugins on
 * the shared Android client and returns it, while okhttpInterceptor feeds OkHttp traffic into that
 * same network plugin instance.
 */
package cz.dorrevio.taxi.core

import android.content.Context
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.plugins.databases.DatabasesFlipperPlugin
import com.facebook.flipper.plugins.inspector.DescriptorMapping
import com.facebook.flipper.plugins.inspector.InspectorFlipperPlugin
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin

object Flipper {

    private val networkFlipperPlugin = NetworkFlipperPlugin()
    /**
     * Built from the plugin that init registers, so requests this interceptor sees appear in that
     * plugin.
     */
    val okhttpInterceptor = FlipperOkhttpInterceptor(networkFlipperPlugin)

    fun init(context: Context): FlipperClient = AndroidFlipperClient.getInstance(context).apply {
        addPlugin(InspectorFlipperPlugin(context, DescriptorMapping.withDefaults()))
        addPlugin(DatabasesFlipperPlugin(context))
        addPlugin(networkFlipperPlugin)
    }
}
