// Stands in for the taxi backend's business logic: customers, cards, promo codes, addresses, feedback and orders.
package backend

import backend.Values.asDouble
import backend.Values.asGeo
import backend.Values.asLong
import backend.Values.asMillis
import backend.Values.asRef
import backend.Values.asString
import backend.Values.at
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import java.security.SecureRandom

/**
 * All state lives in [store] as Firestore-shaped documents (orders/{id}, drivers/{id},
 * customers/{uid} with the subcollections cards, promo and setupIntents, feedback/{id}), so
 * the Firestore stand-in sees every write. Amounts are in hundredths of CZK.
 */
class Backend(val store: DocumentStore, private val clock: () -> Long = System::currentTimeMillis) {

    /** Where receipts are served, set by the server once it listens. */
    var publicBaseUrl: String = ""

    private val promoTable = Catalog.promoCodes(clock())
    private val random = SecureRandom()

    init {
        Catalog.drivers.forEach { seedDriver(it) }
    }

    // ---- drivers -------------------------------------------------------------------------

    /** Writes drivers/{id} from an entry of drivers.json. */
    fun seedDriver(seed: JsonObject) {
        val id = seed["id"].asString()!!
        val data = seed.toMutableMap()
        data.remove("id")
        val lat = data.remove("latitude").asDouble()!!
        val lng = data.remove("longitude").asDouble()!!
        data["location"] = obj("location" to Values.geo(lat, lng))
        store.set("drivers/$id", JsonObject(data))
    }

    fun driver(id: String): JsonObject {
        val d = store.get("drivers/$id") ?: throw ApiError(404, "DriverNotFound", "Driver $id not found")
        val count = d["ratingCount"].asLong() ?: 0
        val rating = if (count > 0) (d["ratingSum"].asLong() ?: 0).toDouble() / count else 0.0
        return obj(
            "id" to str(id),
            "firstName" to d["firstName"], "lastName" to d["lastName"], "phone" to d["phone"], "email" to d["email"],
            "isVerified" to d["isVerified"],
            "currentLocation" to d.at("location.location").asGeo()?.let { (lat, lng) -> locationDto(Point(lat, lng)) },
            "rating" to JsonPrimitive(rating),
            "car" to d["car"], "state" to d["state"], "companyId" to d["companyId"], "regionId" to d["regionId"],
            "photoUrl" to d["photo"], "type" to d["type"], "legalInfo" to d["legalInfo"],
        )
    }

    fun moveDriver(driverId: String, p: Point) = store.transaction {
        if (store.get("drivers/$driverId") == null) throw ApiError(404, "DriverNotFound", "Driver $driverId not found")
        store.update("drivers/$driverId", "location.location" to Values.geo(p.latitude, p.longitude))
    }

    private fun driverPoint(d: JsonObject) = d.at("location.location").asGeo()?.let { Point(it.first, it.second) }

    /** Free drivers in the region of [p], nearest first, with their distance. */
    private fun freeDrivers(p: Point): List<Pair<String, Double>> {
        val region = Region.of(p)
        return store.collection("drivers")
            .filter { it.second["state"].asString() == "ORDER_WAIT" }
            .mapNotNull { (id, d) -> driverPoint(d)?.let { id to it } }
            .filter { Region.of(it.second) == region }
            .map { (id, at) -> id to Geo.distanceMeters(at, p) }
            .sortedBy { it.second }
    }

    // ---- customers -----------------------------------------------------------------------

    private fun customerDoc(uid: String) =
        store.get("customers/$uid") ?: throw ApiError(404, "CustomerNotFound", "Customer $uid not found")

    fun signIn(uid: String, body: JsonObject) = store.transaction {
        val phone = body["phone"].asString()?.takeIf { it.isNotBlank() }
            ?: throw ApiError(400, "InvalidPhone", "Phone number is required")
        val email = body["email"].asString()
        checkEmail(email)
        val existing = store.get("customers/$uid")
        val fields = mutableMapOf<String, JsonElement>(
            "phone" to str(phone),
            "fcmRegistrationToken" to (body["fcmToken"] ?: JsonNull),
        )
        listOf("firstName", "lastName").forEach { key -> body[key].asString()?.let { fields[key] = str(it) } }
        email?.let { fields["email"] = str(it) }
        if (existing == null) {
            // The Stripe customer id is built here from the uid, "cus_" followed by at most 14 of
            // its letters and digits, and no Stripe customer is created. Stripe, by contrast,
            // assigns the id of each customer it creates.
            store.set(
                "customers/$uid", JsonObject(
                    mapOf(
                        "firstName" to JsonNull, "lastName" to JsonNull, "email" to JsonNull,
                        "stripeCustomerId" to str("cus_" + uid.filter { it.isLetterOrDigit() }.take(14)),
                        "lastStripePaymentMethodId" to JsonNull,
                        "firstFavoriteAddress" to JsonNull, "secondFavoriteAddress" to JsonNull,
                        "ratingSum" to Values.num(0L), "ratingCount" to Values.num(0L),
                        "lateCancellations" to Values.num(0L), "blockedUntil" to JsonNull,
                        "dateCreated" to Values.timestamp(clock()),
                    ) + fields
                )
            )
        } else {
            store.update("customers/$uid", fields)
        }
    }

