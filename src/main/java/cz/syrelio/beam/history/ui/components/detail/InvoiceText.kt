/*
 * Renders an underlined full-width label that acts as a link: a tap logs the download through
 * HistoryAnalytics and then hands the receipt URL to the Compose URI handler. By default the
 * analytics instance comes from Koin, so a caller can pass its own.
 */
package cz.syrelio.beam.history.ui.components.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import cz.alvelix.taxi.shared.ui.style.BeloType
import cz.dorrevio.taxi.core.order.domain.model.Order
import cz.syrelio.beam.history.R
import cz.syrelio.beam.history.analytics.HistoryAnalytics
import org.koin.compose.koinInject

/**
 * Link to the ride's invoice; a tap opens [Order.receiptUrl] in the browser.
 */
@Composable
fun InvoiceText(order: Order, analytics: HistoryAnalytics = koinInject()) {
    // Read here during composition, because the click lambda is not composable and cannot read
    // composition locals.
    val uriHandler = LocalUriHandler.current
    // Padding comes after clickable in the chain, so the whole padded area reacts to taps, not
    // just the text.
    Text(
        text = stringResource(R.string.ride_history_invoice),
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // With a null receiptUrl a tap does nothing, not even the analytics event.
                order.receiptUrl?.let {
                    analytics.invoiceDownloaded()
                    uriHandler.openUri(it)
                }
            }
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp),
        color = colorResource(R.color.purpleMain),
        textDecoration = TextDecoration.Underline,
        style = BeloType.appTypography.labelMedium
    )
}
