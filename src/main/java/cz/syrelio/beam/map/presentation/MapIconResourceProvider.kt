/*
 * Gives composables the MapIconResourcesProvider from Koin's root scope, remembered so the lookup
 * only runs again when the root scope object changes.
 */
@file:JvmName("MapIconResourcesProviderKt")

package cz.syrelio.beam.map.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
@Composable
fun rememberMapIconResourceProvider(): MapIconResourcesProvider {
    return remember(GlobalContext.get().scopeRegistry.rootScope) {
        GlobalContext.get().scopeRegistry.rootScope.get<MapIconResourcesProvider>()
    }
}