    fun customer(id: String): JsonObject {
        val c = customerDoc(id)
        val count = c["ratingCount"].asLong() ?: 0
        return obj(
            "id" to str(id),
            "firstName" to c["firstName"], "lastName" to c["lastName"], "email" to c["email"], "phone" to c["phone"],
            "rating" to if (count > 0) JsonPrimitive((c["ratingSum"].asLong() ?: 0).toDouble() / count) else null,
            "stripeCustomerId" to c["stripeCustomerId"],
            "stripePaymentMethodId" to c["lastStripePaymentMethodId"],
            "lastStripePaymentMethodId" to c["lastStripePaymentMethodId"],
            "firstFavoriteAddress" to (c["firstFavoriteAddress"] as? JsonObject)?.let { docLocationToDto(it) },
            "secondFavoriteAddress" to (c["secondFavoriteAddress"] as? JsonObject)?.let { docLocationToDto(it) },
        )
    }

    fun updateProfile(uid: String, body: JsonObject) = store.transaction {
        customerDoc(uid)
        val email = body["email"].asString()
        checkEmail(email)
        val fields = listOf("email", "firstName", "lastName")
            .mapNotNull { key -> body[key].asString()?.let { key to str(it.trim()) } }.toMap()
        store.update("customers/$uid", fields)
    }

    private fun checkEmail(email: String?) {
        if (email != null && !EMAIL.matches(email.trim())) throw ApiError(400, "InvalidEmail", "Invalid e-mail address $email")
    }

    private fun favouriteField(body: JsonObject) = when (body["index"].asLong()) {
        0L -> "firstFavoriteAddress"
        1L -> "secondFavoriteAddress"
        else -> throw ApiError(400, "InvalidFavouriteIndex", "Favourite index must be 0 or 1")
    }

    fun setFavourite(uid: String, body: JsonObject) = store.transaction {
        customerDoc(uid)
        val field = favouriteField(body)
        val location = (body["location"] ?: body["address"]) as? JsonObject
            ?: throw ApiError(400, "AddressNotFound", "Favourite address is missing")
        store.update("customers/$uid", field to dtoLocationToDoc(location))
    }

    fun deleteFavourite(uid: String, body: JsonObject) = store.transaction {
        customerDoc(uid)
        store.update("customers/$uid", favouriteField(body) to JsonNull)
    }

    // ---- cards ---------------------------------------------------------------------------

    fun cards(uid: String): JsonArray {
        val selected = customerDoc(uid)["lastStripePaymentMethodId"].asString()
        return buildJsonArray {
            store.collection("customers/$uid/cards").sortedBy { it.second["dateCreated"].asMillis() }.forEach { (id, c) ->
                add(obj(
                    "id" to str(id), "brand" to c["brand"], "lastFour" to c["lastFour"],
                    "expMonth" to c["expMonth"], "expYear" to c["expYear"], "selected" to JsonPrimitive(id == selected),
                ))
            }
        }
    }

    fun addCard(uid: String, brand: String, lastFour: String, expMonth: Int, expYear: Int): String = store.transaction {
        customerDoc(uid)
        require(lastFour.length == 4 && lastFour.all { it.isDigit() }) { "lastFour must be 4 digits" }
        val id = "pm_" + randomId(24)
        store.set("customers/$uid/cards/$id", JsonObject(mapOf(
            "brand" to str(brand.lowercase()), "lastFour" to str(lastFour),
            "expMonth" to Values.num(expMonth.toLong()), "expYear" to Values.num(expYear.toLong()),
            "dateCreated" to Values.timestamp(clock()),
        )))
        id
    }

    fun deleteCard(uid: String, cardId: String) = store.transaction {
        val path = "customers/$uid/cards/$cardId"
        store.get(path) ?: throw ApiError(404, "CardNotFound", "Card $cardId not found")
        store.remove(path)
        if (customerDoc(uid)["lastStripePaymentMethodId"].asString() == cardId) {
            store.update("customers/$uid", "lastStripePaymentMethodId" to JsonNull)
        }
    }

    /** A Stripe-like SetupIntent; [confirmSetupIntent] turns it into a card as Stripe's webhook would. */
    fun setupToken(uid: String): JsonObject = store.transaction {
        customerDoc(uid)
        val id = "seti_" + randomId(24)
        val secret = id + "_secret_" + randomId(24)
        store.set("customers/$uid/setupIntents/$id", JsonObject(mapOf(
            "clientSecret" to str(secret), "status" to str("requires_payment_method"), "dateCreated" to Values.timestamp(clock()),
        )))
        obj("clientSecret" to str(secret))
    }

    /**
     * Brand, last four digits and expiry arrive as plain arguments and are stored as given,
     * whereas Stripe derives them from the card it collected. Here any brand string and any expiry
     * pass, and only the four-digit lastFour is checked, in addCard.
     */
    fun confirmSetupIntent(clientSecret: String, brand: String, lastFour: String, expMonth: Int, expYear: Int): String =
        store.transaction {
            val id = clientSecret.substringBefore("_secret_")
            val uid = store.collection("customers").map { it.first }
                .firstOrNull { store.get("customers/$it/setupIntents/$id")?.get("clientSecret").asString() == clientSecret }
                ?: throw ApiError(404, "SetupIntentNotFound", "No setup intent for this client secret")
            val path = "customers/$uid/setupIntents/$id"
            if (store.get(path)!!["status"].asString() == "succeeded") throw ApiError(409, "SetupIntentUsed", "Setup intent already confirmed")
            val card = addCard(uid, brand, lastFour, expMonth, expYear)
            store.update(path, "status" to str("succeeded"), "paymentMethod" to str(card))
            card
        }

