// Stands in for the taxi backend and its Firestore: the customer app's HTTP API, the document endpoints and a driver stand-in.
package backend

import backend.Values.asDouble
import backend.Values.asLong
import backend.Values.asString
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Start with [start]; the app's Ktor client and the Firestore stand-in find it through the system
 * property `beam.server`. The driver's device is played by [acceptOrder] … [systemCancelOrder]
 * (also over HTTP under /stub/).
 */
class BackendServer private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
    val backend: Backend,
) {
    val port: Int get() = server.address.port

    /** "<loopback address>:<port>", the value of `beam.server`. */
    val address: String
        get() = server.address.address.hostAddress.let { if (':' in it) "[$it]" else it } + ":$port"

    val store: DocumentStore get() = backend.store

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
        if (System.getProperty(PROPERTY) == address) System.clearProperty(PROPERTY)
    }

    /** A driver takes the order ([driverId], or the nearest free one) and drives to the pickup; returns the driver id. */
    fun acceptOrder(orderId: String, driverId: String? = null): String = backend.accept(orderId, driverId)

    fun driverArrived(orderId: String) = backend.arrive(orderId)

    fun pickUpCustomer(orderId: String) = backend.pickUp(orderId)

    fun finishOrder(orderId: String) = backend.finish(orderId)

    fun driverCancelOrder(orderId: String, reason: String = "ANOTHER_REASON", message: String? = null) =
        backend.driverCancel(orderId, reason, message)

    fun systemCancelOrder(orderId: String) = backend.systemCancel(orderId)

    fun moveDriver(driverId: String, latitude: Double, longitude: Double) = backend.moveDriver(driverId, Point(latitude, longitude))

    fun activeOrderId(customerUid: String): String? = backend.activeOrderId(customerUid)

    /** Gives a signed-in customer a saved card (as a confirmed Stripe SetupIntent would); returns its id. */
    fun addCard(customerUid: String, brand: String = "visa", lastFour: String = "4242", expMonth: Int = 12, expYear: Int = 2030): String =
        backend.addCard(customerUid, brand, lastFour, expMonth, expYear)

    /** The Firestore document at [path] as tagged JSON, or null. */
    fun document(path: String): JsonObject? = store.get(path)

    private fun routes(r: Router) {
        val b = backend
        // customer
        r.route("POST", "/v1/customer/signIn") { b.signIn(it.uid, it.body) }
        r.route("PATCH", "/v1/customer/my") { b.updateProfile(it.uid, it.body) }
        r.route("POST", "/v1/customer/my/favourite") { b.setFavourite(it.uid, it.body) }
        r.route("DELETE", "/v1/customer/my/favourite") { b.deleteFavourite(it.uid, it.body) }
        r.route("GET", "/v1/customer/my/cards") { b.cards(it.uid) }
        r.route("DELETE", "/v1/customer/my/card/{cardId}") { b.deleteCard(it.uid, it.param("cardId")) }
        r.route("GET", "/v1/customer/my/card/setupToken") { b.setupToken(it.uid) }
        r.route("GET", "/v1/customer/my/promo") { b.promoCodes(it.uid) }
        r.route("POST", "/v1/customer/my/promo/claim/{code}") { b.claimPromoCode(it.uid, it.param("code")) }
        r.route("POST", "/v1/customer/my/order/{id}/cancel") { b.customerCancel(it.uid, it.param("id")) }
        r.route("GET", "/v1/customer/my/order/{id}/cancel/penalty") { b.cancelPenalty(it.uid, it.param("id")) }
        r.route("POST", "/v1/customer/my/order/{id}/cancel/reason") { b.cancelReason(it.uid, it.param("id"), it.body) }
        r.route("GET", "/v1/customer/{id}") { it.uid; b.customer(it.param("id")) }
        // orders and drivers
        r.route("POST", "/v1/order/info") { b.orderInfo(it.uid, it.body) }
        r.route("POST", "/v1/order/filtered") { b.orders(it.uid, it.query, it.body) }
        r.route("POST", "/v1/order") { call -> buildJsonObject { put("orderId", JsonPrimitive(b.createOrder(call.uid, call.body))) } }
        r.route("GET", "/v1/order/{id}") { b.order(it.uid, it.param("id")) }
        r.route("POST", "/v1/order/{id}/rating/{role}") { b.rate(it.uid, it.param("id"), it.param("role"), it.body) }
        r.route("GET", "/v1/driver/{id}") { it.uid; b.driver(it.param("id")) }
        // location and feedback
        r.route("POST", "/v1/location/address/geocode") {
            it.uid
            val lat = it.body["latitude"].asDouble()
            val lng = it.body["longitude"].asDouble()
            if (lat == null || lng == null) throw ApiError(400, "CannotFindAddress", "latitude and longitude are required")
            b.geocode(Point(lat, lng))
        }
        r.route("GET", "/v1/location/address/placeId/{placeId}") { it.uid; b.addressByPlaceId(it.param("placeId")) }
        r.route("GET", "/v1/feedback/reason/all") { it.uid; b.feedbackReasons(it.query["enabled"] == "true") }
        r.route("POST", "/v1/my/feedback") { b.postFeedback(it.uid, it.body) }
        r.route("GET", "/receipts/{id}") { b.receipt(it.param("id")) }

        // Firestore stand-in
        r.route("POST", "/firestore/get") { call ->
            val path = call.body["path"].asString()!!
            DocumentStore.docJson(path, store.get(path))
        }
        r.route("POST", "/firestore/update") { call ->
            val path = call.body["path"].asString()!!
            val fields = (call.body["fields"] as? JsonObject) ?: JsonObject(emptyMap())
            if (!store.update(path, fields)) throw ApiError(404, "NOT_FOUND", "No document to update: $path")
        }
        r.route("POST", "/firestore/query") { call -> queryResult(call.body["query"]!!.jsonObject) }
        r.route("POST", "/firestore/listen") { call -> listen(call.body) }

        // driver's device and test seeding
        r.route("POST", "/stub/driver/orders/{id}/accept") { call ->
            buildJsonObject { put("driverId", JsonPrimitive(acceptOrder(call.param("id"), call.body["driverId"].asString()))) }
        }
        r.route("POST", "/stub/driver/orders/{id}/arrive") { driverArrived(it.param("id")) }
        r.route("POST", "/stub/driver/orders/{id}/pickup") { pickUpCustomer(it.param("id")) }
        r.route("POST", "/stub/driver/orders/{id}/finish") { finishOrder(it.param("id")) }
        r.route("POST", "/stub/driver/orders/{id}/cancel") {
            driverCancelOrder(it.param("id"), it.body["type"].asString() ?: "ANOTHER_REASON", it.body["message"].asString())
        }
        r.route("POST", "/stub/driver/orders/{id}/systemCancel") { systemCancelOrder(it.param("id")) }
        r.route("POST", "/stub/drivers/{id}/location") {
            moveDriver(it.param("id"), it.body["latitude"].asDouble()!!, it.body["longitude"].asDouble()!!)
        }
        r.route("GET", "/stub/customers/{uid}/activeOrder") { call ->
            buildJsonObject { put("orderId", activeOrderId(call.param("uid"))?.let { JsonPrimitive(it) } ?: JsonNull) }
        }
        r.route("POST", "/stub/customers/{uid}/cards") { call ->
            val id = addCard(call.param("uid"), call.body["brand"].asString() ?: "visa", call.body["last4"].asString() ?: "4242",
                call.body["expMonth"].asLong()?.toInt() ?: 12, call.body["expYear"].asLong()?.toInt() ?: 2030)
            buildJsonObject { put("id", JsonPrimitive(id)) }
        }
        r.route("POST", "/stub/setupIntents/confirm") { call ->
            val id = backend.confirmSetupIntent(call.body["clientSecret"].asString()!!, call.body["brand"].asString() ?: "visa",
                call.body["last4"].asString() ?: "4242", call.body["expMonth"].asLong()?.toInt() ?: 12,
                call.body["expYear"].asLong()?.toInt() ?: 2030)
            buildJsonObject { put("id", JsonPrimitive(id)) }
        }
    }

    private fun queryResult(spec: JsonObject): JsonObject {
        val collection = spec["collection"].asString()!!
        return buildJsonObject { put("documents", DocumentStore.docsJson(collection, store.query(spec))) }
    }

    /**
     * Long poll: answers at once when the result's etag differs from the one sent, else waits for
     * writes until it does or until waitMs passes ({"unchanged": true}).
     */
    private fun listen(body: JsonObject): JsonObject {
        val seenEtag = body["etag"].asString()
        val waitMs = body["waitMs"].asLong() ?: 20_000L
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            val version = store.version
            val result: JsonElement = body["document"].asString()?.let { DocumentStore.docJson(it, store.get(it)) }
                ?: queryResult(body["query"]!!.jsonObject)
            val etag = DocumentStore.etag(result)
            if (etag != seenEtag) {
                return buildJsonObject {
                    put("etag", JsonPrimitive(etag))
                    put("result", result)
                }
            }
            val left = end - System.currentTimeMillis()
            if (left <= 0) return buildJsonObject { put("unchanged", JsonPrimitive(true)); put("etag", JsonPrimitive(etag)) }
            store.awaitChange(version, left)
        }
    }

    companion object {
        const val PROPERTY = "beam.server"

        /**
         * Listens on 127.0.0.1 ([port] 0 = a free one), seeds the drivers of drivers.json and, unless
         * [setSystemProperty] is false, sets `beam.server` to its address.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, setSystemProperty: Boolean = true): BackendServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "backend-http").apply { isDaemon = true } }
            val server = BackendServer(http, executor, Backend(DocumentStore()))
            val router = Router()
            server.routes(router)
            http.createContext("/") { router.handle(it) }
            http.executor = executor
            http.start()
            server.backend.publicBaseUrl = "http://${server.address}"
            if (setSystemProperty) System.setProperty(PROPERTY, server.address)
            return server
        }

        /** Runs the server until the process is killed: `java ... backend.BackendServer [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("Backend stand-in listening on ${server.address}")
            Thread.currentThread().join()
        }
    }
}
