// The PC transfer server screen (send to PC over the local network). Started by ElmeTorMainActivity
// (app.messaging.SuccessListener mode 7) after the phone scanned the PC page's QR "elvedex:uuid:<uuid>",
// with extras KEY_UUID, KEY_SEND_FILES (ArrayList<Uri>) and KEY_SOURCE. It runs app.elmetor.ElmeTorHttpServer
// (NanoHTTPD) under "/<uuid>/" on this device's Wi-Fi address, shows the link, and publishes it for the
// PC page in the realtime database at elmetor/<uuid> (url, fileCount, createdAt). The browser's /info
// visit switches the screen to SERVICE; 30 s without one switches it to CHECK_NETWORK.
package com.valnotix.elvedex.elmetor

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.activity.ActivityInjector
import app.activity.ServerAction
import app.activity.ServerActivityHolder
import app.elmetor.ElmeTorHttpServer
import app.elmetor.ElmeTorServerViewModel
import app.elmetor.ElmeTorState
import app.elmetor.ElmeTorWaitTimerTask
import app.elmetor.databinding.ElmeTorServerBinding
import app.elmetor.databinding.ElmeTorServerBindingImpl
import com.google.firebase.database.FirebaseDatabase
import com.valnotix.elvedex.elmetor.data.SendFile
import com.valnotix.livedewarp.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Timer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElmeTorServerActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    companion object {
        /** Read by the launchers before starting this screen (no flag is needed). */
        @JvmField
        var initFlag = 0

        const val KEY_UUID = "KEY_UUID"
        const val KEY_SEND_FILES = "KEY_SEND_FILES"
        const val KEY_SOURCE = "KEY_SOURCE"

        /** Realtime-database folder where the server's link is published for the PC page. */
        const val LINKS_PATH = "elmetor"

        @JvmStatic
        fun createIntent(context: Context, uuid: String, files: ArrayList<Uri>?, source: String?): android.content.Intent =
            android.content.Intent(context, ElmeTorServerActivity::class.java)
                .putExtra(KEY_UUID, uuid)
                .putParcelableArrayListExtra(KEY_SEND_FILES, files ?: ArrayList())
                .putExtra(KEY_SOURCE, source)
    }

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    /** Set by ActivityInjector (kind 14). */
    var dependency: Any? = null
    var activityBinding: ServerActivityHolder? = null
    var serverAction: ServerAction? = null

    lateinit var viewModel: ElmeTorServerViewModel

    lateinit var binding: ElmeTorServerBinding

    /** The files as the launcher passed them. */
    @JvmField
    var files: ArrayList<Uri> = ArrayList()

    /** The same files as the server offers them (id, name, type, size). */
    @JvmField
    var sendFiles: ArrayList<SendFile> = ArrayList()

    @JvmField
    var source: String? = null

    /** The pages sent (one file each). */
    val pages: List<Uri>
        get() = files

    @JvmField
    var uuid: String = ""

    /** The wait countdown; cancelled (and cleared) once the state leaves WAITING. */
    @JvmField
    var timer: Timer? = null

    @JvmField
    var server: ElmeTorHttpServer? = null

    /** The address the browser opens, "http://<ip>:<port>/<uuid>/"; null until the server is up. */
    @JvmField
    var link: String? = null

    @Volatile
    @JvmField
    var serverRunning = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 14))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return activityComponentManager!!
    }

    fun initHilt(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)
        viewModel = ViewModelProvider(this)[ElmeTorServerViewModel::class.java]

        uuid = intent.getStringExtra(KEY_UUID) ?: ""
        source = intent.getStringExtra(KEY_SOURCE)
        @Suppress("DEPRECATION")
        val uris: ArrayList<Uri>? =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableArrayListExtra(KEY_SEND_FILES, Uri::class.java)
            else intent.getParcelableArrayListExtra(KEY_SEND_FILES)
        files = uris ?: ArrayList()
        if (uuid.isEmpty()) {
            finish()
            return
        }

        val view = layoutInflater.inflate(R.layout.send_pc_activity_server, null)
        setContentView(view)
        binding = ElmeTorServerBindingImpl(view)
        binding.setLifecycleOwner(this)
        binding.setActivity(this)
        binding.setState(viewModel.state)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        viewModel.stateData.observe(this) { state ->
            binding.setState(state)
            if (state != ElmeTorState.WAITING) {
                timer?.cancel()
                timer = null
            }
        }
        viewModel.remainingTimeData.observe(this) { remaining -> binding.setElapsed(remaining ?: 0L) }

        lifecycleScope.launch {
            val started = try {
                withContext(Dispatchers.IO) { startServer() }
            } catch (e: CancellationException) {
                releaseStartedServer()
                throw e
            }
            if (!started) {
                viewModel.setState(ElmeTorState.CHECK_NETWORK)
                return@launch
            }
            binding.setLink(link)
            publishLink()
            startWaitTimer()
        }
    }

    /** Describes the files, starts the HTTP server and computes the link; false if it could not bind. */
    fun startServer(): Boolean {
        sendFiles = ArrayList(files.map { SendFile.fromUri(applicationContext, it) })
        val httpServer = ElmeTorHttpServer(this, this, uuid, sendFiles)
        return try {
            httpServer.startListening()
            server = httpServer
            serverRunning = true
            link = "http://" + localAddress() + ":" + httpServer.listeningPort + "/" + uuid + "/"
            true
        } catch (e: Throwable) {
            com.valnotix.livedewarp.system.ErrorReporter.report(e)
            false
        }
    }

    /** Starts the one-second countdown of the wait for the browser (ElmeTorWaitTimerTask). */
    fun startWaitTimer() {
        timer?.cancel()
        val t = Timer("elmetor-wait", true)
        t.schedule(ElmeTorWaitTimerTask(this, System.currentTimeMillis()), 0L, 1000L)
        timer = t
    }

    /** Writes the link where the PC page looks for it. */
    fun publishLink() {
        val url = link ?: return
        runCatching {
            FirebaseDatabase.getInstance().getReference(LINKS_PATH).child(uuid).setValue(
                mapOf("url" to url, "fileCount" to sendFiles.size, "createdAt" to System.currentTimeMillis())
            )
        }
    }

    /** Called once the wait is over (the server still runs: the PC may yet connect). */
    fun setServerRunning(running: Boolean) {
        serverRunning = running
        if (running && server == null) {
            lifecycleScope.launch {
                if (withContext(Dispatchers.IO) { startServer() }) binding.setLink(link)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        val s = server
        server = null
        serverRunning = false
        if (s != null) {
            Thread { runCatching { s.stopServer(); s.executor.shutdownNow() } }.start()
            if (uuid.isNotEmpty()) {
                runCatching { FirebaseDatabase.getInstance().getReference(LINKS_PATH).child(uuid).removeValue() }
            }
        }
        savedStateHandleHolder?.clear()
    }

    /** Stops a server that finished starting after the screen was destroyed. */
    private fun releaseStartedServer() {
        val s = server ?: return
        server = null
        serverRunning = false
        Thread { runCatching { s.stopServer(); s.executor.shutdownNow() } }.start()
    }

    /** This device's IPv4 address on the local network (the first site-local one), else loopback. */
    private fun localAddress(): String {
        runCatching {
            for (nif in NetworkInterface.getNetworkInterfaces()) {
                if (!nif.isUp || nif.isLoopback) continue
                for (address in nif.inetAddresses) {
                    if (address is Inet4Address && address.isSiteLocalAddress) return address.hostAddress ?: continue
                }
            }
        }
        return "127.0.0.1"
    }
}