    // ---- promo codes ---------------------------------------------------------------------

    fun promoCodes(uid: String): JsonArray {
        customerDoc(uid)
        return buildJsonArray {
            store.collection("customers/$uid/promo").sortedBy { it.second["dateClaimed"].asMillis() }
                .forEach { (id, p) -> add(promoDto(id, p)) }
        }
    }

    fun claimPromoCode(uid: String, code: String): JsonObject = store.transaction {
        customerDoc(uid)
        val normalized = code.trim().uppercase()
        val definition = promoTable.firstOrNull { it.code == normalized }
            ?: throw ApiError(404, "PromoCodeNotFound", "Promo code $code does not exist")
        if (definition.until < clock()) throw ApiError(410, "PromoCodeExpired", "Promo code $code has expired")
        val path = "customers/$uid/promo/${definition.code}"
        if (store.get(path) != null) throw ApiError(409, "PromoCodeAlreadyClaimed", "Promo code $code is already claimed")
        store.set(path, JsonObject(mapOf(
            "type" to str(definition.type), "currency" to str("CZK"), "discount" to Values.num(definition.discount),
            "qty" to Values.num(definition.qty), "until" to Values.timestamp(definition.until), "used" to JsonNull,
            "maxApplicableFare" to (definition.maxApplicableFare?.let { Values.num(it) } ?: JsonNull),
            "title" to str(definition.title), "description" to str(definition.description),
            "dateClaimed" to Values.timestamp(clock()),
        )))
        promoDto(definition.code, store.get(path)!!)
    }

    private fun promoDto(id: String, p: JsonObject) = obj(
        "id" to str(id), "discount" to p["discount"], "currency" to p["currency"], "qty" to p["qty"], "type" to p["type"],
        "until" to p["until"].asMillis()?.let { Values.num(it) }, "used" to p["used"].asMillis()?.let { Values.num(it) },
        "maxApplicableFare" to p["maxApplicableFare"], "title" to p["title"], "description" to p["description"],
    )

    /** The customer's usable promo code [id], or the error the app maps. */
    private fun heldPromo(uid: String, id: String): JsonObject {
        val p = store.get("customers/$uid/promo/$id") ?: throw ApiError(404, "PromoCodeNotFound", "Promo code $id is not claimed")
        if ((p["until"].asMillis() ?: 0) < clock() || p["used"].asMillis() != null || (p["qty"].asLong() ?: 0) <= 0) {
            throw ApiError(410, "PromoCodeExpired", "Promo code $id can no longer be used")
        }
        return p
    }

    private fun applyPromo(price: Long, p: JsonObject): Long {
        val discount = p["discount"].asLong() ?: 0
        val discounted = when (p["type"].asString()) {
            "PERCENTAGE" -> price - minOf(price, p["maxApplicableFare"].asLong() ?: price) * discount / 10_000
            "FIXED" -> minOf(price, discount)
            else -> maxOf(0, price - discount)
        }
        return (discounted + 99) / 100 * 100
    }

    // ---- addresses -----------------------------------------------------------------------

    fun addressByPlaceId(placeId: String): JsonObject =
        Catalog.address(placeId)?.let { addressDto(it) } ?: throw ApiError(404, "CannotFindAddress", "No place $placeId")

    /** The nearest known address, if one is within [GEOCODE_RADIUS_M]. */
    fun geocode(p: Point): JsonObject {
        val (address, distance) = Catalog.nearestAddress(p) ?: throw ApiError(404, "CannotFindAddress", "No addresses")
        if (distance > GEOCODE_RADIUS_M) throw ApiError(404, "CannotFindAddress", "No address near ${p.latitude}, ${p.longitude}")
        return addressDto(address)
    }

    // ---- feedback ------------------------------------------------------------------------

    fun feedbackReasons(enabledOnly: Boolean) = buildJsonArray {
        Catalog.feedbackReasons.filter { !enabledOnly || it.enabled }.sortedBy { it.order }.forEach {
            add(obj(
                "id" to str(it.id), "type" to str(it.type), "enabled" to JsonPrimitive(it.enabled),
                "order" to JsonPrimitive(it.order), "localization" to JsonObject(it.localization.mapValues { e -> str(e.value) }),
            ))
        }
    }

    fun postFeedback(uid: String, body: JsonObject) = store.transaction {
        val reasonId = body["reasonId"].asString()
        if (Catalog.feedbackReasons.none { it.id == reasonId && it.enabled }) {
            throw ApiError(400, "FeedbackReasonNotFound", "Unknown feedback reason $reasonId")
        }
        val orderId = body["orderId"].asString()
        orderId?.let { ownOrder(uid, it) }
        store.set("feedback/" + randomId(20), JsonObject(mapOf(
            "customerRef" to Values.ref("customers/$uid"), "reasonId" to str(reasonId),
            "text" to (body["text"] ?: JsonNull), "orderRef" to (orderId?.let { Values.ref("orders/$it") } ?: JsonNull),
            "dateCreated" to Values.timestamp(clock()),
        )))
    }

    // ---- orders --------------------------------------------------------------------------

    private class Route(val stops: List<JsonObject>, val regionId: String, val meters: Long, val seconds: Long, val polyline: String)

