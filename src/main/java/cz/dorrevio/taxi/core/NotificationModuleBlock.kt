/*
 * Registers the notification pieces into a Koin module with hand-built definitions: one
 * EventPipeline singleton and two use case factories that each resolve it. Because the pipeline is
 * a singleton in the root scope, every GetEventFlowUseCase and SendEventUseCase instance holds the
 * same EventPipeline, which is the state both use cases share. No definition is bound to an extra
 * type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.notification.EventPipeline
import cz.dorrevio.taxi.core.notification.usecase.GetEventFlowUseCase
import cz.dorrevio.taxi.core.notification.usecase.SendEventUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

internal object NotificationModuleBlock : Function1<Module, Unit> {

    override operator fun invoke(module: Module) {
        // Shared event pipeline as a singleton
        val pipelineFactory: (Scope, ParametersHolder) -> EventPipeline = { _, _ ->
            EventPipeline()
        }

        val pipelineDefinition: BeanDefinition<EventPipeline> = BeanDefinition(
            qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier, kind = Kind.Singleton, primaryType =
                EventPipeline::class, definition = pipelineFactory, secondaryTypes = emptyList()
        )
        // SingleInstanceFactory caches the first pipeline it creates for the lifetime of the Koin
        // container.
        val pipelineInstanceFactory = SingleInstanceFactory(pipelineDefinition)
        module.indexPrimaryType(pipelineInstanceFactory)
        // In a createdAtStart module, the pipeline is built when Koin starts instead of on its
        // first lookup.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(pipelineInstanceFactory)
        }
        KoinDefinition(module, pipelineInstanceFactory)

        // Use cases as factories
        val eventFlowFactory: (Scope, ParametersHolder) -> GetEventFlowUseCase =
            { scope, _ ->
                GetEventFlowUseCase(scope.get(clazz =
                    EventPipeline::class, qualifier = null, parameters = null))
            }

        // Factory kind means each request builds a new use case; two injections, for example,
        // yield two use case objects around one pipeline.
        val eventFlowDefinition: BeanDefinition<GetEventFlowUseCase> = BeanDefinition(qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier, kind = Kind.Factory, primaryType =
            GetEventFlowUseCase::class, definition = eventFlowFactory, secondaryTypes = emptyList()
        )
        val eventFlowInstanceFactory: InstanceFactory<GetEventFlowUseCase> = FactoryInstanceFactory(eventFlowDefinition)
        module.indexPrimaryType(eventFlowInstanceFactory)
        KoinDefinition(module, eventFlowInstanceFactory)

        val sendEventFactory: (Scope, ParametersHolder) -> SendEventUseCase =
            { scope, _ ->
                SendEventUseCase(scope.get(clazz = EventPipeline::class,
                    qualifier = null,
                    parameters = null))
            }

        // This follows the same pattern as the flow use case, and with a null qualifier it is
        // looked up by its class alone.
        val sendEventDefinition: BeanDefinition<SendEventUseCase> = BeanDefinition(
            qualifier = null, scopeQualifier = ScopeRegistry.rootScopeQualifier,
            kind = Kind.Factory, primaryType = SendEventUseCase::class,
            definition = sendEventFactory, secondaryTypes = emptyList()
        )
        val sendEventInstanceFactory: InstanceFactory<SendEventUseCase> = FactoryInstanceFactory(sendEventDefinition)
        module.indexPrimaryType(sendEventInstanceFactory)
        KoinDefinition(module, sendEventInstanceFactory)
    }

}
