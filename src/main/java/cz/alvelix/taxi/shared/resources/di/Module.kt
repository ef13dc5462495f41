/*
 * Wires the shared resource layer into Koin: use cases are created per request, while the
 * repository and Context-backed source are singletons, so every use case shares one source.
 */
package cz.alvelix.taxi.shared.resources.di

import android.content.Context
import cz.alvelix.taxi.shared.resources.data.ResourceRepositoryImpl
import cz.alvelix.taxi.shared.resources.data.ResourceSource
import cz.alvelix.taxi.shared.resources.domain.ResourceRepository
import cz.alvelix.taxi.shared.resources.domain.usecase.GetFlagResourceUseCase
import cz.alvelix.taxi.shared.resources.domain.usecase.GetStringUseCase
import cz.alvelix.taxi.shared.resources.infrastructure.ResourceSourceImpl
import org.koin.dsl.module

val sharedResourceModule = module {

    //UseCase
    factory { GetStringUseCase(get<ResourceRepository>()) }
    factory { GetFlagResourceUseCase(get<ResourceRepository>()) }

    //Repository
    single<ResourceRepository> { ResourceRepositoryImpl(source = get()) }

    //Source
    single<ResourceSource> {
        // Needs a Context already registered in Koin; resolution fails when none is provided.
        ResourceSourceImpl(
            get<Context>()
        )
    }
}
