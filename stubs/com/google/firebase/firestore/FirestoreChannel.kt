// Stands in for firebase-firestore's network layer: HTTP calls to the backend stand-in named by the system property beam.server.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.Executors

internal object FirestoreChannel {
    private const val PROPERTY = "beam.server"
    private const val GEO = "\$geo"
    private const val TS = "\$ts"
    private const val REF = "\$ref"

    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "firestore-io").apply { isDaemon = true } }

    /** Runs [block] off the calling thread; its exception fails the task. */
    fun <T> task(block: () -> T?): Task<T> = Tasks.call(executor) { block() }

    /** POSTs [body] to the backend's [endpoint]; [onConnection] gets the connection so that a listener can abort it. */
    fun call(
        endpoint: String,
        body: JsonObject,
        readTimeoutMs: Int = 30_000,
        onConnection: (HttpURLConnection) -> Unit = {},
    ): JsonObject {
        // Firestore talks gRPC to its backend and keeps a local cache; this stub has no cache, and
        // each call is one HTTP POST of JSON to the host in the beam.server property. A missing
        // property, an HTTP error status or an IOException fails the call with
        // FirebaseFirestoreException.
        val server = System.getProperty(PROPERTY)
            ?: throw FirebaseFirestoreException("No Firestore backend: system property $PROPERTY is not set")
        try {
            val connection = URL("http://$server$endpoint").openConnection() as HttpURLConnection
            onConnection(connection)
            connection.requestMethod = "POST"
            connection.connectTimeout = 10_000
            connection.readTimeout = readTimeoutMs
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val status = connection.responseCode
            val text = (if (status < 400) connection.inputStream else connection.errorStream)
                ?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            if (status >= 400) {
                val message = runCatching { Json.parseToJsonElement(text).jsonObject["message"]?.jsonPrimitive?.content }.getOrNull()
                throw FirebaseFirestoreException(message ?: "HTTP $status from $endpoint")
            }
            return Json.parseToJsonElement(text).jsonObject
        } catch (e: IOException) {
            throw FirebaseFirestoreException("Backend unreachable: ${e.message}", e)
        }
    }

    /** Document values on the wire: JSON, with GeoPoint, Timestamp and DocumentReference as tagged objects. */
    fun encode(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Boolean -> JsonPrimitive(value)
        is Int, is Long, is Short, is Byte -> JsonPrimitive((value as Number).toLong())
        is Float, is Double -> JsonPrimitive((value as Number).toDouble())
        is String -> JsonPrimitive(value)
        is Enum<*> -> JsonPrimitive(value.name)
        is Timestamp -> buildJsonObject {
            put(TS, buildJsonArray { add(JsonPrimitive(value.seconds)); add(JsonPrimitive(value.nanoseconds)) })
        }
        is Date -> encode(Timestamp(value))
        is GeoPoint -> buildJsonObject {
            put(GEO, buildJsonArray { add(JsonPrimitive(value.latitude)); add(JsonPrimitive(value.longitude)) })
        }
        is DocumentReference -> buildJsonObject { put(REF, JsonPrimitive(value.path)) }
        is Array<*> -> JsonArray(value.map { encode(it) })
        is Iterable<*> -> JsonArray(value.map { encode(it) })
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to encode(it.value) })
        else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
    }

    fun decode(element: JsonElement, firestore: FirebaseFirestore): Any? = when (element) {
        JsonNull -> null
        is JsonPrimitive -> when {
            element.isString -> element.content
            element.booleanOrNull != null -> element.booleanOrNull
            element.content.any { it == '.' || it == 'e' || it == 'E' } -> element.double
            else -> element.content.toLongOrNull() ?: element.double
        }
        is JsonArray -> element.map { decode(it, firestore) }
        is JsonObject -> when {
            // A map whose only key is one of these tags comes back as a Timestamp, GeoPoint or
            // DocumentReference. Firestore keeps such a user map as a map.
            element.size == 1 && element.containsKey(TS) ->
                element[TS]!!.jsonArray.let { Timestamp(it[0].jsonPrimitive.long, it[1].jsonPrimitive.long.toInt()) }
            element.size == 1 && element.containsKey(GEO) ->
                element[GEO]!!.jsonArray.let { GeoPoint(it[0].jsonPrimitive.double, it[1].jsonPrimitive.double) }
            element.size == 1 && element.containsKey(REF) -> firestore.document(element[REF]!!.jsonPrimitive.content)
            else -> element.mapValues { decode(it.value, firestore) }
        }
    }

    fun snapshot(firestore: FirebaseFirestore, doc: JsonObject): DocumentSnapshot {
        val path = doc["path"]!!.jsonPrimitive.content
        return DocumentSnapshot(firestore.document(path), doc["data"] as? JsonObject)
    }

    fun querySnapshot(firestore: FirebaseFirestore, doc: JsonObject): QueryDocumentSnapshot {
        val path = doc["path"]!!.jsonPrimitive.content
        return QueryDocumentSnapshot(firestore.document(path), doc["data"]!!.jsonObject)
    }
}

/**
 * A listener kept alive by long polls on /firestore/listen: the backend answers when the watched
 * result differs from the one last seen. Events go to the main thread, in order.
 */
internal class PollingRegistration<T : Any>(
    private val target: Pair<String, JsonElement>,
    private val toValue: (JsonElement) -> T,
    private val listener: EventListener<T>,
) : ListenerRegistration {
    @Volatile
    private var removed = false

    @Volatile
    private var connection: HttpURLConnection? = null

    private val handler: Handler? = try {
        Looper.getMainLooper()?.let { Handler(it) }
    } catch (e: Throwable) {
        null
    }

    private val thread = Thread(::poll, "firestore-listener").apply { isDaemon = true }

    init {
        thread.start()
    }

    private fun poll() {
        var etag: String? = null
        var failed = false
        while (!removed) {
            try {
                val response = FirestoreChannel.call(
                    "/firestore/listen",
                    buildJsonObject {
                        put(target.first, target.second)
                        put("etag", etag?.let { JsonPrimitive(it) } ?: JsonNull)
                        put("waitMs", JsonPrimitive(WAIT_MS))
                    },
                    readTimeoutMs = (WAIT_MS + 10_000).toInt(),
                    onConnection = { connection = it },
                )
                failed = false
                if (removed) break
                if (response["unchanged"]?.jsonPrimitive?.booleanOrNull == true) continue
                etag = response["etag"]!!.jsonPrimitive.content
                val value = toValue(response["result"]!!)
                deliver { listener.onEvent(value, null) }
            } catch (e: FirebaseFirestoreException) {
                // Firestore ends a listener after its first error. This one reports the error
                // once, retries every second and delivers results again once the backend answers.
                if (removed) break
                // Reported once; the listener keeps trying until the backend is back.
                if (!failed) deliver { listener.onEvent(null, e) }
                failed = true
                try {
                    Thread.sleep(RETRY_MS)
                } catch (_: InterruptedException) {
                }
            }
        }
    }

    private fun deliver(event: () -> Unit) {
        // Without a main looper, the event runs on the polling thread; Firestore uses the main
        // thread by default.
        if (handler != null) handler.post { if (!removed) event() } else if (!removed) event()
    }

    override fun remove() {
        removed = true
        connection?.disconnect()
        thread.interrupt()
    }

    private companion object {
        const val WAIT_MS = 20_000L
        const val RETRY_MS = 1_000L
    }
}
