/*
 * Checks that Room's JSON converters and the Gson date adapters round-trip their values, and how
 * the date reader handles an offset and an unknown format.
 */
package com.velrolio.participants

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.velrolio.participants.data.local.converters.Converters
import com.velrolio.participants.data.remote.utils.DateDeserializer
import com.velrolio.participants.data.remote.utils.DateSerializer
import com.velrolio.participants.models.OpeningHours
import com.velrolio.participants.models.SaferPartner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

class ConvertersTest {

    @Test
    fun roomConvertersKeepPartnersAndOpeningHours() {
        val converters = Converters()
        val partners = converters.toSaferPartners(converters.fromSaferPartners(listOf(SaferPartner("Medics", "https://m.example", "p.png"))))!!
        assertEquals(listOf("Medics", "https://m.example", "p.png"), partners.single().let { listOf(it.getName(), it.getUrl(), it.getPictureUrl()) })

        // The opening hours are built from the server's JSON shape, so the round trip also covers
        // its field names.
        val hours = Gson().fromJson("""{"from_date":"2020-01-01","hours":[{"day":"friday","openings":[{"start":"18:00","end":"23:00"}]}]}""", OpeningHours::class.java)
        val back = converters.toOpeningHours(converters.fromOpeningHours(hours))!!.getHours()!!.single()
        assertEquals("friday", back.getDay())
        assertEquals("23:00", back.getOpenings()!!.single().getEnd())
        // Null stays null through both directions.
        assertNull(converters.toOpeningHours(converters.fromOpeningHours(null)))
    }

    @Test
    fun datesWrittenByTheSerializerReadBackAndBothServerFormatsParse() {
        // Both adapters are registered on one Gson, so the written string must parse back to the
        // same instant.
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer())
            .registerTypeAdapter(Date::class.java, DateSerializer()).create()
        val date = Date(1767225600123L)
        assertEquals("\"2026-01-01T00:00:00.123Z\"", gson.toJson(date))
        assertEquals(date, gson.fromJson(gson.toJson(date), Date::class.java))
        // An explicit +0100 offset parses to the same wall time minus 3600000 ms.
        assertEquals(Date(1767225600123L - 3600000), DateDeserializer().deserialize(JsonPrimitive("2026-01-01T00:00:00.123+0100"), null, null))
        // An unrecognised format gives null rather than an exception.
        assertNull(DateDeserializer().deserialize(JsonPrimitive("01/01/2026"), null, null))
    }
}
