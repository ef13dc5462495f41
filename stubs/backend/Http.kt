// Stands in for the backend's HTTP layer: routing, bearer-token identity and {type, message} errors.
package backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.net.URLDecoder

/** A failure answered as {"type": type, "message": message} with [status]. */
class ApiError(val status: Int, val type: String, message: String) : RuntimeException(message)

class Call(
    val exchange: HttpExchange,
    val params: Map<String, String>,
    val query: Map<String, String>,
    private val rawBody: String,
) {
    val method: String get() = exchange.requestMethod

    /** The body as JSON; an empty or non-JSON body reads as an empty object. */
    val body: JsonObject by lazy {
        runCatching { Json.parseToJsonElement(rawBody) as? JsonObject }.getOrNull() ?: JsonObject(emptyMap())
    }

    /** The caller's uid from "Authorization: Bearer stub-id-token:<uid>"; otherwise 401. */
    val uid: String by lazy {
        val header = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        val token = header.removePrefix("Bearer ").trim()
        // Any text after the fixed prefix is taken as the uid without any check. A Firebase ID
        // token is a signed JWT instead.
        val uid = token.removePrefix(TOKEN_PREFIX)
        if (!header.startsWith("Bearer ") || !token.startsWith(TOKEN_PREFIX) || uid.isBlank()) {
            throw ApiError(401, "Unauthorized", "Missing or invalid ID token")
        }
        uid
    }

    fun param(name: String) = params.getValue(name)

    companion object {
        const val TOKEN_PREFIX = "stub-id-token:"
    }
}

class Router {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()

    /** [path] like "/v1/order/{id}/rating/{role}"; the handler returns JSON, a String (HTML) or Unit. */
    fun route(method: String, path: String, handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("^" + path.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) } + "/?$")
        routes += Route(method, pattern, names, handler)
    }

    fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            val candidates = routes.mapNotNull { r -> r.pattern.find(path)?.let { r to it } }
            if (candidates.isEmpty()) throw ApiError(404, "NotFound", "No endpoint ${exchange.requestMethod} $path")
            val (route, match) = candidates.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw ApiError(405, "MethodNotAllowed", "${exchange.requestMethod} not allowed on $path")
            val params = route.names.zip(match.groupValues.drop(1).map { decode(it) }).toMap()
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
                .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            when (val result = route.handler(Call(exchange, params, query, body))) {
                is String -> respond(exchange, 200, result, "text/html; charset=utf-8")
                is JsonElement -> respond(exchange, 200, result.toString())
                else -> respond(exchange, 200, "{}")
            }
        } catch (e: ApiError) {
            if (e.status == 401) exchange.responseHeaders.set("WWW-Authenticate", "Bearer")
            respond(exchange, e.status, error(e.type, e.message))
        } catch (e: Exception) {
            respond(exchange, 500, error("InternalError", e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun error(type: String, message: String?) = buildJsonObject {
        put("type", JsonPrimitive(type))
        put("message", JsonPrimitive(message ?: type))
    }.toString()

    private fun respond(exchange: HttpExchange, status: Int, body: String, contentType: String = "application/json") {
        val bytes = body.toByteArray()
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
}