    /** Resolves {latitude, longitude, placeId} stops into location maps and measures the route. */
    private fun route(body: JsonObject): Route {
        val raw = listOf(body["from"]) + (body["waypoints"] as? JsonArray).orEmpty() + listOf(body["to"])
        val points = raw.map { e ->
            val o = e as? JsonObject ?: throw ApiError(400, "CannotCalculateOrderInfo", "from and to are required")
            val lat = o["latitude"].asDouble()
            val lng = o["longitude"].asDouble()
            if (lat == null || lng == null) throw ApiError(400, "CannotCalculateOrderInfo", "Stop without coordinates")
            o to Point(lat, lng)
        }
        val region = Region.of(points.first().second)
            ?: throw ApiError(400, "PointNotInAnyRegion", "Pickup is outside of the served areas")
        if (points.any { Region.of(it.second) != region }) {
            throw ApiError(400, "OrderOutsideOfRegion", "The ride leaves the ${region.id} area")
        }
        val meters = Geo.routeMeters(points.map { it.second })
        if (meters < MIN_RIDE_M) throw ApiError(400, "CannotCalculateOrderInfo", "Pickup and destination are the same place")
        return Route(
            stops = points.map { (o, p) -> stopLocation(o["placeId"].asString(), p) },
            regionId = region.id, meters = meters, seconds = Geo.durationSeconds(meters.toDouble()),
            polyline = Geo.encodePolyline(Geo.routePoints(points.map { it.second })),
        )
    }

    /** A known place keeps its address; a bare point takes the text of an address next to it. */
    private fun stopLocation(placeId: String?, p: Point): JsonObject {
        val known = placeId?.let { Catalog.address(it) }
            ?: Catalog.nearestAddress(p)?.takeIf { it.second <= SAME_PLACE_M }?.first
        return if (known != null) addressDoc(known, p, placeId ?: known.placeId) else obj("location" to Values.geo(p.latitude, p.longitude), "placeId" to placeId?.let { str(it) })
    }

    fun orderInfo(uid: String, body: JsonObject): JsonObject {
        customerDoc(uid)
        val route = route(body)
        val promo = body["promoCode"].asString()?.let { it to heldPromo(uid, it) }
        val drivers = freeDrivers(route.stops.first().docPoint())
        val prices = buildJsonArray {
            Catalog.fares.forEach { fare ->
                val base = fare.price(route.meters, route.seconds)
                add(obj(
                    "fareId" to str(fare.id), "name" to str(fare.name),
                    "price" to Values.num(promo?.let { applyPromo(base, it.second) } ?: base), "basePrice" to Values.num(base),
                    "usedPromoCode" to promo?.let { str(it.first) },
                ))
            }
        }
        return buildJsonObject {
            put("from", docLocationToDto(route.stops.first()))
            put("waypoints", JsonArray(route.stops.drop(1).dropLast(1).map { docLocationToDto(it) }))
            put("to", docLocationToDto(route.stops.last()))
            put("distance", Values.num(route.meters))
            put("duration", Values.num(route.seconds))
            put("durationInTraffic", Values.num(route.seconds * trafficFactorPercent() / 100))
            put("closestDriverArrival", drivers.firstOrNull()?.let { Values.num(Geo.durationSeconds(it.second)) } ?: JsonNull)
            put("availableDrivers", JsonPrimitive(drivers.size))
            put("prices", prices)
            put("polyLine", str(route.polyline))
        }
    }

    /** Rush hours (7-9, 16-18 local) take half as long again. */
    private fun trafficFactorPercent(): Long {
        val hour = java.time.Instant.ofEpochMilli(clock()).atZone(java.time.ZoneId.of("Europe/Prague")).hour
        return if (hour in 7..8 || hour in 16..17) 150 else 100
    }

    private fun activeOrder(uid: String): Pair<String, JsonObject>? =
        store.collection("orders").filter {
            it.second["customerRef"].asRef() == "customers/$uid" && it.second["state"].asString() in ACTIVE_STATES
        }.maxByOrNull { it.second["dateCreated"].asMillis() ?: 0 }

    fun activeOrderId(uid: String): String? = activeOrder(uid)?.first

