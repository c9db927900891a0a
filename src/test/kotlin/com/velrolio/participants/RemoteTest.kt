/*
 * Calls the server through the repositories the app builds and checks the DataResult each returns:
 * SUCCESS with parsed data, or ERROR with a message naming the HTTP code or the server's error.
 * All repositories come from the app's running Koin graph, so they share its preferences; a token
 * stored by signIn is the one later calls send. The last test builds its own UserRepository with a
 * service created after the base URL property is changed, and puts the address back afterwards.
 */
package com.velrolio.participants

import com.velrolio.participants.data.DataResult.Status
import com.velrolio.participants.data.remote.RemoteServiceFactory
import com.velrolio.participants.data.repositories.AlertRepository
import com.velrolio.participants.data.repositories.EventRepository
import com.velrolio.participants.data.repositories.PartnerRepository
import com.velrolio.participants.data.repositories.UserRepository
import com.velrolio.participants.data.repositories.ZoneRepository
import com.velrolio.participants.models.remote.AlertData
import com.velrolio.participants.models.remote.AlertHelpRequestData
import com.velrolio.participants.utils.PrefsUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** Each endpoint group of the API, through the app's repositories and RemoteService. */
class RemoteTest : AppTest() {

    /**
     * Looks a dependency up in the running Koin graph by its reified class, so each test uses the
     * instances the app itself uses.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get(T::class)

    @Test
    fun signInGivesATokenThatReadsTheProfileAndAnUnknownTokenGets401() = runBlocking {
        val user = signIn()
        val profile = koin<UserRepository>().getRemoteUser()
        assertEquals(Status.SUCCESS, profile.status)
        assertEquals(user.getId(), profile.data!!.saferUser.getId())
        assertEquals("Zoe", profile.data!!.saferUser.getUsername())

        // Replacing the stored token makes the next request unauthorized. The repository reports
        // this as ERROR with a message containing 401 rather than throwing.
        PrefsUtils.setToken("made-up")
        val refused = koin<UserRepository>().getRemoteUser()
        assertEquals(Status.ERROR, refused.status)
        assertTrue(refused.message, refused.message!!.contains("401"))
    }

    @Test
    fun configurationEventsZonesAndPartnersComeFromTheServer() = runBlocking {
        assertEquals("beach", koin<UserRepository>().config().data!!.app.appType)
        // Events come back as ids 1, 2, 3. Event 1 has zones 11 and 12, while event 99 is unknown
        // and answers 404.
        assertEquals(listOf(1, 2, 3), koin<EventRepository>().getRemoteEvent().data!!.saferEvents.map { it.getId() })
        assertEquals(listOf(11, 12), koin<ZoneRepository>().fetchRemoteZones(1).data!!.saferZones.map { it.getId() })
        val unknown = koin<ZoneRepository>().fetchRemoteZones(99)
        assertEquals(Status.ERROR, unknown.status)
        assertTrue(unknown.message!!.contains("404"))
        // Two categories, holding two partners and one partner in that order.
        assertEquals(listOf(2, 1), koin<PartnerRepository>().getRemotePartner().data!!.categories.map { it.getSaferPartners().size })
    }

    @Test
    fun aHelpRequestOpensForAZoneOrANearbyPositionThenUpdatesAndCloses() = runBlocking {
        signIn()
        val alerts = koin<AlertRepository>()
        // A help request from a far position is refused, and the server's error code text reaches
        // the message.
        val far = alerts.createAlert(AlertHelpRequestData(AlertData(2, 43.3, 5.37, null)))
        assertEquals(Status.ERROR, far.status)
        assertTrue(far.message, far.message!!.contains("too_far_away"))
        // An update fails while no request is open.
        assertEquals(Status.ERROR, alerts.updateAlert(AlertHelpRequestData(AlertData(2, null, null, 11))).status)

        // Once a request is open from a nearby position, update and close succeed. A second close
        // is an ERROR because the first already closed the request.
        assertEquals(Status.SUCCESS, alerts.createAlert(AlertHelpRequestData(AlertData(2, 48.857, 2.352, null))).status)
        assertEquals(Status.SUCCESS, alerts.updateAlert(AlertHelpRequestData(AlertData(3, null, null, 11, "requested_for_someone_else"))).status)
        assertEquals(Status.SUCCESS, alerts.closeAlert().status)
        assertEquals(Status.ERROR, alerts.closeAlert().status)
    }

    @Test
    fun anUnreachableServerGivesAnErrorWithTheFailure() = runBlocking {
        val address = System.getProperty("api.base.url")
        // Nothing is expected to listen on port 1 of the loopback address, so the call fails at
        // connection, before any HTTP response.
        System.setProperty("api.base.url", "http://127.0.0.1:1/v1/")
        try {
            // A new service is created after the property changes so the new address applies. The
            // repository's first argument still comes from Koin.
            val result = UserRepository(koin(), RemoteServiceFactory.createService(false)).config()
            assertEquals(Status.ERROR, result.status)
            assertTrue(result.message, result.message!!.contains("127.0.0.1"))
        } finally {
            System.setProperty("api.base.url", address)
        }
    }
}
