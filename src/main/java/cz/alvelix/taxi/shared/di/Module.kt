/*
 * Registers with Koin the shared image use cases and the finish-flow and cancel-reason view
 * models. Use cases are factories, so each injection creates a new instance.
 */
package cz.alvelix.taxi.shared.di

import cz.alvelix.taxi.shared.cancelreason.domain.module.AppSource
import cz.alvelix.taxi.shared.cancelreason.ui.vm.CancelReasonViewModel
import cz.alvelix.taxi.shared.domain.usecase.CreateTempImageFileUseCase
import cz.alvelix.taxi.shared.domain.usecase.DeleteTempImageFileUseCase
import cz.alvelix.taxi.shared.domain.usecase.GetImageOrientationUseCase
import cz.alvelix.taxi.shared.domain.usecase.ProcessProfilePhotoFromUriUseCase
import cz.alvelix.taxi.shared.ui.vm.FinishFlowViewModel
import cz.dorrevio.taxi.core.order.domain.model.Order
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

val sharedMainModule = module {

    factoryOf(::CreateTempImageFileUseCase)

    factoryOf(::DeleteTempImageFileUseCase)

    factoryOf(::GetImageOrientationUseCase)

    // Both constructor arguments are resolved by type, so each needs a definition in a loaded
    // module.
    factory {
        ProcessProfilePhotoFromUriUseCase(
            get(),
            get()
        )
    }

    viewModelOf(::FinishFlowViewModel)

    // The order id, state and app source must be passed as parameters, in this order, when the
    // view model is requested.
    viewModel { (orderId: String, state: Order.State, appSource: AppSource) ->
        CancelReasonViewModel(
            orderId,
            state,
            appSource,
            get(),
            get()
        )
    }
}