    fun createOrder(uid: String, body: JsonObject): String = store.transaction {
        val customer = customerDoc(uid)
        if ((customer["blockedUntil"].asMillis() ?: 0) > clock()) {
            throw ApiError(403, "CannotCreateOrderCustomerBlocked", "Too many cancelled rides, ordering is blocked for a while")
        }
        activeOrder(uid)?.let { throw ApiError(409, "CannotCreateOrderCustomerAlreadyHaveOrder", "Order ${it.first} is still active") }
        val route = route(body)
        val fare = Catalog.fares.firstOrNull { it.id == body["fareId"].asString() }
            ?: throw ApiError(400, "CannotCalculatePrice", "Unknown fare ${body["fareId"].asString()}")
        val currency = body["currency"].asString()?.uppercase() ?: "CZK"
        if (currency != "CZK") throw ApiError(400, "CannotCalculatePrice", "Prices are in CZK only")

        val method = (body["paymentMethod"] ?: body["paymentMethodId"]).asString()?.uppercase()
        val stripeId = body["stripePaymentMethodId"].asString()?.takeIf { it.isNotBlank() }
        val card = stripeId?.let { store.get("customers/$uid/cards/$it") }
        when (method) {
            "CASH" -> Unit
            "CARD" -> if (card == null) throw ApiError(400, "CannotCreateOrderInvalidPayment", "A card payment needs one of your cards")
            "CARD_GOOGLE_PAY", "CARD_APPLE_PAY" ->
                if (stripeId == null) throw ApiError(400, "CannotCreateOrderInvalidPayment", "The wallet payment has no payment method")
            else -> throw ApiError(400, "CannotCreateOrderInvalidPayment", "Unknown payment method $method")
        }
        val promoId = body["promoCode"].asString()
        val promo = promoId?.let { heldPromo(uid, it) }
        val drivers = freeDrivers(route.stops.first().docPoint())
        if (drivers.isEmpty()) throw ApiError(409, "CannotCreateOrderNoDrivers", "No free drivers around the pickup")

        val base = fare.price(route.meters, route.seconds)
        val price = promo?.let { applyPromo(base, it) } ?: base
        promo?.let {
            val left = (it["qty"].asLong() ?: 1) - 1
            store.update("customers/$uid/promo/$promoId", "qty" to Values.num(left),
                "used" to if (left <= 0) Values.timestamp(clock()) else JsonNull)
        }
        val id = randomId(20)
        val etaFrom = Geo.durationSeconds(drivers.first().second)
        // The payment reservation exists only in this order document, and no request goes to
        // Stripe. Its payment intent id is "pi_" plus the order id, and its status is
        // requires_capture from the start. Stripe gives each PaymentIntent its own id and reaches
        // requires_capture only once the card is authorised. The brand and last4 fields are null
        // unless stripePaymentMethodId names one of the customer's saved cards.
        store.set("orders/$id", JsonObject(mapOf(
            "customerRef" to Values.ref("customers/$uid"), "driverRef" to JsonNull,
            "state" to str("DRIVER_WAIT"), "fare" to Values.num(price), "fareBase" to Values.num(base), "currency" to str(currency),
            "route" to obj("distance" to Values.num(route.meters), "duration" to Values.num(route.seconds), "polyline" to str(route.polyline)),
            "from" to route.stops.first(), "waypoints" to JsonArray(route.stops.drop(1).dropLast(1)), "to" to route.stops.last(),
            "currentWaypoint" to Values.num(0L), "regionId" to str(route.regionId),
            "rating" to obj("driverRating" to JsonNull, "driverComment" to JsonNull, "customerRating" to JsonNull, "customerComment" to JsonNull),
            "paymentMethod" to str(method), "categoryId" to str(fare.id),
            "etaFrom" to Values.num(etaFrom), "etaTo" to Values.num(etaFrom + route.seconds),
            "dateCreated" to Values.timestamp(clock()), "dateCompleted" to JsonNull, "dateDriverAssigned" to JsonNull,
            "promoCode" to (promoId?.let { str(it) } ?: JsonNull),
            "stripePayment" to if (method == "CASH") JsonNull else obj("reservation" to obj(
                "paymentIntentId" to str("pi_$id"), "paymentMethodId" to str(stripeId), "status" to str("requires_capture"),
                "refundId" to JsonNull, "brand" to card?.get("brand"), "last4" to card?.get("lastFour"),
            )),
            "cancellationReason" to JsonNull, "receiptUrl" to JsonNull,
        )))
        id
    }

    /** The order if the caller is its customer or its driver. */
    private fun ownOrder(uid: String, orderId: String): JsonObject {
        val o = store.get("orders/$orderId") ?: throw ApiError(404, "OrderNotFound", "Order $orderId not found")
        if (o["customerRef"].asRef() != "customers/$uid" && o["driverRef"].asRef() != "drivers/$uid") {
            throw ApiError(404, "OrderNotFound", "Order $orderId not found")
        }
        return o
    }

    fun order(uid: String, orderId: String): JsonObject = orderDto(orderId, ownOrder(uid, orderId))

    fun orders(uid: String, query: Map<String, String>, body: JsonObject): JsonArray {
        val customerId = query["customerId"]
        val driverId = query["driverId"]
        if ((customerId != null && customerId != uid) || (driverId != null && driverId != uid)) {
            throw ApiError(403, "Forbidden", "Only your own orders can be listed")
        }
        val states = (body["states"] as? JsonArray).orEmpty().mapNotNull { it.asString() }
        val from = query["from"]?.toLongOrNull()
        val to = query["to"]?.toLongOrNull()
        val limit = query["limit"]?.toIntOrNull() ?: 100
        return JsonArray(store.collection("orders").filter { (_, o) ->
            val created = o["dateCreated"].asMillis() ?: 0
            (if (driverId != null) o["driverRef"].asRef() == "drivers/$uid" else o["customerRef"].asRef() == "customers/$uid") &&
                (states.isEmpty() || o["state"].asString() in states) &&
                (from == null || created >= from) && (to == null || created <= to) &&
                (query["regionId"] == null || o["regionId"].asString() == query["regionId"])
        }.sortedByDescending { it.second["dateCreated"].asMillis() ?: 0 }.take(limit).map { (id, o) -> orderDto(id, o) })
    }

