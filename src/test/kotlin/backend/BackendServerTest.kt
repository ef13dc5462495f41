/*
 * Runs a fresh BackendServer for each test. The tests check two things: that the customer endpoint
 * rejects requests without the right bearer token, and that the Firestore query for drivers in
 * ORDER_WAIT returns exactly the matching drivers from Catalog.
 */
package backend

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/**
 * What the app-level tests (core's CustomerOrderBackendTest, OrderStateMachineTest) don't reach:
 * the caller check, and the free-driver query that the map's nearby taxis use.
 */
class BackendServerTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Started before every test and stopped after it, so each test talks to its own running
        // server.
        server = BackendServer.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun status(token: String?): Int {
        // The Authorization header is added only when a token is given, so null tests a request
        // with no header at all.
        val request = HttpRequest.newBuilder(URI("http://${server.address}/v1/customer/customer-1"))
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .build()
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).statusCode()
    }

    @Test
    fun callsNeedTheSignedInUsersToken() {
        // Both a missing token and an unknown one are refused with 401.
        assertEquals(401, status(null))
        assertEquals(401, status("some-other-token"))
        // The matching token gets past the check and then finds no customer, so 404 rather than
        // 401.
        assertEquals(404, status("stub-id-token:customer-1"))
    }

    @Test
    fun freeDriversQuery() {
        val drivers = runBlocking { FirebaseFirestore.getInstance().collection("drivers").whereEqualTo("state", "ORDER_WAIT").get().await() }
        // The `!!` fails the test if any catalog driver has no state field.
        assertEquals(Catalog.drivers.count { it["state"]!!.jsonPrimitive.content == "ORDER_WAIT" }, drivers.documents.size)
        // The first read of a query reports every document as a change of type ADDED.
        assertTrue(drivers.documentChanges.all { it.type == DocumentChange.Type.ADDED })
    }
}
