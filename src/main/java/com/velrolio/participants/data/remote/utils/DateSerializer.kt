/*
 * A Gson serializer that formats each Date as a UTC timestamp string with milliseconds.
 */
package com.velrolio.participants.data.remote.utils

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Writes dates in GMT with the literal 'Z' suffix, the first format DateDeserializer reads.
 */
class DateSerializer : JsonSerializer<Date> {

    override fun serialize(date: Date, type: Type?, context: JsonSerializationContext?): JsonElement {
        // A new formatter is made per call, because SimpleDateFormat keeps mutable state and is
        // not thread-safe.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        // Without this line the output would use the device's zone while still ending in Z.
        df.timeZone = TimeZone.getTimeZone("GMT")
        return JsonPrimitive(df.format(date))
    }
}