    /**
     * NO_PENALTY while no driver is on the way; once one is, a FEE (50 CZK while coming, 100 CZK
     * when waiting at the pickup), and CUSTOMER_BLOCK for the third such cancellation in a row.
     */
    private fun penalty(uid: String, orderId: String, o: JsonObject): Pair<String, Long> = when (o["state"].asString()) {
        "DRIVER_WAIT", "DRIVER_CONFIRM" -> "NO_PENALTY" to 0L
        "DRIVER_MEETUP", "CUSTOMER_WAIT" ->
            if ((customerDoc(uid)["lateCancellations"].asLong() ?: 0) >= MAX_LATE_CANCELLATIONS) "CUSTOMER_BLOCK" to 0L
            else "FEE" to if (o["state"].asString() == "DRIVER_MEETUP") 5_000L else 10_000L
        "CUSTOMER_CANCELLED", "DRIVER_CANCELLED", "SYSTEM_CANCELLED" ->
            throw ApiError(409, "CannotCancelOrderAlreadyBeenCancelled", "Order $orderId is already cancelled")
        else -> throw ApiError(409, "CannotCancelOrder", "Order $orderId can't be cancelled now")
    }

    private fun ownCustomerOrder(uid: String, orderId: String): JsonObject {
        val o = ownOrder(uid, orderId)
        if (o["customerRef"].asRef() != "customers/$uid") throw ApiError(404, "OrderNotFound", "Order $orderId not found")
        return o
    }

    fun cancelPenalty(uid: String, orderId: String): JsonObject = store.transaction {
        val (type, fee) = penalty(uid, orderId, ownCustomerOrder(uid, orderId))
        obj("type" to str(type), "fee" to Values.num(fee))
    }

    fun customerCancel(uid: String, orderId: String) = store.transaction {
        val o = ownCustomerOrder(uid, orderId)
        val (type, fee) = penalty(uid, orderId, o)
        val late = customerDoc(uid)["lateCancellations"].asLong() ?: 0
        when (type) {
            "FEE" -> store.update("customers/$uid", "lateCancellations" to Values.num(late + 1))
            "CUSTOMER_BLOCK" -> store.update("customers/$uid", "lateCancellations" to Values.num(0L),
                "blockedUntil" to Values.timestamp(clock() + BLOCK_MS))
        }
        val fields = mutableMapOf<String, JsonElement>("state" to str("CUSTOMER_CANCELLED"), "cancellationFee" to Values.num(fee))
        if (o["stripePayment"] is JsonObject) {
            // Only the reservation status changes, and the fee is kept in cancellationFee. Nothing
            // is captured or released, whereas on Stripe a held PaymentIntent becomes succeeded by
            // capturing an amount and canceled by releasing the hold. finish and endOrder set the
            // status the same way.
            fields["stripePayment.reservation.status"] = str(if (fee > 0) "succeeded" else "canceled")
        }
        store.update("orders/$orderId", fields)
        releaseDriver(o)
    }

    fun cancelReason(uid: String, orderId: String, body: JsonObject) = store.transaction {
        val o = ownCustomerOrder(uid, orderId)
        if (o["state"].asString() != "CUSTOMER_CANCELLED") {
            throw ApiError(409, "CannotUpdateOrderInvalidState", "Order $orderId is not cancelled by the customer")
        }
        val type = body["type"].asString()?.takeIf { it.isNotBlank() }
            ?: throw ApiError(400, "InvalidCancelReason", "Cancel reason type is required")
        store.update("orders/$orderId", "cancellationReason" to obj("type" to str(type), "message" to body["message"]))
    }

    fun rate(uid: String, orderId: String, role: String, body: JsonObject) = store.transaction {
        val o = store.get("orders/$orderId") ?: throw ApiError(404, "OrderNotFound", "Order $orderId not found")
        val (rater, ratedRef, prefix) = when (role) {
            "customer" -> Triple(o["customerRef"].asRef(), o["driverRef"].asRef(), "customer")
            "driver" -> Triple(o["driverRef"].asRef(), o["customerRef"].asRef(), "driver")
            else -> throw ApiError(404, "NotFound", "Unknown role $role")
        }
        if (rater != "${if (role == "customer") "customers" else "drivers"}/$uid") {
            throw ApiError(403, "CannotRateOrderInvalidUser", "Only the order's $role can rate it")
        }
        if (o["state"].asString() != "COMPLETED" || o.at("rating.${prefix}Rating").asLong() != null) {
            throw ApiError(409, "CannotRateOrderInvalidState", "Order $orderId can't be rated")
        }
        val rating = body["rating"].asString()?.toIntOrNull() ?: body["rating"].asLong()?.toInt()
        if (rating == null || rating !in 1..5) throw ApiError(400, "InvalidRating", "Rating must be 1 to 5")
        store.update("orders/$orderId", "rating.${prefix}Rating" to Values.num(rating.toLong()),
            "rating.${prefix}Comment" to (body["comment"] ?: JsonNull))
        ratedRef?.let { ref ->
            store.get(ref)?.let { rated ->
                store.update(ref, "ratingSum" to Values.num((rated["ratingSum"].asLong() ?: 0) + rating),
                    "ratingCount" to Values.num((rated["ratingCount"].asLong() ?: 0) + 1))
            }
        }
    }

