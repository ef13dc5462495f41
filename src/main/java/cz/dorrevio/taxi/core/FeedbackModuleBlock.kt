/*
 * Registers the feedback stack into a Koin module by building definitions by hand instead of
 * through the DSL, which is why internal Koin members are opted into. The use cases depend on
 * FeedbackRepository, which depends on RemoteFeedbackApi, which needs HttpClient. Each factory
 * lambda runs only when its type is requested, so the order of registration inside the block does
 * not matter, but HttpClient must be resolvable by then. The API and both use cases are factories,
 * while the repository is a root-scope singleton, so every use case instance shares one
 * repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.feedback.data.FeedbackRepositoryImpl
import cz.dorrevio.taxi.core.feedback.data.api.RemoteFeedbackApi
import cz.dorrevio.taxi.core.feedback.data.api.RemoteFeedbackApiImpl
import cz.dorrevio.taxi.core.feedback.domain.FeedbackRepository
import cz.dorrevio.taxi.core.feedback.domain.usecase.GetFeedbackReasonsUseCase
import cz.dorrevio.taxi.core.feedback.domain.usecase.PostFeedbackUseCase
import io.ktor.client.HttpClient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.bind

internal object FeedbackModuleBlock : Function1<Module, Unit> {

    override operator fun invoke(module: Module) {
        // Remote API as a factory, bound to its interface
        val apiFactory: (Scope, ParametersHolder) -> RemoteFeedbackApiImpl = { scope, _ ->
            RemoteFeedbackApiImpl(scope.get(clazz = HttpClient::class, qualifier = null, parameters = null))
        }

        // The root scope qualifier makes the definition resolvable globally, and Kind.Factory
        // means a new RemoteFeedbackApiImpl on every request.
        val apiDefinition: BeanDefinition<RemoteFeedbackApiImpl> = BeanDefinition(
            qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Factory, primaryType = RemoteFeedbackApiImpl::class,
            definition = apiFactory, secondaryTypes = emptyList()
        )
        val apiInstanceFactory: InstanceFactory<RemoteFeedbackApiImpl> = FactoryInstanceFactory(apiDefinition)
        // Indexing under the primary type makes the concrete class resolvable; the bind then adds
        // the interface as a second key for the same factory.
        module.indexPrimaryType(apiInstanceFactory)
        KoinDefinition(module, apiInstanceFactory).onOptions(null) bind RemoteFeedbackApi::class

        // Repository as a singleton, bound to its interface
        val repositoryFactory: (Scope, ParametersHolder) -> FeedbackRepositoryImpl = { scope, _ ->
            FeedbackRepositoryImpl(scope.get(clazz = RemoteFeedbackApi::class, qualifier = null, parameters = null))
        }

        val repositoryDefinition: BeanDefinition<FeedbackRepositoryImpl> = BeanDefinition(
            qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Singleton,
            primaryType = FeedbackRepositoryImpl::class,
            definition = repositoryFactory, secondaryTypes = emptyList()
        )
        // SingleInstanceFactory keeps the first instance it creates, so the repository holds the
        // one RemoteFeedbackApi resolved at that moment, even though the API is a factory.
        val repositoryInstanceFactory = SingleInstanceFactory(repositoryDefinition)
        module.indexPrimaryType(repositoryInstanceFactory)
        // If the module was declared with createdAtStart, the singleton is queued for eager
        // creation when Koin starts rather than on first request; the factories are never queued.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(repositoryInstanceFactory)
        }
        // Binding the interface to this singleton factory means resolving either
        // FeedbackRepository or FeedbackRepositoryImpl returns the same instance.
        KoinDefinition(module, repositoryInstanceFactory).onOptions(null) bind FeedbackRepository::class

        // Use cases as factories
        val reasonsFactory: (Scope, ParametersHolder) -> GetFeedbackReasonsUseCase =
            { scope, _ ->
                GetFeedbackReasonsUseCase(scope.get(clazz =
                    FeedbackRepository::class, qualifier = null, parameters = null))
            }

        // The use cases get no secondary types, so they are resolved only by their concrete class.
        val reasonsDefinition: BeanDefinition<GetFeedbackReasonsUseCase> =
            BeanDefinition(qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier, kind = Kind.Factory, primaryType =
                GetFeedbackReasonsUseCase::class, definition = reasonsFactory, secondaryTypes =
                emptyList())
        val reasonsInstanceFactory: InstanceFactory<GetFeedbackReasonsUseCase> = FactoryInstanceFactory(reasonsDefinition)
        module.indexPrimaryType(reasonsInstanceFactory)
        KoinDefinition(module, reasonsInstanceFactory).onOptions(null)

        val postFactory: (Scope, ParametersHolder) -> PostFeedbackUseCase =
            { scope, _ ->
                PostFeedbackUseCase(scope.get(clazz = FeedbackRepository::class,
                    qualifier = null, parameters = null))
            }

        val postDefinition: BeanDefinition<PostFeedbackUseCase> = BeanDefinition(
            qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Factory, primaryType = PostFeedbackUseCase::class,
            definition = postFactory, secondaryTypes = emptyList()
        )
        // Each injection of PostFeedbackUseCase gets a new object, but its repository is the
        // shared singleton.
        val postInstanceFactory: InstanceFactory<PostFeedbackUseCase> = FactoryInstanceFactory(postDefinition)
        module.indexPrimaryType(postInstanceFactory)
        KoinDefinition(module, postInstanceFactory).onOptions(null)
    }

}
