/*
 * Renders the payment screen from PaymentViewModel state: one scrolling list with a
 * payment-methods section (cash, saved cards, add card) and a promo-code section (no-promo option,
 * saved codes, add promo). The screen holds no state of its own. It reads viewModel.state on each
 * composition and turns every tap into a PaymentIntent sent through onIntent, while back and add
 * actions go to the caller's callbacks. OnViewDidAppear is sent once on entry. While
 * state.isLoading is true, each section shows a spinner in place of its rows.
 */
package cz.syrelio.beam.payments.presentation.methods.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cz.alvelix.taxi.shared.ui.components.BeloBackArrow
import cz.alvelix.taxi.shared.ui.components.BeloTopBar
import cz.alvelix.taxi.shared.ui.style.BeloTheme
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.alvelix.taxi.shared.ui.style.sizeMedium
import cz.alvelix.taxi.shared.ui.style.spaceMedium
import cz.alvelix.taxi.shared.ui.style.spaceMediumLarge
import cz.alvelix.taxi.shared.ui.style.spaceXLarge
import cz.dorrevio.taxi.core.payment.domain.model.PaymentMethod
import cz.syrelio.beam.payments.R
import cz.syrelio.beam.payments.presentation.methods.vm.PaymentViewModel

/**
 * Bottom padding under both section titles; the promo title drops it to 0.dp while loading, so the
 * spinner sits right under the title.
 */
private val TitlePadding = 28.dp

@Composable
fun PaymentMethodScreen(
    modifier: Modifier = Modifier,
    viewModel: PaymentViewModel,
    onClickBack: () -> Unit,
    onAddPromoClick: () -> Unit,
    onAddCardClick: () -> Unit,
) {
    // Keyed on viewModel, so OnViewDidAppear is sent when the screen enters composition and again
    // only if a different view model instance is passed in. Recompositions caused by state changes
    // do not resend it.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(PaymentViewModel.PaymentIntent.OnViewDidAppear)
    }
    BeloTheme {
        // navigationBarsPadding keeps the end of the list clear of the system navigation bar.
        Column(
            modifier = modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BeloTopBar(
                title = stringResource(id = R.string.payment),
                navigationIcon = { BeloBackArrow { onClickBack() } }
            )
            // Both sections live in one LazyColumn so they scroll together. Item order is: methods
            // title, then spinner or cash/cards/add card, then promo title, then spinner or
            // no-promo/promos/add promo.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                item {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(id = R.string.payment_methods_title),
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    start = spaceMedium,
                                    end = spaceMediumLarge,
                                    top = spaceXLarge,
                                    bottom = TitlePadding
                                ),
                            style = BeloType.appTypography.titleMedium
                        )
                        // Toggles edit mode, in which tapping a card deletes it.
                        if (!viewModel.state.isLoading && viewModel.state.cards.isNotEmpty()) {
                            // Shown only when loading has finished and at least one card exists,
                            // so edit mode is never offered with an empty card list.
                            IconButton(
                                onClick = { viewModel.onIntent(PaymentViewModel.PaymentIntent.EditCard) },
                                modifier = Modifier.padding(end = spaceMedium)
                            ) {
                                // Shows Done while state.editCards is true and Edit otherwise;
                                // with contentDescription null, accessibility services get no
                                // label for it.
                                Icon(
                                    imageVector = if (viewModel.state.editCards) Icons.Filled.Done else Icons.Filled.Edit,
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
                // While loading, the whole methods list, cash row included, is replaced by a
                // single spinner.
                if (viewModel.state.isLoading) {
                    item { CircularLoadingView() }
                } else {
                    item {
                        // Tapping the cash row always sends MethodCash, whatever is currently
                        // selected.
                        CashItem(
                            viewModel.state.selectedPaymentMethod,
                            viewModel.state.selectedPaymentMethod,
                            {
                                viewModel.onIntent(PaymentViewModel.PaymentIntent.SelectPaymentMethod(PaymentMethod.MethodCash))
                            },
                        )
                    }
                    // The index is ignored. Each row gets both a select callback and a delete
                    // callback plus the editCards flag, and CardItem decides which one a tap
                    // triggers. DeleteCard carries the card's id together with the whole card.
                    itemsIndexed(viewModel.state.cards) { _, item ->
                        CardItem(
                            item,
                            {
                                viewModel.onIntent(
                                    PaymentViewModel.PaymentIntent.SelectPaymentMethod(
                                        PaymentMethod.MethodCard(item)
                                    )
                                )
                            },
                            { viewModel.onIntent(PaymentViewModel.PaymentIntent.DeleteCard(item.id, item)) },
                            viewModel.state.selectedPaymentMethod,
                            viewModel.state.selectedPaymentMethod,
                            viewModel.state.editCards
                        )
                    }
                    // Adding a card is handed to the caller through onAddCardClick; the view model
                    // is not involved here.
                    item {
                        AddButton(
                            text = stringResource(id = R.string.add_card_dialog_positive),
                            painter = painterResource(id = R.drawable.ic_add),
                            onAddClick = onAddCardClick
                        )
                    }
                }
                // Unlike the method rows, the promo title stays visible while loading.
                item {
                    Text(
                        text = stringResource(id = R.string.payment_promo_title),
                        modifier = Modifier
                            .padding(
                                start = spaceMedium,
                                end = spaceMediumLarge,
                                top = spaceXLarge,
                                bottom = if (viewModel.state.isLoading) 0.dp else TitlePadding
                            ),
                        style = BeloType.appTypography.titleMedium
                    )
                }
                if (viewModel.state.isLoading) {
                    item { CircularLoadingView() }
                } else {
                    // This row has code = null and serves as the no-promo choice. Its tap sends
                    // SelectPromo(null) to clear the selected promo code.
                    item {
                        PromoCodeItem(
                            selectedPromoCode = viewModel.state.selectedPromoCode,
                            onItemClick = {
                                viewModel.onIntent(PaymentViewModel.PaymentIntent.SelectPromo(null))
                            },
                            code = null
                        )
                    }
                    // PromoCodeItem passes the tapped code back as it, and that value is forwarded
                    // to SelectPromo rather than the captured promoCode.
                    items(viewModel.state.promoCodes) { promoCode ->
                        PromoCodeItem(
                            code = promoCode,
                            selectedPromoCode = viewModel.state.selectedPromoCode,
                            onItemClick = {
                                viewModel.onIntent(PaymentViewModel.PaymentIntent.SelectPromo(it))
                            }
                        )
                    }
                    // Wrapping onAddPromoClick in a lambda behaves the same as passing it
                    // directly, as the add-card button does.
                    item {
                        AddButton(
                            text = stringResource(id = R.string.payment_add_promo_title),
                            painter = painterResource(id = R.drawable.ic_add),
                            onAddClick = { onAddPromoClick() }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Full-width placeholder with a fixed height of 100.dp and a centered spinner. It is used in both
 * sections while state.isLoading is true.
 */
@Composable
internal fun CircularLoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(sizeMedium), color = MaterialTheme.colors.primary
        )
    }
}
