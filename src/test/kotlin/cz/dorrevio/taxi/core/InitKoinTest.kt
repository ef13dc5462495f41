/*
 * Starts the core's Koin graph the same way the app does, through startCore with its test
 * Crashlytics, PlacesClient factory and sharedCustomerModule, and resolves every core type the app
 * injects. Every failure is collected into a single assertion, so one run lists all types that
 * cannot be built.
 */
package cz.dorrevio.taxi.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.russhwolf.settings.Settings
import cz.dorrevio.taxi.core.auth.domain.AuthRepository
import cz.dorrevio.taxi.core.auth.domain.usecase.LoginWithPhoneNumberUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.ResendVerificationCodeUseCase
import cz.dorrevio.taxi.core.auth.domain.usecase.VerifyCodeAndLoginUseCase
import cz.dorrevio.taxi.core.base.platform.AppInfoProvider
import cz.dorrevio.taxi.core.card.domain.usecase.DeleteCardUseCase
import cz.dorrevio.taxi.core.card.domain.usecase.GetAllCardsUseCase
import cz.dorrevio.taxi.core.card.domain.usecase.GetCardSetupTokenUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateCustomerAppCheckUseCase
import cz.dorrevio.taxi.core.config.domain.usecase.UpdateDriverAppCheckUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.CreateCustomerUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.DeleteFavouriteAddressUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.GetCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateCustomerProfileUseCase
import cz.dorrevio.taxi.core.customer.domain.usecase.UpdateFavouriteAddressUseCase
import cz.dorrevio.taxi.core.feedback.domain.usecase.GetFeedbackReasonsUseCase
import cz.dorrevio.taxi.core.feedback.domain.usecase.PostFeedbackUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByGeoCodeUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.GetAddressByPlaceIdUseCase
import cz.dorrevio.taxi.core.location.domain.usecase.SearchAddressesByNameAndLocationUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCancelOrderReasonsUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetCustomerHistoryOrdersUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.GetOrderByIdUseCase
import cz.dorrevio.taxi.core.order.domain.usecase.SetOrderRatingUseCase
import cz.dorrevio.taxi.core.orderstate.domain.PlanningStateRepository
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissErrorUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.DismissRatingUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GetOrderStateFlowUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.GoToSearchStageUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.MonitorAllDriversUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ProposeOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.ResetOrderStateRepositoryUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.SetUpOrderStateRepositoryUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.CancelReasonSelectedUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelPenaltyUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.cancel.DismissCancelReasonUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.PayOrderUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.paying.ProcessGooglePayResultUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.DropRouteUseCase
import cz.dorrevio.taxi.core.orderstate.domain.usecase.planning.EditRouteUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodFlowUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.GetSelectedPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.InitPaymentMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectCardMethodUseCase
import cz.dorrevio.taxi.core.payment.domain.usecases.SelectPaymentMethodUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.ClaimPromoCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetAllActivePromoCodesUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.GetSelectedPromoFlowCodeUseCase
import cz.dorrevio.taxi.core.promo.domain.usecase.SelectPromoCodeUseCase
import cz.dorrevio.taxi.core.system.ActivityProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application is used instead of one declared in a manifest, so Koin is started only by
 * startCore in the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitKoinTest {

    /**
     * stopKoin closes the global Koin context, so a Koin started by one test does not carry into
     * the next.
     */
    @After
    fun tearDown() = stopKoin()

    /** The core types that the app's screens, view models and modules get or inject. */
    private val injectedByApp = listOf(
        AuthRepository::class, LoginWithPhoneNumberUseCase::class, ResendVerificationCodeUseCase::class,
        VerifyCodeAndLoginUseCase::class, AppInfoProvider::class, ActivityProvider::class, FirebaseAuth::class,
        Settings::class, DeleteCardUseCase::class, GetAllCardsUseCase::class, GetCardSetupTokenUseCase::class,
        UpdateCustomerAppCheckUseCase::class, UpdateDriverAppCheckUseCase::class, CreateCustomerUseCase::class,
        DeleteFavouriteAddressUseCase::class, GetCustomerProfileUseCase::class, UpdateCustomerProfileUseCase::class,
        UpdateFavouriteAddressUseCase::class, GetFeedbackReasonsUseCase::class, PostFeedbackUseCase::class,
        GetAddressByGeoCodeUseCase::class, GetAddressByPlaceIdUseCase::class,
        SearchAddressesByNameAndLocationUseCase::class, GetCancelOrderReasonsUseCase::class,
        GetCustomerHistoryOrdersUseCase::class, GetOrderByIdUseCase::class, SetOrderRatingUseCase::class,
        PlanningStateRepository::class, DismissErrorUseCase::class, DismissRatingUseCase::class,
        GetOrderStateFlowUseCase::class, GoToSearchStageUseCase::class, MonitorAllDriversUseCase::class,
        ProposeOrderUseCase::class, ResetOrderStateRepositoryUseCase::class, SetUpOrderStateRepositoryUseCase::class,
        CancelOrderUseCase::class, CancelReasonSelectedUseCase::class, DismissCancelPenaltyUseCase::class,
        DismissCancelReasonUseCase::class, PayOrderUseCase::class, ProcessGooglePayResultUseCase::class,
        DropRouteUseCase::class, EditRouteUseCase::class, GetSelectedPaymentMethodFlowUseCase::class,
        GetSelectedPaymentMethodUseCase::class, InitPaymentMethodUseCase::class, SelectCardMethodUseCase::class,
        SelectPaymentMethodUseCase::class, ClaimPromoCodeUseCase::class, GetAllActivePromoCodesUseCase::class,
        GetSelectedPromoFlowCodeUseCase::class, SelectPromoCodeUseCase::class,
    )

    /**
     * Covers only the types in injectedByApp. A core type newly injected by the app must be added
     * to the list, or a broken binding for it goes unnoticed.
     */
    @Test
    fun resolvesEveryCoreTypeTheAppInjects() {
        // startCore runs the settings initializer before initKoin, so Settings and whatever needs
        // it can be built here.
        val koin = startCore(ApplicationProvider.getApplicationContext()).koin
        // Each get builds the instance and its dependencies, so a missing binding anywhere below
        // shows up under the requested type. runCatching keeps one failure from stopping the rest,
        // and each failure becomes one "Name: exception" line.
        val failures = injectedByApp.mapNotNull { type ->
            runCatching { koin.get<Any>(type) }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        // Comparing with an empty string rather than asserting an empty list makes a failing run
        // print every unresolved type, one per line.
        assertEquals("", failures.joinToString("\n"))
    }
}
