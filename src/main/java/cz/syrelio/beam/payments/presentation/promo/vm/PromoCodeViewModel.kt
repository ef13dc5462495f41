/*
 * Turns a typed promo code into screen state by claiming it and then selecting the claimed code,
 * recording whether it is valid, any error, and the resulting code. Each claim sets isInProgress
 * before the work and clears it after both steps. Both use cases run on the default dispatcher. In
 * production builds, unexpected exceptions from either one become error results.
 */
package cz.syrelio.beam.payments.presentation.promo.vm

import cz.alvelix.taxi.shared.base.vm.BaseIntentViewModel
import cz.alvelix.taxi.shared.base.vm.VmIntent
import cz.alvelix.taxi.shared.base.vm.VmState
import cz.alvelix.taxi.shared.base.vm.isProductionBuild
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.UnhandledExceptionError
import cz.dorrevio.taxi.core.base.error.OrderError
import cz.dorrevio.taxi.core.orderstate.domain.model.OrderErrorCodes
import cz.dorrevio.taxi.core.promo.domain.model.PromoCode
import cz.dorrevio.taxi.core.promo.domain.usecase.ClaimPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.SelectPromoCodeUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class PromoCodeViewModel(internal val claimPromoCode: ClaimPromoCodeUseCase, internal val selectPromoCode: SelectPromoCodeUseCase) : BaseIntentViewModel<PromoCodeViewModel.PromoCodeState, PromoCodeViewModel.PromoCodeIntent>(PromoCodeState()) {
    override suspend fun applyIntent(intent: PromoCodeIntent) {
        when (intent) {
            is PromoCodeIntent.ClaimPromo -> claimPromo(intent.promoCode)
        }
    }

    private suspend fun claimPromo(promoCode: String) {
        setState(state.copy(isInProgress = true))
        val result = withContext(Dispatchers.Default) {
            try {
                claimPromoCode(promoCode)
            } catch (e: Exception) {
                // Outside production builds unexpected failures are rethrown; in production they become an error result
                if (!isProductionBuild()) throw e
                // Cancellation is rethrown so that coroutine cancellation propagates instead of
                // being reported as a failed claim.
                if (e is CancellationException) throw e
                Timber.e(e)
                Result.Error(UnhandledExceptionError(e))
            }
        }
        when (result) {
            is Result.Success -> {
                // Selection runs only after a successful claim, and it uses the PromoCode object
                // that the claim returned.
                val selectResult = withContext(Dispatchers.Default) {
                    try {
                        selectPromoCode(result.data)
                    } catch (e: Exception) {
                        if (!isProductionBuild()) throw e
                        if (e is CancellationException) throw e
                        Timber.e(e)
                        Result.Error(UnhandledExceptionError(e))
                    }
                }
                if (selectResult is Result.Error) {
                    // A failed selection marks the code invalid. Because copy leaves promoCode
                    // unchanged, state keeps whatever code it held before.
                    setState(state.copy(isValid = false, errorMessage = selectResult.error.throwable))
                } else {
                    // isValid is set back to true because an earlier failed claim may have left it
                    // false.
                    setState(state.copy(isValid = true, promoCode = result.data))
                }
            }

            is Result.Error -> {
                // The screen tells the errors apart by their codes; the backend reports an expired code by its type.
                val error = if (result.error is OrderError.PromoCodeExpired) Exception(OrderErrorCodes.PROMO_EXPIRED) else result.error.throwable
                setState(state.copy(isValid = false, errorMessage = error))
            }
        }
        // Runs after either branch, so both outcomes end with the progress flag off.
        setState(state.copy(isInProgress = false))
    }

    /**
     * The defaults start a fresh screen as valid and idle, with no error or code, so nothing shows
     * as failed before the first claim.
     */
    data class PromoCodeState(val isValid: Boolean = true, val isInProgress: Boolean = false, val errorMessage: Throwable? = null, val promoCode: PromoCode? = null) : VmState

    /**
     * ClaimPromo carries the raw entered text and is the only intent that applyIntent handles.
     */
    interface PromoCodeIntent : VmIntent {
        class ClaimPromo(val promoCode: String) : PromoCodeIntent
    }
}