    fun receipt(orderId: String): String {
        val o = store.get("orders/$orderId")?.takeIf { it["state"].asString() == "COMPLETED" }
            ?: throw ApiError(404, "OrderNotFound", "No receipt for order $orderId")
        fun esc(s: String?) = s.orEmpty().replace("&", "&amp;").replace("<", "&lt;")
        val rows = listOf(
            "Order" to orderId,
            "From" to o.at("from.address").asString(),
            "To" to o.at("to.address").asString(),
            "Distance" to "%.1f km".format((o.at("route.distance").asLong() ?: 0) / 1000.0),
            "Fare" to "%d %s".format((o["fare"].asLong() ?: 0) / 100, o["currency"].asString()),
            "Payment" to o["paymentMethod"].asString(),
        )
        return "<html><body><h1>Receipt</h1><table>" +
            rows.joinToString("") { "<tr><th>${esc(it.first)}</th><td>${esc(it.second)}</td></tr>" } + "</table></body></html>"
    }

    // ---- the driver's side (stand-in for the driver's device) ------------------------------

    private fun orderIn(orderId: String, vararg states: String): JsonObject {
        val o = store.get("orders/$orderId") ?: throw ApiError(404, "OrderNotFound", "Order $orderId not found")
        if (o["state"].asString() !in states) {
            throw ApiError(409, "CannotUpdateOrderInvalidState", "Order $orderId is ${o["state"].asString()}, expected one of ${states.toList()}")
        }
        return o
    }

    /** Assigns [driverId], or the nearest free driver, and sends it on the way (DRIVER_MEETUP). */
    fun accept(orderId: String, driverId: String? = null): String = store.transaction {
        val o = store.get("orders/$orderId") ?: throw ApiError(404, "OrderNotFound", "Order $orderId not found")
        if (o["state"].asString() !in listOf("DRIVER_WAIT", "DRIVER_CONFIRM")) {
            throw ApiError(409, "CannotAssignOrderInvalidState", "Order $orderId is ${o["state"].asString()}")
        }
        val pickup = o["from"]!!.jsonObject.docPoint()
        val id = driverId ?: freeDrivers(pickup).firstOrNull()?.first
            ?: throw ApiError(409, "DriverNotFound", "No free driver near order $orderId")
        val d = store.get("drivers/$id") ?: throw ApiError(404, "DriverNotFound", "Driver $id not found")
        if (d["state"].asString() != "ORDER_WAIT") throw ApiError(409, "CannotAssignOrderInvalidState", "Driver $id is not free")
        val etaFrom = Geo.durationSeconds(Geo.distanceMeters(driverPoint(d) ?: pickup, pickup))
        store.update("drivers/$id", "state" to str("BUSY"), "currentOrderRef" to Values.ref("orders/$orderId"))
        store.update("orders/$orderId", "state" to str("DRIVER_MEETUP"), "driverRef" to Values.ref("drivers/$id"),
            "dateDriverAssigned" to Values.timestamp(clock()),
            "etaFrom" to Values.num(etaFrom), "etaTo" to Values.num(etaFrom + (o.at("route.duration").asLong() ?: 0)))
        id
    }

    fun arrive(orderId: String) = store.transaction {
        val o = orderIn(orderId, "DRIVER_MEETUP")
        o["driverRef"].asRef()?.let { moveDriver(it.substringAfter('/'), o["from"]!!.jsonObject.docPoint()) }
        store.update("orders/$orderId", "state" to str("CUSTOMER_WAIT"), "etaFrom" to Values.num(0L),
            "etaTo" to Values.num(o.at("route.duration").asLong() ?: 0))
    }

    fun pickUp(orderId: String) = store.transaction {
        val o = orderIn(orderId, "CUSTOMER_WAIT")
        store.update("orders/$orderId", "state" to str("IN_PROGRESS"), "etaTo" to Values.num(o.at("route.duration").asLong() ?: 0))
    }

    fun finish(orderId: String) = store.transaction {
        val o = orderIn(orderId, "IN_PROGRESS")
        o["driverRef"].asRef()?.let { moveDriver(it.substringAfter('/'), o["to"]!!.jsonObject.docPoint()) }
        val fields = mutableMapOf<String, JsonElement>(
            "state" to str("COMPLETED"), "dateCompleted" to Values.timestamp(clock()), "etaFrom" to Values.num(0L),
            "etaTo" to Values.num(0L), "currentWaypoint" to Values.num((o["waypoints"] as? JsonArray)?.size?.toLong() ?: 0L),
            "receiptUrl" to str("$publicBaseUrl/receipts/$orderId"),
        )
        if (o["stripePayment"] is JsonObject) fields["stripePayment.reservation.status"] = str("succeeded")
        store.update("orders/$orderId", fields)
        releaseDriver(o)
    }

    fun driverCancel(orderId: String, type: String, message: String?) = store.transaction {
        val o = orderIn(orderId, "DRIVER_CONFIRM", "DRIVER_MEETUP", "CUSTOMER_WAIT")
        endOrder(orderId, o, "DRIVER_CANCELLED", type, message)
    }

    fun systemCancel(orderId: String) = store.transaction {
        val o = orderIn(orderId, *ACTIVE_STATES.toTypedArray())
        endOrder(orderId, o, "SYSTEM_CANCELLED", "SYSTEM_CANCEL", null)
    }

    private fun endOrder(orderId: String, o: JsonObject, state: String, type: String, message: String?) {
        val fields = mutableMapOf<String, JsonElement>(
            "state" to str(state), "cancellationReason" to obj("type" to str(type), "message" to message?.let { str(it) }),
        )
        if (o["stripePayment"] is JsonObject) fields["stripePayment.reservation.status"] = str("canceled")
        store.update("orders/$orderId", fields)
        releaseDriver(o)
    }

