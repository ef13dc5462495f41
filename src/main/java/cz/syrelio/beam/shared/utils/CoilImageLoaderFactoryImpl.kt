package cz.syrelio.beam.shared.utils

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory

/**
 * Image loader for the app's remote pictures (profile photos), fading images in once loaded.
 */
class CoilImageLoaderFactoryImpl(
    private val context: Context
) : ImageLoaderFactory {

    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(context.applicationContext)
            .crossfade(true)
            .build()
}
