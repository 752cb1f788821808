// The send-to-PC (local network) start screen. The PC opens the web page shown here; the page shows
// a QR code "elvedex:uuid:<uuid>" that this screen scans with the camera (CameraX + ML Kit barcode
// scanning); the code starts ElmeTorServerActivity with the files to send. Extras: KEY_SEND_FILES
// (ArrayList<Uri>), KEY_SOURCE (the screen it was opened from); KEY_UUID skips the scan. Without Wi-Fi
// the "prepare" section asks to join one.
package com.valnotix.elvedex.elmetor

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.activity.ActivityInjector
import app.elmetor.databinding.ElmeTorMainBinding
import app.elmetor.databinding.ElmeTorMainBindingImpl
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.valnotix.livedewarp.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import network.NetworkWatcher

class ElmeTorMainActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    companion object {
        /** How the screen was opened (0 = from a share menu); read by the network check. */
        @JvmField
        var mode = 0

        const val QR_PREFIX = "elvedex:uuid:"

        /** The web page the PC opens (shown and copied by the link section). */
        const val WEB_PAGE = "https://transfer.example/pc"

        @JvmStatic
        fun createIntent(context: Context, files: ArrayList<Uri>, source: String?): Intent =
            Intent(context, ElmeTorMainActivity::class.java)
                .putParcelableArrayListExtra(ElmeTorServerActivity.KEY_SEND_FILES, files)
                .putExtra(ElmeTorServerActivity.KEY_SOURCE, source)
    }

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    val componentManagerLock = Any()

    var injected = false

    /** Set by ActivityInjector (kind 13). */
    var dependency: Any? = null

    lateinit var binding: ElmeTorMainBinding

    var networkWatcher: NetworkWatcher? = null

    /** True while on Wi-Fi (the scan section shows). */
    var onWifi = false

    /** Set once a code started the server, so a second frame doesn't start it twice. */
    @Volatile
    var serverStarted = false

    private var analysisExecutor: ExecutorService? = null
    private var scanner: BarcodeScanner? = null
    private var cameraProvider: ProcessCameraProvider? = null

    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startCamera()
        }

    init {
        addOnContextAvailableListener(ActivityInjector(this, 13))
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

        // A code already known (deep link, tests) skips the scan.
        val uuid = intent.getStringExtra(ElmeTorServerActivity.KEY_UUID)
        if (!uuid.isNullOrEmpty()) {
            startServer(uuid)
            finish()
            return
        }

        val view = layoutInflater.inflate(R.layout.send_pc_activity_main, null)
        setContentView(view)
        binding = ElmeTorMainBindingImpl(view)
        binding.setLifecycleOwner(this)
        binding.setActivity(this)
        binding.setUrl(WEB_PAGE)
        binding.notOnWifiInc.setActivity(this)
        binding.notOnWifiInc.setLink(WEB_PAGE)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        updateNetworkState(isOnWifi())
        val watcher = NetworkWatcher(this)
        networkWatcher = watcher
        runCatching {
            val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
            connectivity().registerNetworkCallback(request, watcher)
        }
    }

    override fun onResume() {
        super.onResume()
        serverStarted = false
    }

    override fun onDestroy() {
        super.onDestroy()
        networkWatcher?.let { watcher -> runCatching { connectivity().unregisterNetworkCallback(watcher) } }
        networkWatcher = null
        runCatching { cameraProvider?.unbindAll() }
        scanner?.close()
        analysisExecutor?.shutdown()
        savedStateHandleHolder?.clear()
    }

    private fun connectivity(): ConnectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Whether the active network is Wi-Fi. */
    fun isOnWifi(): Boolean {
        val cm = connectivity()
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** Shows the scan section on Wi-Fi, the "join a Wi-Fi network" section otherwise. */
    fun updateNetworkState(wifi: Boolean) {
        if (!::binding.isInitialized) return
        onWifi = wifi
        // The sections' containers: an included <merge> layout's root is only its first view.
        binding.contentLayout.visibility = if (wifi) View.VISIBLE else View.GONE
        binding.rootLayout.visibility = if (wifi) View.GONE else View.VISIBLE
        if (wifi) ensureCamera() else runCatching { cameraProvider?.unbindAll() }
    }

    /** Called by the network check when the device is not on Wi-Fi. */
    fun onNonWifiNetwork(success: Boolean) {
        updateNetworkState(false)
    }

    private fun ensureCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /** Preview in the link section's PreviewView and a QR analyzer on a background thread. */
    private fun startCamera() {
        runCatching {
            val future = ProcessCameraProvider.getInstance(this)
            future.addListener({
                runCatching {
                    val provider = future.get()
                    cameraProvider = provider
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(binding.notOnWifiInc.qrPreview.surfaceProvider)
                    val executor = analysisExecutor ?: Executors.newSingleThreadExecutor().also { analysisExecutor = it }
                    val barcodeScanner = scanner ?: BarcodeScanning.getClient().also { scanner = it }
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    analysis.setAnalyzer(executor) { image -> analyze(barcodeScanner, image) }
                    provider.unbindAll()
                    provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                }
            }, ContextCompat.getMainExecutor(this))
        }
    }

    @androidx.annotation.OptIn(androidx.camera.core.ExperimentalGetImage::class)
    private fun analyze(barcodeScanner: BarcodeScanner, proxy: ImageProxy) {
        val media = proxy.image
        if (media == null || serverStarted) {
            proxy.close()
            return
        }
        val input = InputImage.fromMediaImage(media, proxy.imageInfo.rotationDegrees)
        barcodeScanner.process(input)
            .addOnSuccessListener { codes -> onCodes(codes.filter { it.format == Barcode.FORMAT_QR_CODE }.mapNotNull { it.rawValue }) }
            .addOnCompleteListener { proxy.close() }
    }

    /** The first "elvedex:uuid:" code starts the server; other codes are ignored. */
    fun onCodes(values: List<String>) {
        for (value in values) {
            if (!value.startsWith(QR_PREFIX)) continue
            startServer(value.substring(QR_PREFIX.length))
            return
        }
    }

    /** Starts the transfer server screen for [uuid] with this screen's files and source. */
    fun startServer(uuid: String) {
        if (serverStarted) return
        serverStarted = true
        @Suppress("DEPRECATION")
        val uris: ArrayList<Uri>? =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableArrayListExtra(ElmeTorServerActivity.KEY_SEND_FILES, Uri::class.java)
            else intent.getParcelableArrayListExtra(ElmeTorServerActivity.KEY_SEND_FILES)
        val source = intent.getStringExtra(ElmeTorServerActivity.KEY_SOURCE)
        startActivity(ElmeTorServerActivity.createIntent(applicationContext, uuid, uris, source))
    }
}
