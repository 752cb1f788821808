package com.valnotix.livedewarp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.api.ServerSettings
import app.compose2.LorleFenManager
import app.file.FileUtils
import app.sharelink.ShareLink
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.scantopc.LorleFenGuideActivity
import com.valnotix.livedewarp.scantopc.LorleFenSendingService
import com.valnotix.livedewarp.system.BookFileUtils
import java.io.File
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import replacement.ReplacementServers
import replacement.ShareLinkServer
import share.ShareHelper

/** Share links, send to PC and the PC transfer server, against the replacement servers on this machine. */
@RunWith(RobolectricTestRunner::class)
class ShareAndTransferTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServers() {
        ReplacementServers.start()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
    }

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun shareLinkOfAFolderIsCreatedListedAndOpened() {
        val pages = listOf(newPage(7), newPage(7))
        // The folder's share-link action opens the create screen, which uploads the pages.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareHelper.shareLink(host, ShareTrigger.FOLDER_SHARE, "Receipts", pages)
        val createIntent = shadowOf(host).nextStartedActivityForResult.intent
        val create = Robolectric.buildActivity(ShareLinkCreateActivity::class.java, createIntent).setup().get()
        val shown = waitFor { started(ShareLinkViewActivity::class.java) }
        val created = shown.getParcelableExtra<ShareLink>("KEY_SHARE_LINK")!!
        assertEquals("Receipts", created.title)
        assertEquals(2, ReplacementServers.shareLinks.links[created.id]!!.contents.size)

        // The management screen lists it; a tap opens it.
        val manage = Robolectric.buildActivity(ShareLinkManageActivity::class.java).setup().get()
        val links = waitFor { manage.shareLinks }
        assertEquals(listOf(created.id), links.map { it.id })
        val list = manage.binding.contentBinding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        val opened = started(ShareLinkViewActivity::class.java)!!
        assertEquals(created.id, opened.getParcelableExtra<ShareLink>("KEY_SHARE_LINK")!!.id)
        val screen = Robolectric.buildActivity(ShareLinkViewActivity::class.java, opened).setup().get()
        val texts = views(screen.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        // The link's screen shows its title, page count and address.
        assertTrue(texts.toString(), texts.containsAll(listOf("Receipts", "2 pages")) && texts.any { it.endsWith("/" + created.id) })

        // Whoever gets the address sees the folder's title and its two pages.
        val page = get(ServerSettings.resolve(created.link))
        assertEquals(200, page.first)
        val html = String(page.second)
        assertTrue(html.contains("Receipts"))
        assertEquals(2, Regex("<img ").findAll(html).count())
    }

    @Test
    fun atTheLinkLimitNoLinkIsMadeAndTheUserIsTold() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        repeat(ShareLinkServer.MAX_LINKS) { ReplacementServers.shareLinks.links["full$it"] = ShareLinkServer.Link("full$it", uid, "Old $it") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareHelper.shareLink(host, ShareTrigger.FOLDER_SHARE, "Receipts", listOf(newPage(7)))
        val create = Robolectric.buildActivity(ShareLinkCreateActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val title = app.getString(R.string.share_link_limit_title)
        assertTrue(views(dialog.window!!.decorView).any { it is TextView && it.text.toString() == title })
        assertEquals(ShareLinkServer.MAX_LINKS, ReplacementServers.shareLinks.links.values.count { it.creatorId == uid })
        assertEquals(null, started(ShareLinkViewActivity::class.java))
        // Its button leaves the create screen.
        (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(create.isFinishing)
    }

    @Test
    fun pagesSentToAPairedPcArriveAtTheServer() {
        val desktop = ReplacementServers.sendToPc.addDesktop("Office PC")
        val files = listOf(newPageFile(3), newPageFile(3))
        val guideIntent = Intent(app, LorleFenGuideActivity::class.java)
            .putExtra(LorleFenGuideActivity.EXTRA_SOURCE, "library")
            .putExtra(LorleFenGuideActivity.EXTRA_FOLDER, "Notes")
            .putStringArrayListExtra(LorleFenGuideActivity.EXTRA_FILES, ArrayList(files.map { it.absolutePath }))
        val guide = Robolectric.buildActivity(LorleFenGuideActivity::class.java, guideIntent).setup().get()
        // The device registers with the service and connects to its realtime-database node.
        waitFor { LorleFenManager.getDeviceId()?.takeIf { LorleFenManager.isConnected() } }

        // The user types the code the PC shows and connects.
        val root = guide.findViewById<ViewGroup>(android.R.id.content)!!
        views(root).filterIsInstance<EditText>().single().setText(desktop.authCode)
        views(root).filterIsInstance<Button>().single { it.text.toString() == "Connect" }.performClick()
        val send = waitFor { sendingServiceStarts().firstOrNull() }
        assertTrue(guide.isFinishing)
        // The pairing shows up among the device's PCs (its realtime-database node), online.
        val pc = waitFor { LorleFenManager.bridgesState.value.map(LorleFenManager::toUploadPc).singleOrNull { it.desktopId == desktop.id } }
        assertEquals("Office PC", pc.name)
        assertTrue(pc.isOnline)

        Robolectric.buildService(LorleFenSendingService::class.java, send).create().startCommand(0, 1)
        waitFor { ReplacementServers.sendToPc.receivedFiles.filter { it.desktopId == desktop.id }.takeIf { it.size == 2 } }
        val received = ReplacementServers.sendToPc.receivedFiles.filter { it.desktopId == desktop.id }
        assertEquals(listOf("Notes_1.jpg", "Notes_2.jpg"), received.map { it.fileName })
        assertArrayEquals(files[0].readBytes(), received[0].bytes)
        assertArrayEquals(files[1].readBytes(), received[1].bytes)
    }

    @Test
    fun wrongPairingCodeConnectsNothing() {
        ReplacementServers.sendToPc.addDesktop("Office PC")
        val guide = Robolectric.buildActivity(LorleFenGuideActivity::class.java,
            Intent(app, LorleFenGuideActivity::class.java).putStringArrayListExtra(LorleFenGuideActivity.EXTRA_FILES, arrayListOf(newPageFile(3).absolutePath))).setup().get()
        waitFor { LorleFenManager.getDeviceId()?.takeIf { LorleFenManager.isConnected() } }
        val root = guide.findViewById<ViewGroup>(android.R.id.content)!!
        views(root).filterIsInstance<EditText>().single().setText("000")
        views(root).filterIsInstance<Button>().single { it.text.toString() == "Connect" }.performClick()
        waitFor { views(root).filterIsInstance<TextView>().firstOrNull { it.text.startsWith("The code did not work") } }
        assertTrue(!guide.isFinishing)
        assertTrue(sendingServiceStarts().isEmpty())
    }

    @Test
    fun theSendingServiceWithoutFilesSendsNothingAndStops() {
        val service = Robolectric.buildService(LorleFenSendingService::class.java,
            Intent(app, LorleFenSendingService::class.java).putExtra(LorleFenGuideActivity.EXTRA_TARGET_ID, "bridge")).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun fileRequestedFromTheTransferServerComesBackWhole() {
        val file = newPageFile(5)
        val uuid = UUID.randomUUID().toString()
        val main = Robolectric.buildActivity(ElmeTorMainActivity::class.java,
            ElmeTorMainActivity.createIntent(app, arrayListOf(Uri.fromFile(file)), "library")).setup().get()
        // The PC page's QR code names the session; other codes are ignored.
        main.onCodes(listOf("https://example.org", ElmeTorMainActivity.QR_PREFIX + uuid))
        val serverIntent = started(ElmeTorServerActivity::class.java)!!
        val controller = Robolectric.buildActivity(ElmeTorServerActivity::class.java, serverIntent).setup()
        val server = controller.get()
        val link = waitFor { server.link }
        try {
            val sent = server.sendFiles.single()
            val answer = get(link + "sendFile/" + sent.id + "/" + sent.fileName)
            assertEquals(200, answer.first)
            assertArrayEquals(file.readBytes(), answer.second)
            // Outside the session's token nothing is served.
            assertEquals(404, get(link.replace(uuid, "other") + "sendFile/" + sent.id + "/" + sent.fileName).first)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun newPageFile(bookId: Long): File {
        val file = File(FileUtils.getElveDexDirectory(), BookFileUtils.pagePath(bookId, UUID.randomUUID().toString()))
        file.parentFile!!.mkdirs()
        file.writeBytes(Random.nextBytes(40_000))
        return file
    }

    private fun newPage(bookId: Long): Page {
        val file = newPageFile(bookId)
        return Page(file.relativeTo(FileUtils.getElveDexDirectory()).path.let { "/$it" }, System.currentTimeMillis(), 1f,
            OcrState.READY, BriderioState.Processed, EnhanceState.ORIGINAL, FingerState.ORIGINAL, ColorTag.NONE, 0L,
            HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL)
    }

    /** The next screen of class [screen] that was started (screens started before it are passed over). */
    private fun started(screen: Class<*>): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == screen.name }

    private fun sendingServiceStarts(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == LorleFenSendingService::class.java.name }.toList()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun get(url: String): Pair<Int, ByteArray> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 5_000
        connection.readTimeout = 5_000
        return try {
            val code = connection.responseCode
            code to (if (code < 400) connection.inputStream else connection.errorStream)?.readBytes().let { it ?: ByteArray(0) }
        } finally {
            connection.disconnect()
        }
    }

    /** Runs the main looper until [probe] gives a value (background work posts its results there). */
    private fun <T> waitFor(probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 8_000
        while (true) {
            // Bounded: a screen that keeps posting frames never lets idle() return.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            probe()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }
}
