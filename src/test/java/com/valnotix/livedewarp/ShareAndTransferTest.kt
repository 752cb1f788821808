package com.valnotix.livedewarp

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.api.ServerSettings
import app.camera.getPageFile
import app.model.ColorTagEvent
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
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.data.ShareTrigger
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet
import com.valnotix.livedewarp.fragment.onColorTagEvent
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
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServers
import replacement.ShareLinkServer
import share.ShareHelper
import sharedialog.ShareDialog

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
        val book = LibraryTest.folder("Receipts")
        listOf(LibraryTest.page(book, 1f, "one"), LibraryTest.page(book, 2f, "two"))
        // The folder's share sheet: its "Share link" opens the create screen, which uploads the pages.
        fromFolderShareSheet("Receipts", R.string.share_option_link)
        Launcher.open(ShareLinkCreateActivity::class.java)
        val shown = waitFor { started(ShareLinkViewActivity::class.java) }
        val created = shown.getParcelableExtra<ShareLink>("KEY_SHARE_LINK")!!
        assertEquals("Receipts", created.title)
        assertEquals(2, ReplacementServers.shareLinks.links[created.id]!!.contents.size)

        // The management screen lists it; a tap opens it.
        val manage = Launcher.fromLibraryMenu(R.id.menu_manage_share_link, ShareLinkManageActivity::class.java)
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
        LibraryTest.page(LibraryTest.folder("Receipts"), 1f, "one")
        fromFolderShareSheet("Receipts", R.string.share_option_link)
        val create = Launcher.open(ShareLinkCreateActivity::class.java)
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val title = app.getString(R.string.share_link_limit_title)
        assertTrue(views(dialog.window!!.decorView).any { it is TextView && it.text.toString() == title })
        assertEquals(ShareLinkServer.MAX_LINKS, ReplacementServers.shareLinks.links.values.count { it.creatorId == uid })
        assertEquals(null, started(ShareLinkViewActivity::class.java))
        // Its button leaves the create screen.
        (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { create.isFinishing.takeIf { it } }
    }

    @Test
    fun pagesSentToAPairedPcArriveAtTheServer() {
        val desktop = ReplacementServers.sendToPc.addDesktop("Office PC")
        val files = listOf(newPageFile(3), newPageFile(3))
        val (guide, send) = pairInTheGuide(desktop.authCode, files)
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
    fun aSecondSendWhileOneRunsArrivesWholeBeforeTheServiceStops() {
        val desktop = ReplacementServers.sendToPc.addDesktop("Office PC")
        val send = pairInTheGuide(desktop.authCode, listOf(newPageFile(3))).second
        // While the first send runs, three more pages go to the same PC: the running service gets them.
        val more = ArrayList(List(3) { newPageFile(3).absolutePath })
        val service = Robolectric.buildService(LorleFenSendingService::class.java, send).create().startCommand(0, 1)
            .withIntent(Intent(send).putStringArrayListExtra(LorleFenGuideActivity.EXTRA_FILES, more)).startCommand(0, 2)
        waitFor { shadowOf(service.get()).isStoppedBySelf.takeIf { it } }
        assertEquals(4, ReplacementServers.sendToPc.receivedFiles.count { it.desktopId == desktop.id })
    }

    @Test
    fun wrongPairingCodeConnectsNothing() {
        ReplacementServers.sendToPc.addDesktop("Office PC")
        LibraryTest.page(LibraryTest.folder("Notes"), 1f, "one")
        // The viewer's share sheet, "Send to PC", "Add a PC": the pairing guide.
        clickCompose(sendToPcSheet(Launcher.viewer("Notes").second), app.getString(R.string.send_to_pc_add_pc))
        val guide = Launcher.open(LorleFenGuideActivity::class.java)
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
        // Nothing in the app starts the service without files: it is started here.
        val service = Robolectric.buildService(LorleFenSendingService::class.java,
            Intent(app, LorleFenSendingService::class.java).putExtra(LorleFenGuideActivity.EXTRA_TARGET_ID, "bridge")).create().startCommand(0, 1).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun fileRequestedFromTheTransferServerComesBackWhole() {
        val file = LibraryTest.page(LibraryTest.folder("Notes"), 1f, "one").getPageFile()
        val uuid = UUID.randomUUID().toString()
        // The folder's share sheet: its "Send to PC" opens the PC transfer screen with the pages.
        fromFolderShareSheet("Notes", R.string.share_option_send_to_pc)
        val main = Launcher.open(ElmeTorMainActivity::class.java)
        // Off Wi-Fi the screen only asks to join the computer's network.
        val prepare = listOf(app.getString(R.string.send_pc_prepare))
        waitFor { Screens.texts(main.window.decorView).takeIf { it == prepare } }
        // The PC page's QR code names the session; other codes are ignored.
        main.onCodes(listOf("https://example.org", ElmeTorMainActivity.QR_PREFIX + uuid))
        val controller = Robolectric.buildActivity(ElmeTorServerActivity::class.java, waitFor { started(ElmeTorServerActivity::class.java) }).setup()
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

    @Test
    fun aZipMissingAnUnreadableFileIsNotServedAsComplete() {
        val book = LibraryTest.folder("Notes")
        val pages = listOf(LibraryTest.page(book, 1f, "one"), LibraryTest.page(book, 2f, "two"))
        fromFolderShareSheet("Notes", R.string.share_option_send_to_pc)
        val main = Launcher.open(ElmeTorMainActivity::class.java)
        main.onCodes(listOf(ElmeTorMainActivity.QR_PREFIX + UUID.randomUUID()))
        val controller = Robolectric.buildActivity(ElmeTorServerActivity::class.java, waitFor { started(ElmeTorServerActivity::class.java) }).setup()
        val server = controller.get()
        val link = waitFor { server.link }
        try {
            assertEquals(2, server.sendFiles.size)
            // The second page's file is gone once the server runs: the download of all can't be whole.
            assertTrue(pages[1].getPageFile().delete())
            val answer = get(link + "download")
            assertEquals(200, answer.first)
            val zip = File.createTempFile("download", ".zip").apply { deleteOnExit(); writeBytes(answer.second) }
            // An archive left unfinished (no central directory) can't be opened, so the loss shows.
            val opened = runCatching { java.util.zip.ZipFile(zip).use { it.size() } }
            assertTrue("a zip with ${opened.getOrNull()} entries was served as complete", opened.isFailure)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun backOnTheScanScreenAnotherCodeStartsANewTransfer() {
        LibraryTest.page(LibraryTest.folder("Notes"), 1f, "one")
        fromFolderShareSheet("Notes", R.string.share_option_send_to_pc)
        val scan = Robolectric.buildActivity(ElmeTorMainActivity::class.java, waitFor { started(ElmeTorMainActivity::class.java) }).setup()
        val first = UUID.randomUUID().toString()
        scan.get().onCodes(listOf(ElmeTorMainActivity.QR_PREFIX + first))
        assertEquals(first, waitFor { started(ElmeTorServerActivity::class.java) }.getStringExtra(ElmeTorServerActivity.KEY_UUID))
        // The server screen covers the scan screen; the user comes back to it and scans another PC's code.
        scan.pause().stop().restart().resume()
        val second = UUID.randomUUID().toString()
        scan.get().onCodes(listOf(ElmeTorMainActivity.QR_PREFIX + second))
        assertEquals(second, waitFor { started(ElmeTorServerActivity::class.java) }.getStringExtra(ElmeTorServerActivity.KEY_UUID))
    }

    @Test
    fun aLinkRenamedOnItsScreenIsSavedOnTheServer() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        ReplacementServers.shareLinks.links["ren1"] = ShareLinkServer.Link("ren1", uid, "Receipts").apply { status = "ready" }
        val screen = linkScreen()

        // Its edit button opens the edit screen; the user types a title and saves (the suggested
        // password's switch left on).
        screen.binding.editButton.performClick()
        val edit = Launcher.open(ShareLinkEditActivity::class.java)
        edit.binding.titleInput.setText("Tax receipts")
        val password = edit.binding.passwordInput.text.toString()
        edit.binding.saveButton.performClick()
        waitFor { edit.isFinishing.takeIf { it } }
        val saved = ReplacementServers.shareLinks.links["ren1"]!!
        assertEquals("Tax receipts" to password, saved.title to saved.password)

        // Back on the link's screen, the new title shows.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitFor { views(screen.window.decorView).firstOrNull { it is TextView && it.text.toString() == "Tax receipts" } }
    }

    @Test
    fun aLinkChangedAfterItWasMadeShowsWhenItChanged() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val link = ShareLinkServer.Link("chg1", uid, "Receipts").apply { status = "ready"; updatedAt = createdAt + 3 * 86_400_000L }
        ReplacementServers.shareLinks.links["chg1"] = link
        val screen = linkScreen()
        waitFor { screen.binding.createdAtView.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(screen.formatDate(link.createdAt), screen.binding.createdAtView.text.toString())
        assertEquals(screen.formatDate(link.updatedAt), screen.binding.modifiedAtView.text.toString())
    }

    /** The library's menu: the user's share links (the list loaded, so no load error stands over it), a tap on the first. */
    private fun linkScreen(): ShareLinkViewActivity {
        val manage = Launcher.fromLibraryMenu(R.id.menu_manage_share_link, ShareLinkManageActivity::class.java)
        waitFor { manage.shareLinks }
        assertEquals(View.GONE, manage.binding.bodyLayout.visibility)
        val list = manage.binding.contentBinding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        return Launcher.open(ShareLinkViewActivity::class.java)
    }

    /** The folder [title]'s page list, its bottom bar's share, then the share sheet's row [option]. */
    private fun fromFolderShareSheet(title: String, option: Int) {
        val list = Launcher.folder(title).second
        waitFor { list.pageAdapter.itemCount.takeIf { it > 0 } }
        list.onColorTagEvent(ColorTagEvent.ACTION_SHARE)
        val sheet = waitFor { list.childFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull()?.view }
        views(sheet).filterIsInstance<TextView>().single { it.text.toString() == app.getString(option) }.performClick()
    }

    @Test
    fun withItsSwitchOffTheLinkLosesItsPasswordAndAFailedSaveKeepsTheScreen() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        ReplacementServers.shareLinks.links["pw1"] = ShareLinkServer.Link("pw1", uid, "Receipts").apply { password = "kPw4Ta7z"; status = "ready" }
        val screen = linkScreen()
        screen.binding.editButton.performClick()
        val edit = Launcher.open(ShareLinkEditActivity::class.java)
        waitFor { edit.binding.passwordInput.takeIf { it.visibility == View.VISIBLE } }
        edit.binding.passwordSwitch.performClick()
        assertEquals(View.GONE, edit.binding.passwordInput.visibility)
        edit.binding.saveButton.performClick()
        waitFor { edit.isFinishing.takeIf { it } }
        assertEquals("", ReplacementServers.shareLinks.links["pw1"]!!.password)
        assertEquals(3, shadowOf(edit).resultCode)
        assertEquals("", shadowOf(edit).resultIntent.getParcelableExtra<ShareLink>("KEY_SHARE_LINK")!!.password)

        // A link the server no longer has: nothing is saved and the screen stays.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        ReplacementServers.shareLinks.links.remove("pw1")
        screen.binding.editButton.performClick()
        val again = Launcher.open(ShareLinkEditActivity::class.java)
        again.binding.saveButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("ERROR") } }
        assertTrue(!again.isFinishing)
    }

    @Test
    fun aListThatCannotBeLoadedShowsTheErrorPanel() {
        // Signed out, the share-link server refuses the list.
        FirebaseAuth.getInstance().signOut()
        val manage = Launcher.fromLibraryMenu(R.id.menu_manage_share_link, ShareLinkManageActivity::class.java)
        waitFor { manage.binding.error }
        waitFor { manage.binding.bodyLayout.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(app.getString(R.string.sharelink_error_message), manage.binding.errorBinding.messageView.text.toString())
    }

    @Test
    fun pagesSentFromTheViewerArriveAtThePc() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val desktop = ReplacementServers.sendToPc.addDesktop("Studio PC")
        val book = LibraryTest.folder("Notes")
        val pages = listOf(LibraryTest.page(book, 1f, "one"), LibraryTest.page(book, 2f, "two"))
        val (library, viewer) = Launcher.viewer("Notes")

        // No PC yet: the PC list's "Add a PC" opens the pairing guide; once paired, the page goes there.
        clickCompose(sendToPcSheet(viewer), app.getString(R.string.send_to_pc_add_pc))
        val guide = Launcher.open(LorleFenGuideActivity::class.java)
        waitFor { LorleFenManager.getDeviceId()?.takeIf { LorleFenManager.isConnected() } }
        val root = guide.findViewById<ViewGroup>(android.R.id.content)!!
        views(root).filterIsInstance<EditText>().single().setText(desktop.authCode)
        views(root).filterIsInstance<Button>().single { it.text.toString() == "Connect" }.performClick()
        waitFor { guide.isFinishing.takeIf { it } }
        shadowOf(library).receiveResult(guide.intent, shadowOf(guide).resultCode, shadowOf(guide).resultIntent)
        runSending()

        // The second page goes to the PC the list now shows.
        viewer.viewPager.currentItem = 1
        val sheet = sendToPcSheet(viewer)
        waitFor { LorleFenManager.bridgesState.value.singleOrNull { it.desktopId == desktop.id } }
        clickCompose(sheet, "Studio PC")
        runSending()
        val received = ReplacementServers.sendToPc.receivedFiles.filter { it.desktopId == desktop.id }
        assertEquals(2, received.size)
        assertArrayEquals(pages[0].getPageFile().readBytes(), received[0].bytes)
        assertArrayEquals(pages[1].getPageFile().readBytes(), received[1].bytes)
    }

    /** The viewer's share sheet, then its "Send to PC": the list of PCs. */
    private fun sendToPcSheet(viewer: ImageTextPageListDialog): LorleFenListBottomSheet {
        viewer.onActionClick(ColorTagEvent.ACTION_SHARE)
        val share = waitFor { viewer.childFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull()?.view }
        views(share).filterIsInstance<TextView>().single { it.text.toString() == app.getString(R.string.share_option_send_to_pc) }.performClick()
        return waitFor { viewer.childFragmentManager.fragments.filterIsInstance<LorleFenListBottomSheet>().firstOrNull()?.takeIf { it.dialog?.isShowing == true } }
    }

    /** Taps the Compose entry showing [text] in [sheet]. */
    private fun clickCompose(sheet: LorleFenListBottomSheet, text: String) {
        fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.getOrNull(SemanticsActions.OnClick) != null) n
            else n.children.firstNotNullOfOrNull { find(it) }
        val node = waitFor { roots(sheet.dialog!!.window!!.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The send starts the sending service (run here), and the user is told once all arrived. */
    private fun runSending() {
        val send = waitFor { sendingServiceStarts().firstOrNull() }
        Robolectric.buildService(LorleFenSendingService::class.java, send).create().startCommand(0, 1)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.transfer_completed) } }
        ShadowToast.reset()
    }

    /** Pairs the PC showing [code] in the send-to-PC guide given [files]: the guide and the sending service's start. */
    private fun pairInTheGuide(code: String, files: List<File>): Pair<LorleFenGuideActivity, Intent> {
        // The guide sends the files it was given once paired; nothing in the app gives it files, so it is built here.
        val guideIntent = Intent(app, LorleFenGuideActivity::class.java)
            .putExtra(LorleFenGuideActivity.EXTRA_SOURCE, "library")
            .putExtra(LorleFenGuideActivity.EXTRA_FOLDER, "Notes")
            .putStringArrayListExtra(LorleFenGuideActivity.EXTRA_FILES, ArrayList(files.map { it.absolutePath }))
        val guide = Robolectric.buildActivity(LorleFenGuideActivity::class.java, guideIntent).setup().get()
        // The device registers with the service and connects to its realtime-database node.
        waitFor { LorleFenManager.getDeviceId()?.takeIf { LorleFenManager.isConnected() } }

        // The user types the code the PC shows and connects.
        val root = guide.findViewById<ViewGroup>(android.R.id.content)!!
        views(root).filterIsInstance<EditText>().single().setText(code)
        views(root).filterIsInstance<Button>().single { it.text.toString() == "Connect" }.performClick()
        return guide to waitFor { sendingServiceStarts().firstOrNull() }
    }

    private fun newPageFile(bookId: Long): File {
        val file = File(FileUtils.getElveDexDirectory(), BookFileUtils.pagePath(bookId, UUID.randomUUID().toString()))
        file.parentFile!!.mkdirs()
        file.writeBytes(Random.nextBytes(40_000))
        return file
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
