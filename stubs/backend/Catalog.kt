// Stands in for the backend's reference data: fares, promo codes, feedback reasons, addresses and seeded drivers.
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Prices in hundredths of CZK; a ride costs bookingFare + perKm·km + perMinute·min, at least [minimum]. */
data class Fare(val id: String, val name: String, val bookingFare: Long, val perKm: Long, val perMinute: Long, val minimum: Long) {
    /** Rounded up to whole crowns. */
    fun price(meters: Long, seconds: Long): Long {
        val raw = maxOf(minimum, bookingFare + perKm * meters / 1000 + perMinute * seconds / 60)
        return (raw + 99) / 100 * 100
    }
}

/**
 * [discount] is in hundredths: of a percent for PERCENTAGE, of a crown for ABSOLUTE (taken off) and
 * FIXED (the whole price). A PERCENTAGE discount counts at most [maxApplicableFare] of the price.
 */
data class PromoDefinition(
    val code: String,
    val type: String,
    val discount: Long,
    val qty: Long,
    val until: Long,
    val maxApplicableFare: Long?,
    val title: String,
    val description: String,
)

data class FeedbackReason(val id: String, val type: String, val enabled: Boolean, val order: Int, val localization: Map<String, String>)

data class Address(
    val placeId: String,
    val name: String,
    val fullAddress: String,
    val street: String,
    val city: String,
    val postalCode: String,
    val country: String,
    val countryCode: String,
    val point: Point,
)

object Catalog {
    private const val DAY = 24 * 3600 * 1000L

    val fares = listOf(
        Fare("standard", "Standard", bookingFare = 4_000, perKm = 2_800, perMinute = 600, minimum = 12_000),
        Fare("comfort", "Comfort", bookingFare = 6_000, perKm = 3_600, perMinute = 800, minimum = 16_000),
        Fare("van", "Van", bookingFare = 8_000, perKm = 4_200, perMinute = 900, minimum = 20_000),
    )

    /** Validity is counted from [now] for the current codes; the last two ended in the past. */
    fun promoCodes(now: Long) = listOf(
        PromoDefinition("WELCOME20", "PERCENTAGE", 2_000, 1, now + 365 * DAY, 50_000, "20 % na první jízdu", "Sleva 20 % z jízdného do 500 Kč"),
        PromoDefinition("MINUS100", "ABSOLUTE", 10_000, 3, now + 90 * DAY, null, "100 Kč dolů", "Tři jízdy o 100 Kč levněji"),
        PromoDefinition("LETISTE499", "FIXED", 49_900, 2, now + 180 * DAY, null, "Letiště za 499 Kč", "Jízda za pevnou cenu 499 Kč"),
        PromoDefinition("LETO2023", "PERCENTAGE", 1_500, 5, 1_693_526_400_000L, null, "Léto 2023", "Sleva 15 % na letní jízdy"),
        PromoDefinition("JARO2024", "ABSOLUTE", 5_000, 2, 1_717_106_400_000L, null, "Jaro 2024", "50 Kč dolů na jarní jízdy"),
    )

    val feedbackReasons = listOf(
        FeedbackReason("app-error", "APP", true, 1, mapOf("cs" to "Chyba v aplikaci", "en" to "Problem with the app")),
        FeedbackReason("driver", "DRIVER", true, 2, mapOf("cs" to "Chování řidiče", "en" to "Driver's behaviour")),
        FeedbackReason("price", "PAYMENT", true, 3, mapOf("cs" to "Špatná cena nebo platba", "en" to "Wrong price or payment")),
        FeedbackReason("lost-item", "LOST_ITEM", true, 4, mapOf("cs" to "Zapomenutá věc ve voze", "en" to "Item left in the car")),
        FeedbackReason("other", "OTHER", true, 5, mapOf("cs" to "Jiné", "en" to "Other")),
        FeedbackReason("covid", "OTHER", false, 6, mapOf("cs" to "Hygienická opatření", "en" to "Hygiene measures")),
    )

    val addresses: List<Address> by lazy {
        resource("/places/addresses.json").jsonArray.map {
            val o = it.jsonObject
            fun s(key: String) = o[key]!!.jsonPrimitive.content
            Address(
                s("placeId"), s("name"), s("fullAddress"), s("street"), s("city"), s("postalCode"), s("country"),
                s("countryCode"), Point(o["latitude"]!!.jsonPrimitive.double, o["longitude"]!!.jsonPrimitive.double),
            )
        }
    }

    /** The seeded drivers as written in drivers.json. */
    val drivers: List<JsonObject> by lazy { resource("/backend/drivers.json").jsonArray.map { it.jsonObject } }

    fun address(placeId: String) = addresses.firstOrNull { it.placeId == placeId }

    fun nearestAddress(p: Point): Pair<Address, Double>? =
        addresses.map { it to Geo.distanceMeters(it.point, p) }.minByOrNull { it.second }

    private fun resource(path: String) = Json.parseToJsonElement(
        Catalog::class.java.getResourceAsStream(path)?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: error("Missing class path resource $path")
    )
}
