/*
 * Turns JSON date strings into Date values for Gson, trying two ISO-style patterns in turn and
 * reading both in GMT.
 */
package com.velrolio.participants.data.remote.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateDeserializer : JsonDeserializer<Date> {

    /**
     * A new SimpleDateFormat is built per call, since that class is not thread-safe; a parse
     * failure returns null rather than throwing.
     */
    private fun getDate(date: String, format: String): Date? {
        val df = SimpleDateFormat(format, Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("GMT")

        try {
            return df.parse(date)
        } catch (e: ParseException) {
            return null
        }

    }

    @Throws(JsonParseException::class)
    override fun deserialize(element: JsonElement, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): Date? {

        var dateString = element.asString
        var date = getDate(dateString, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        if (date == null) {
            // A string ending in a literal Z matches the first pattern. One ending in a numeric
            // offset such as +0200 fails the first pattern and is parsed here with that offset.
            // Anything else returns null.
            date = getDate(dateString, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }
        return date
    }
}