    private fun releaseDriver(o: JsonObject) {
        val ref = o["driverRef"].asRef() ?: return
        if (store.get(ref) != null) store.update(ref, "state" to str("ORDER_WAIT"), "currentOrderRef" to JsonNull)
    }

    // ---- shapes --------------------------------------------------------------------------

    private fun orderDto(id: String, o: JsonObject): JsonObject {
        val reservation = o.at("stripePayment.reservation") as? JsonObject
        val rating = o["rating"] as? JsonObject
        return obj(
            "id" to str(id),
            "customerId" to o["customerRef"].asRef()?.let { str(it.substringAfterLast('/')) },
            "driverId" to o["driverRef"].asRef()?.let { str(it.substringAfterLast('/')) },
            "state" to o["state"], "fare" to o["fare"], "fareBase" to o["fareBase"], "currency" to o["currency"],
            "route" to obj("distance" to o.at("route.distance"), "duration" to o.at("route.duration"), "polyline" to o.at("route.polyline")),
            "from" to docLocationToDto(o["from"]!!.jsonObject),
            "waypoints" to JsonArray((o["waypoints"] as? JsonArray).orEmpty().map { docLocationToDto(it.jsonObject) }),
            "currentWaypoint" to o["currentWaypoint"],
            "to" to docLocationToDto(o["to"]!!.jsonObject),
            "regionId" to o["regionId"],
            "rating" to rating?.let {
                obj("driverRating" to it["driverRating"], "driverComment" to it["driverComment"],
                    "customerRating" to it["customerRating"], "customerComment" to it["customerComment"])
            },
            "paymentMethod" to o["paymentMethod"], "fareId" to o["categoryId"],
            "etaFrom" to o["etaFrom"], "etaTo" to o["etaTo"],
            "dateCreated" to o["dateCreated"].asMillis()?.let { Values.num(it) },
            "dateCompleted" to o["dateCompleted"].asMillis()?.let { Values.num(it) },
            "dateDriverAssigned" to o["dateDriverAssigned"].asMillis()?.let { Values.num(it) },
            "promoCode" to o["promoCode"],
            "stripePayment" to reservation?.let {
                obj("paymentIntentId" to it["paymentIntentId"], "paymentMethodId" to it["paymentMethodId"], "status" to it["status"],
                    "refundId" to it["refundId"], "brand" to it["brand"], "last4" to it["last4"])
            },
            "cancellationReason" to (o["cancellationReason"] as? JsonObject)?.let { obj("type" to it["type"], "message" to it["message"]) },
            "receiptUrl" to o["receiptUrl"],
        )
    }

    private fun JsonObject.docPoint(): Point = this["location"].asGeo()!!.let { Point(it.first, it.second) }

    private fun locationDto(p: Point) = obj("latLng" to obj("latitude" to JsonPrimitive(p.latitude), "longitude" to JsonPrimitive(p.longitude)))

    /** Firestore shape {location: GeoPoint, address, ...} to the HTTP LocationDto {latLng, fullAddress, ...}. */
    private fun docLocationToDto(l: JsonObject): JsonObject {
        val p = l.docPoint()
        return obj(
            "latLng" to obj("latitude" to JsonPrimitive(p.latitude), "longitude" to JsonPrimitive(p.longitude)),
            "placeId" to l["placeId"], "fullAddress" to l["address"], "street" to l["street"], "city" to l["city"],
            "postalCode" to l["postalCode"], "country" to l["country"], "placeName" to l["placeName"],
        )
    }

    private fun dtoLocationToDoc(l: JsonObject): JsonObject {
        val latLng = l["latLng"] as? JsonObject ?: throw ApiError(400, "AddressNotFound", "Address without coordinates")
        return obj(
            "location" to Values.geo(latLng["latitude"].asDouble()!!, latLng["longitude"].asDouble()!!),
            "placeId" to l["placeId"], "address" to l["fullAddress"], "street" to l["street"], "city" to l["city"],
            "postalCode" to l["postalCode"], "country" to l["country"], "placeName" to l["placeName"],
        )
    }

    private fun addressDoc(a: Address, p: Point = a.point, placeId: String = a.placeId) = obj(
        "location" to Values.geo(p.latitude, p.longitude), "placeId" to str(placeId), "address" to str(a.fullAddress),
        "street" to str(a.street), "city" to str(a.city), "postalCode" to str(a.postalCode), "country" to str(a.country),
        "placeName" to str(a.name),
    )

    private fun addressDto(a: Address) = docLocationToDto(addressDoc(a))

    private fun randomId(length: Int) = (1..length).map { ID_CHARS[random.nextInt(ID_CHARS.length)] }.joinToString("")

    private fun str(s: String?): JsonElement = Values.str(s)

    /** A JSON object keeping every key; a Kotlin null is written as JSON null. */
    private fun obj(vararg entries: Pair<String, JsonElement?>) = JsonObject(entries.associate { it.first to (it.second ?: JsonNull) })

    companion object {
        val ACTIVE_STATES = listOf("DRIVER_WAIT", "DRIVER_CONFIRM", "DRIVER_MEETUP", "CUSTOMER_WAIT", "IN_PROGRESS")
        private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private const val GEOCODE_RADIUS_M = 3_000.0
        private const val SAME_PLACE_M = 60.0
        private const val MIN_RIDE_M = 100L
        private const val MAX_LATE_CANCELLATIONS = 2L
        private const val BLOCK_MS = 3600 * 1000L
    }
}
