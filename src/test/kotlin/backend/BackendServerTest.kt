package backend

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The backend stand-in over HTTP and through the Firestore stand-in, as the app reaches it. */
class BackendServerTest {
    private lateinit var server: BackendServer
    private val http = HttpClient.newHttpClient()

    @Before
    fun setUp() {
        server = BackendServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun call(method: String, path: String, body: String = "", uid: String? = "customer-1"): Pair<Int, JsonElement> {
        val request = HttpRequest.newBuilder(URI("http://${server.address}$path"))
            .method(method, HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json")
            .apply { uid?.let { header("Authorization", "Bearer stub-id-token:$it") } }
            .build()
        val response = http.send(request, HttpResponse.BodyHandlers.ofString())
        return response.statusCode() to Json.parseToJsonElement(response.body())
    }

    private val ride = """
        {"fareId":"standard","from":{"latitude":50.07886,"longitude":14.43086,"placeId":"prg-narodni-muzeum"},
         "to":{"latitude":50.08103,"longitude":14.41348},"paymentMethod":"CASH","currency":"CZK"}
    """

    @Test
    fun orderLifecycle() {
        assertEquals(401, call("GET", "/v1/customer/customer-1", uid = null).first)
        assertEquals(200, call("POST", "/v1/customer/signIn", """{"phone":"+420777123456","fcmToken":"t","firstName":"Eva","lastName":null,"email":null}""").first)

        // The customer's order listener, as FirestoreOrderApiImpl sets it up.
        val firestore = FirebaseFirestore.getInstance()
        val snapshots = LinkedBlockingQueue<QuerySnapshot>()
        val registration = firestore.collection("orders")
            .whereEqualTo("customerRef", firestore.collection("customers").document("customer-1"))
            .orderBy("dateCreated", Query.Direction.DESCENDING)
            .limit(1)
            .addSnapshotListener { value, _ -> value?.let { snapshots.put(it) } }
        assertTrue(snapshots.poll(10, TimeUnit.SECONDS)!!.isEmpty)

        val (infoStatus, info) = call("POST", "/v1/order/info", ride.replace("\"fareId\":\"standard\",", ""))
        assertEquals(200, infoStatus)
        val prices = info.jsonObject["prices"]!!.jsonArray
        assertEquals(Catalog.fares.size, prices.size)
        assertTrue(info.jsonObject["distance"]!!.jsonPrimitive.long in 1_000..1_500)

        val (createStatus, created) = call("POST", "/v1/order", ride)
        assertEquals(200, createStatus)
        val orderId = created.jsonObject["orderId"]!!.jsonPrimitive.content

        val (againStatus, again) = call("POST", "/v1/order", ride)
        assertEquals(409, againStatus)
        assertEquals("CannotCreateOrderCustomerAlreadyHaveOrder", again.jsonObject["type"]!!.jsonPrimitive.content)

        fun nextState(): String {
            val snapshot = snapshots.poll(10, TimeUnit.SECONDS)!!
            return snapshot.documents.single().getString("state")!!
        }
        assertEquals("DRIVER_WAIT", nextState())
        val driverId = server.acceptOrder(orderId)
        assertEquals("DRIVER_MEETUP", nextState())
        server.driverArrived(orderId)
        assertEquals("CUSTOMER_WAIT", nextState())
        server.pickUpCustomer(orderId)
        assertEquals("IN_PROGRESS", nextState())
        server.finishOrder(orderId)
        val completed = snapshots.poll(10, TimeUnit.SECONDS)!!.documents.single()
        assertEquals("COMPLETED", completed.getString("state"))
        assertEquals("drivers/$driverId", completed.getDocumentReference("driverRef")!!.path)
        assertNotNull(completed.getTimestamp("dateCompleted"))
        assertTrue(completed.get("to.location") is GeoPoint)
        registration.remove()

        assertEquals(200, call("POST", "/v1/order/$orderId/rating/customer", """{"rating":"5","comment":"Fine"}""").first)
        val (_, history) = call("POST", "/v1/order/filtered?customerId=customer-1&limit=100", "{}")
        val listed = (history as JsonArray).single().jsonObject
        assertEquals(orderId, listed["id"]!!.jsonPrimitive.content)
        assertEquals("5", listed["rating"]!!.jsonObject["customerRating"]!!.jsonPrimitive.content)
    }

    @Test
    fun cancellationPenaltyAndDriverList() {
        call("POST", "/v1/customer/signIn", """{"phone":"+420777123456","fcmToken":"t"}""")
        val orderId = call("POST", "/v1/order", ride).second.jsonObject["orderId"]!!.jsonPrimitive.content
        assertEquals("NO_PENALTY", penalty(orderId))
        server.acceptOrder(orderId)
        assertEquals("FEE", penalty(orderId))
        assertEquals(200, call("POST", "/v1/customer/my/order/$orderId/cancel").first)
        assertEquals(200, call("POST", "/v1/customer/my/order/$orderId/cancel/reason", """{"type":"CHANGE_ROUTE","message":null}""").first)
        assertEquals("CUSTOMER_CANCELLED", server.document("orders/$orderId")!!["state"]!!.jsonPrimitive.content)

        val drivers = runBlocking { FirebaseFirestore.getInstance().collection("drivers").whereEqualTo("state", "ORDER_WAIT").get().await() }
        assertEquals(Catalog.drivers.count { it["state"]!!.jsonPrimitive.content == "ORDER_WAIT" }, drivers.size())
        assertTrue(drivers.documentChanges.all { it.type == DocumentChange.Type.ADDED })
    }

    private fun penalty(orderId: String) =
        (call("GET", "/v1/customer/my/order/$orderId/cancel/penalty").second as JsonObject)["type"]!!.jsonPrimitive.content
}
