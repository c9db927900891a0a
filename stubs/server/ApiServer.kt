// Stand-in for the participant API server, for tests and the start command.
// It serves the v1/ endpoints the app calls (auth, profile, configuration, events, safe zones,
// partners, help requests, chat) from seed.json plus real in-memory state. JDK HttpServer + Gson only.
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ApiServer(seedFile: File = File("stubs/server/seed.json")) {

    private class Participant(
        val id: Int, var username: String, var phone: String, var profileImage: String,
        val mutedAt: String?, var currentEventId: Int?
    )

    private class HelpRequest(
        val participantId: Int, var alertLevel: Int, var requestedFor: String, val startedAt: String,
        var finishedAt: String?, val initialLatitude: Double?, val initialLongitude: Double?,
        var lastLatitude: Double?, var lastLongitude: Double?, var safeZoneId: Int?
    )

    private class ChatMessage(val id: Int, val message: String, val createdAt: String)

    private class Reply(val status: Int, val body: JsonElement)

    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val staticDir = File(seedFile.absoluteFile.parentFile, "static")
    // Picture addresses in the seed name this server ({base}), so it serves them from static/.
    private val seed: JsonObject by lazy {
        JsonParser.parseString(seedFile.readText(Charsets.UTF_8).replace("{base}", "http://127.0.0.1:$port/")).asJsonObject
    }
    private val configuration: JsonObject by lazy { seed.getAsJsonObject("configuration") }
    private val events: JsonArray by lazy { seed.getAsJsonArray("events") }
    private val safeZones: JsonObject by lazy { seed.getAsJsonObject("safe_zones") }
    private val categories: JsonArray by lazy { seed.getAsJsonArray("categories") }

    // All mutable state below is guarded by `lock`.
    private val lock = Any()
    private val participants = mutableMapOf<Int, Participant>()
    private val tokens = mutableMapOf<String, Int>()
    private val helpRequests = mutableListOf<HelpRequest>()
    private val chats = mutableMapOf<Int, MutableList<ChatMessage>>()
    private var nextParticipantId = 1
    private var nextMessageId = 1

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int
        get() = server?.address?.port ?: error("server not started")

    val baseUrl: String
        get() = "http://127.0.0.1:$port/v1/"

    fun start(port: Int = 0): ApiServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val pool = Executors.newFixedThreadPool(4)
        http.executor = pool
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---- HTTP plumbing ----

    private fun handle(exchange: HttpExchange) {
        val picture = File(staticDir, exchange.requestURI.path.removePrefix("/static/"))
        if (exchange.requestURI.path.startsWith("/static/") && picture.isFile && picture.parentFile == staticDir) {
            exchange.responseHeaders.set("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, picture.length())
            exchange.responseBody.use { it.write(picture.readBytes()) }
            return
        }
        val reply = try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            route(exchange, body)
        } catch (e: RuntimeException) {
            // Malformed JSON or a value of the wrong kind in the request body; anything else is a bug
            val badInput = e is JsonParseException || e is IllegalStateException ||
                e is UnsupportedOperationException || e is NumberFormatException
            if (badInput) fail(400, "bad_request") else fail(500, "server_error")
        }
        val bytes = gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange, body: String): Reply {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.path.trimEnd('/')
        val token = exchange.requestHeaders.getFirst("X-Safer-Token")
        val zonesMatch = Regex("/v1/events/(\\d+)/safe_zones").matchEntire(path)
        return when {
            method == "POST" && path == "/v1/participant/auth" -> auth(body)
            method == "GET" && path == "/v1/participant/configuration" -> ok(configuration)
            method == "GET" && path == "/v1/events" -> ok(obj("events" to events))
            method == "GET" && zonesMatch != null -> zones(zonesMatch.groupValues[1].toInt())
            method == "GET" && path == "/v1/participant/our_partners" -> ok(obj("categories" to categories))
            path == "/v1/participant/profile" && method in setOf("GET", "PUT") ->
                withParticipant(token) { p -> if (method == "GET") ok(participantWrap(p)) else updateProfile(p, body) }
            path == "/v1/participant/help_requests" && method in setOf("POST", "PUT", "DELETE") ->
                withParticipant(token) { p ->
                    when (method) {
                        "POST" -> createHelpRequest(p, body)
                        "PUT" -> updateHelpRequest(p, body)
                        else -> closeHelpRequest(p)
                    }
                }
            path == "/v1/participant/chat_messages" && method in setOf("GET", "POST") ->
                withParticipant(token) { p -> if (method == "GET") listMessages(p) else postMessage(p, body) }
            else -> fail(404, "not_found")
        }
    }

    private fun withParticipant(token: String?, block: (Participant) -> Reply): Reply = synchronized(lock) {
        val participant = token?.let { tokens[it] }?.let { participants[it] }
        if (participant == null) fail(401, "unauthorized") else block(participant)
    }

    // ---- participant ----

    private fun auth(body: String): Reply {
        val data = parseObject(body)?.getAsJsonObject("participant") ?: JsonObject()
        synchronized(lock) {
            val participant = Participant(
                id = nextParticipantId++,
                username = str(data, "username") ?: "",
                phone = str(data, "phone") ?: "",
                profileImage = str(data, "profile_image") ?: "",
                mutedAt = null,
                currentEventId = int(data, "current_event_id")
            )
            participants[participant.id] = participant
            val token = UUID.randomUUID().toString().replace("-", "")
            tokens[token] = participant.id
            return ok(obj("token" to gson.toJsonTree(token), "participant" to participantJson(participant)))
        }
    }

    private fun updateProfile(p: Participant, body: String): Reply {
        val data = parseObject(body)?.getAsJsonObject("participant") ?: return fail(422, "invalid")
        if (data.has("username")) p.username = str(data, "username") ?: ""
        if (data.has("phone")) p.phone = str(data, "phone") ?: ""
        if (data.has("profile_image")) p.profileImage = str(data, "profile_image") ?: ""
        if (data.has("current_event_id")) p.currentEventId = int(data, "current_event_id")
        return ok(participantWrap(p))
    }

    private fun participantJson(p: Participant): JsonObject = JsonObject().apply {
        addProperty("id", p.id)
        addProperty("username", p.username)
        addProperty("phone", p.phone)
        addProperty("profile_image", p.profileImage)
        addProperty("muted_at", p.mutedAt)
        addProperty("current_event_id", p.currentEventId)
    }

    private fun participantWrap(p: Participant) = obj("participant" to participantJson(p))

    // ---- events and zones ----

    private fun zones(eventId: Int): Reply {
        if (findEvent(eventId) == null) return fail(404, "not_found")
        val zones = safeZones.getAsJsonArray(eventId.toString()) ?: JsonArray()
        return ok(obj("safe_zones" to zones))
    }

    private fun findEvent(id: Int?): JsonObject? =
        events.map { it.asJsonObject }.firstOrNull { id != null && it.get("id").asInt == id }

    private fun zoneExists(zoneId: Int): Boolean =
        safeZones.entrySet().any { (_, zones) -> zones.asJsonArray.any { it.asJsonObject.get("id").asInt == zoneId } }

    // ---- help requests ----

    private fun openRequest(p: Participant): HelpRequest? =
        helpRequests.lastOrNull { it.participantId == p.id && it.finishedAt == null }

    private fun createHelpRequest(p: Participant, body: String): Reply {
        val data = parseObject(body)?.getAsJsonObject("help_request") ?: return fail(422, "invalid")
        val zoneId = int(data, "safe_zone_id")
        val lat = dbl(data, "latitude")
        val lon = dbl(data, "longitude")
        if (zoneId != null) {
            if (!zoneExists(zoneId)) return fail(422, "invalid")
        } else if (lat != null && lon != null) {
            val event = findEvent(p.currentEventId) ?: return fail(422, "too_far_away")
            val eventLat = event.get("latitude")?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull()
            val eventLon = event.get("longitude")?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull()
            if (eventLat == null || eventLon == null || distanceKm(lat, lon, eventLat, eventLon) > 5.0) {
                return fail(422, "too_far_away")
            }
        } else {
            return fail(422, "invalid")
        }
        // A participant has at most one open request: a new one closes the previous one.
        openRequest(p)?.finishedAt = now()
        val request = HelpRequest(
            participantId = p.id,
            alertLevel = int(data, "alert_level") ?: 0,
            requestedFor = str(data, "requested_for") ?: "requested_for_me",
            startedAt = now(), finishedAt = null,
            initialLatitude = lat, initialLongitude = lon, lastLatitude = lat, lastLongitude = lon,
            safeZoneId = zoneId
        )
        helpRequests.add(request)
        return ok(helpRequestWrap(request, p))
    }

    private fun updateHelpRequest(p: Participant, body: String): Reply {
        val request = openRequest(p) ?: return fail(404, "no_open_help_request")
        val data = parseObject(body)?.getAsJsonObject("help_request") ?: return fail(422, "invalid")
        int(data, "alert_level")?.let { request.alertLevel = it }
        str(data, "requested_for")?.let { request.requestedFor = it }
        if (data.has("safe_zone_id")) request.safeZoneId = int(data, "safe_zone_id")
        val lat = dbl(data, "latitude")
        val lon = dbl(data, "longitude")
        if (lat != null && lon != null) {
            request.lastLatitude = lat
            request.lastLongitude = lon
        }
        return ok(helpRequestWrap(request, p))
    }

    private fun closeHelpRequest(p: Participant): Reply {
        val request = openRequest(p) ?: return fail(404, "no_open_help_request")
        request.finishedAt = now()
        return ok(helpRequestWrap(request, p))
    }

    private fun helpRequestWrap(r: HelpRequest, p: Participant): JsonObject {
        val json = JsonObject().apply {
            add("participant", participantJson(p))
            addProperty("alert_level", r.alertLevel)
            addProperty("requested_for", r.requestedFor)
            addProperty("latitude", r.lastLatitude?.let(::plain))
            addProperty("longitude", r.lastLongitude?.let(::plain))
            addProperty("started_at", r.startedAt)
            addProperty("finished_at", r.finishedAt)
            addProperty("initial_latitude", r.initialLatitude?.let(::plain))
            addProperty("initial_longitude", r.initialLongitude?.let(::plain))
            addProperty("last_latitude", r.lastLatitude?.let(::plain))
            addProperty("last_longitude", r.lastLongitude?.let(::plain))
            addProperty("safe_zone_id", r.safeZoneId)
        }
        return obj("help_request" to json)
    }

    // ---- chat ----

    private fun listMessages(p: Participant): Reply {
        val messages = JsonArray()
        chats[p.id].orEmpty().sortedBy { it.id }.forEach { m ->
            messages.add(JsonObject().apply {
                addProperty("id", m.id)
                addProperty("message", m.message)
                addProperty("created_at", m.createdAt)
            })
        }
        return ok(JsonObject().apply {
            addProperty("refresh_rate", 10)
            addProperty("refresh_rate_idle", 60)
            add("messages", messages)
        })
    }

    private fun postMessage(p: Participant, body: String): Reply {
        val message = formField(body, "message")
        if (message.isNullOrBlank()) return fail(422, "blank_message")
        chats.getOrPut(p.id) { mutableListOf() }.add(ChatMessage(nextMessageId++, message, now()))
        return ok(JsonObject().apply { addProperty("success", true) })
    }

    private fun formField(body: String, name: String): String? =
        body.split('&').map { it.split('=', limit = 2) }
            .firstOrNull { URLDecoder.decode(it[0], Charsets.UTF_8) == name }
            ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, Charsets.UTF_8) }

    // ---- helpers ----

    private fun ok(body: JsonElement) = Reply(200, body)

    private fun fail(status: Int, code: String) = Reply(status, JsonObject().apply { addProperty("code", code) })

    private fun obj(vararg entries: Pair<String, JsonElement>) =
        JsonObject().apply { entries.forEach { (k, v) -> add(k, v) } }

    private fun parseObject(body: String): JsonObject? =
        if (body.isBlank()) null else JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject

    private fun field(o: JsonObject, key: String): JsonElement? = o.get(key)?.takeIf { it !is JsonNull }

    private fun str(o: JsonObject, key: String): String? = field(o, key)?.asString

    private fun int(o: JsonObject, key: String): Int? = field(o, key)?.asString?.toDoubleOrNull()?.toInt()

    private fun dbl(o: JsonObject, key: String): Double? = field(o, key)?.asString?.toDoubleOrNull()

    private fun plain(d: Double): String = java.math.BigDecimal.valueOf(d).toPlainString()

    private fun now(): String = DATE_FORMAT.format(Instant.now())

    companion object {
        private val DATE_FORMAT: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

        /** Great-circle distance in kilometres (haversine). */
        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }
    }
}

fun main(args: Array<String>) {
    val server = ApiServer().start(args.getOrNull(0)?.toInt() ?: 0)
    println(server.baseUrl)
    System.out.flush()
    CountDownLatch(1).await()
}
