/*
 * Holds the shared state for sending files from this phone to a PC, and drives that process. init
 * must run first, because the preference and cache fields are lateinit. registerDevice registers
 * the device or checks it through Send2PcApi.adapter, and on success calls connect. connect
 * publishes the device under its realtime database node and watches both its info and its bridges.
 * subscribe picks one bridge from bridgesState. Files then enter uploadQueue through
 * enqueueUpload, and a single coroutine on scope uploads them one at a time. uploadQueue,
 * uploadJob and isUploading are guarded by this object's monitor. cleanUp and cancelSending undo
 * the connection state and the upload state.
 */
package app.compose2

import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.core.content.edit
import api.Send2PcApi
import app.api.TransferCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.valnotix.livedewarp.scantopc.BridgeInfo
import com.valnotix.livedewarp.scantopc.ResponseBridge
import app.compose2.LorleFenManager.ConnEventType.Connecting
import app.compose2.LorleFenManager.ConnEventType.Disconnected
import app.compose2.LorleFenManager.ConnEventType.Idle
import com.valnotix.livedewarp.scantopc.UploadPc
import kotlinx.coroutines.tasks.await
import app.storage.JsonUtils
import java.io.File
import java.util.LinkedList
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

object LorleFenManager {

    /** Connection events of the send-to-PC bridge, in the order a session goes through them. */
    sealed class ConnEventType {
        object Idle : ConnEventType()
        object Connecting : ConnEventType()
        object Connected : ConnEventType()
        object Disconnected : ConnEventType()
    }

    /**
     * SupervisorJob keeps a failing child, such as one upload loop, from cancelling the stateIn
     * collectors that share this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var registrationJob: Job? = null
    /**
     * Set by init; any preference getter called before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    val gsonLazy = lazy { Gson() }
    /**
     * Sent in the registration body and in info/device; init replaces it with the system
     * device_name setting when that is non-blank.
     */
    var deviceName = "Generic Android Device"
    /**
     * Built as "MANUFACTURER MODEL (DEVICE)" from the running build.
     */
    val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL} (${Build.DEVICE})"
    val channel = Channel<Any>(Channel.UNLIMITED)
    var activeTarget: DatabaseReference? = null
    var connectedTarget: DatabaseReference? = null
    /**
     * The running drain loop, or null; its finally block clears it only while it still points at
     * that same loop.
     */
    var uploadJob: Job? = null
    lateinit var cacheDir: File
    val uploadQueue = LinkedList<SendFileRequest>()
    val pendingJobs = MutableStateFlow(0L)
    /**
     * Files waiting in the queue: incremented on enqueue, decremented as the loop takes one, never
     * below zero.
     */
    val queueSize = MutableStateFlow(0L)
    /**
     * Every file enqueued since the last cancelSending; only cancelSending lowers it.
     */
    val totalQueued = MutableStateFlow(0L)
    /**
     * True while a drain loop exists; enqueueUpload starts a loop only while this is false.
     */
    val isUploading = MutableStateFlow(false)

    /**
     * A non-null value is one of the two conditions of isConnected, and bridgeStateFlow tracks
     * whether it is non-null.
     */
    val bridgeState = MutableStateFlow<Any?>(null)
    /**
     * Replaced as a whole list by the bridges listener in connect, and emptied by cleanUp.
     */
    val bridgesState = MutableStateFlow<List<BridgeInfo>>(emptyList())
    /**
     * The bridge chosen by subscribe; its desktopId goes with every upload, and null means no
     * subscription.
     */
    val selectedBridge = MutableStateFlow<BridgeInfo?>(null)
    val connEventState = MutableStateFlow<ConnEventType>(Idle)
    val deviceState = MutableStateFlow(SendingState(0, 0, 0, 0, false, null))
    /**
     * SharingStarted.Eagerly keeps value current even when nothing collects.
     */
    val connectedBridgeFlow = bridgesState.map { bridges ->
        bridges.map { toUploadPc(it) }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /**
     * Recomputed by a coroutine on scope, so it can briefly lag a direct change to selectedBridge;
     * isSubscribed reads this value.
     */
    val subscribedFlow = selectedBridge.map { snap ->
        snap?.let {
            toUploadPc(it).bridgeId
        }
    }.stateIn(scope, SharingStarted.Eagerly, null)

    /** The subscribed PC (null while none is), as the camera sends its captures to it. */
    val uploadPcFlow = selectedBridge.map { it?.let(::toUploadPc) }

    /**
     * Same instance as deviceState, exposed under another name.
     */
    val deviceStateView = deviceState
    // The name the send-to-PC file loop publishes its progress under.
    val progressFlow = deviceState
    val connEvents = connEventState
    val bridgeStateFlow = bridgeState.map { it != null }.stateIn(scope, SharingStarted.Eagerly, false)

    // Notified on every connection event
    val pendingEvents = ArrayList<(ConnEventType) -> Unit>()

    /**
     * Both halves are needed: activeTarget is set by connect, and bridgeState must also be
     * non-null.
     */
    fun isConnected(): Boolean {
        return activeTarget != null && bridgeState.value != null
    }

    fun isSubscribed(): Boolean {
        return subscribedFlow.value != null
    }

    fun getOwnerUid(): String? {
        return sharedPreferences.getString("ownerUid", null)
    }

    /**
     * commit = true writes synchronously before returning; a null value removes the key.
     */
    fun setOwnerUid(s: String?) {
        sharedPreferences.edit(commit = true) {
            putString("ownerUid", s)
        }
    }

    fun getDeviceId(): String? {
        return sharedPreferences.getString("deviceId", null)
    }

    fun getSecret(): String? {
        return sharedPreferences.getString("secret", null)
    }

    /**
     * Stores the current epoch milliseconds under last_connect_to_ms/<bridgeId>. It returns false
     * for a null or empty id, or when await throws; after a successful await it returns true.
     */
    suspend fun updateLastConnect(bridgeId: String?): Boolean {
        if (bridgeId.isNullOrEmpty()) return false
        val ref = FirebaseDatabase.getInstance("$databaseUrl/").getReference("/mobiles/${getDeviceId()}/last_connect_to_ms/$bridgeId").setValue(System.currentTimeMillis())
        return try {
            ref.await()
            ref.isSuccessful
        } catch (e: Exception) {
            logError("Failed to set last_connect_to_ms for bridge $bridgeId: ${e.message}")
            false
        }
    }

    fun isRegistered(): Boolean {
        val secret = getSecret()
        val deviceId = getDeviceId()
        // Only whether the secret is present is logged, never its value.
        logDebug("isRegistered: secret=${if (secret.isNullOrEmpty()) "<none>" else "<set>"}, deviceId=$deviceId")
        return !secret.isNullOrEmpty() && !deviceId.isNullOrEmpty()
    }

    /**
     * Called each time a path is needed; creates cacheDir/pc_send on first use.
     */
    fun pcSendDir(): File {
        val dir = cacheDir
        return File(dir, "pc_send").apply {
            if (!exists()) mkdirs()
        }
    }

    fun connectedToRef(): DatabaseReference {
        synchronized(this) {
            return FirebaseDatabase.getInstance("$databaseUrl/").getReference("/mobiles/${getDeviceId()}/info/connected_to")
        }
    }

    fun inboxRef(): DatabaseReference = FirebaseDatabase.getInstance("$databaseUrl/").getReference("/mobiles/${getDeviceId()}/inbox")

    /**
     * The child key becomes desktopId, overriding any parsed value. The raw map goes through Gson
     * to JSON and then into JsonUtils. A null value, an empty key or a failed parse gives null,
     * and the bridges listener then drops that child.
     */
    fun parseBridgeInfo(snapshot: DataSnapshot): BridgeInfo? {
        val id = snapshot.key
        val raw = snapshot.value ?: return null
        return if (id.isNullOrEmpty()) null else (JsonUtils.fromJson(BridgeInfo::class.java, gsonLazy.value.toJson(raw)) as BridgeInfo?)?.apply {
            desktopId = id
        }
    }

    /**
     * A missing desktopInfo yields the name "Unknown" and offline, since only online == true
     * counts; bridgeId fills two constructor slots.
     */
    fun toUploadPc(info: BridgeInfo): UploadPc {
        val desktopInfo = info.desktopInfo
        return UploadPc(
            desktopInfo?.name ?: "Unknown",
            info.bridgeId,
            desktopInfo?.online == true,
            info.bridgeId,
            info.desktopId
        )
    }

    /**
     * The bridge is looked up on the caller's thread, before the launch. With no match or an empty
     * desktopId, only an error is logged. The success message is logged whatever updateLastConnect
     * returns.
     */
    fun subscribeBridge(bridgeId: String) {
        val desktop = bridgesState.value.firstOrNull { it.bridgeId == bridgeId }
        val desktopId = desktop?.desktopId
        scope.launch {
            if (desktopId.isNullOrEmpty()) {
                logError("Cannot subscribe to bridgeId $bridgeId, desktopId is null or empty.")
                return@launch
            }
            val lastConnect = updateLastConnect(bridgeId)
            logDebug("Successfully subscribed to bridgeId $bridgeId, last connect status: $lastConnect")
        }
    }

    /**
     * Two paths lead here. A registered device is checked with checkAvailable, and a new one is
     * registered with its owner uid. Both calls run on the adapter's scope, and either one calls
     * connect only on success.
     */
    fun registerDevice() {
        if (isRegistered()) {
            logDebug("Device is already registered with deviceId: ${getDeviceId()}")
            val onChecked: (Result<Any?>) -> Unit = { result ->
                logDebug("Device availability result: ${result.isSuccess}")
            // A device the service still knows watches its node of the realtime database.
            if (result.isSuccess) connect()
            }
            logDebug("Checking if device is available with deviceId: ${getDeviceId()}")
            val adapter = Send2PcApi.adapter
            // isRegistered has just confirmed that deviceId is non-empty.
            val deviceId = getDeviceId()!!
            adapter.scope.launch { adapter.checkAvailable(deviceId, onChecked) }
            return
        }
        logDebug("Device is not registered, starting registration process.")
        val onRegistered: (Result<Any?>) -> Unit = { result ->
            logDebug("Registration result: ${result.isSuccess}")
            if (result.isSuccess) connect()
        }
        val adapter = Send2PcApi.adapter
        val name = deviceName
        Log.d("Send2PcAdapter", "register called: ${adapter.uid}")
        val uid = adapter.uid
        // With no authenticated uid, onRegistered fails at once on the calling thread and no
        // request is sent.
        if (uid == null) {
            onRegistered(Result.failure(Exception("UID is not authenticated.")))
            return
        }
        // JSONObject.quote adds the surrounding quotes and escapes, so a name such as My "Tab"
        // becomes "My \"Tab\"" and the body stays valid JSON.
        val body = """
            {
                "owner_uid": ${JSONObject.quote(uid)},
                "device_name": ${JSONObject.quote(name)},
                "device_os": "Android",
                "device_model": ${JSONObject.quote(deviceModel)}
            }
        """.trimIndent()
        adapter.scope.launch { adapter.register(body, onRegistered) }
    }

    /**
     * The order of checks matters: a current subscription blocks a new one, and so does a missing
     * connection. An unknown bridgeId still sets selectedBridge to null and emits Connecting;
     * subscribeBridge then only logs an error.
     */
    fun subscribe(bridgeId: String) {
        if (isSubscribed()) {
            logError("Already subscribed to a target, please unsubscribe first.")
        } else if (!isConnected()) {
            logError("RTDBDeviceInfo is not establish bridge.")
        } else {
            val uploadPc = bridgesState.value.firstOrNull { it.bridgeId == bridgeId }
            selectedBridge.value = uploadPc
            emitEvent(Connecting)
            subscribeBridge(bridgeId)
        }
    }

    /**
     * Suspends until the adapter's callback resumes it. It returns null when not connected, when
     * there is no device id, or when the request fails.
     */
    suspend fun establishBridge(authCode: String): ResponseBridge? {
        if (!isConnected()) {
            logError("RTDBDeviceInfo is not establish bridge.")
            return null
        }
        if (getDeviceId() == null) {
            logError("Device ID is null, cannot establish bridge.")
            return null
        }
        return suspendCoroutine { cont ->
            val adapter = Send2PcApi.adapter
            val deviceId = getDeviceId()!!
            val callback: (Result<ResponseBridge?>) -> Unit = { result ->
                cont.resume(result.getOrNull())
            }
            val body = "{\"auth_code\":${JSONObject.quote(authCode)}}"
            val url = "https://api.service.example/api/v1/mobile/mobiles/$deviceId/bridges"
            adapter.scope.launch { adapter.post(url, body, callback) }
        }
    }

    /**
     * Returns false when not connected, when there is no device id, or when the delete fails,
     * through getOrDefault(false).
     */
    suspend fun deleteBridge(pc: UploadPc): Boolean {
        if (!isConnected()) {
            return logError("RTDBDeviceInfo is not establish bridge.").let {
                false
            }
        }
        val id = getDeviceId() ?: return false
        val bridgeId = pc.bridgeId
        return suspendCoroutine { cont ->
            val adapter = Send2PcApi.adapter
            val callback: (Result<Boolean>) -> Unit = { result ->
                cont.resume(result.getOrDefault(false))
            }
            val url = "https://api.service.example/api/v1/mobile/mobiles/$id/bridges/$bridgeId"
            adapter.scope.launch { adapter.delete(url, callback) }
        }
    }

    /**
     * Files still queued are deleted, and delete failures are ignored. A file the loop has already
     * taken is not deleted. Setting uploadJob to null first means the cancelled loop's finally
     * check fails, so it cannot undo this state. The deviceState reset is launched, so it lands
     * asynchronously.
     */
    @Synchronized
    fun cancelSending() {
        uploadJob?.cancel()
        uploadJob = null
        for (request in uploadQueue) {
            runCatching { request.file.delete() }
            logDebug("Cancelled sending job for file: ${request.file.name}")
        }
        uploadQueue.clear()
        isUploading.value = false
        logDebug("Sending job cancelled")
        scope.launch { deviceState.value = SendingState(0, 0, 0, 0, false, null) }
        pendingJobs.update { 0L }
        queueSize.update { 0L }
        totalQueued.update { 0L }
        selectedBridge.value = null
    }

    /**
     * Listeners run synchronously on the caller's thread in registration order. Re-emitting the
     * current event reaches the listeners but not StateFlow collectors, because equal values are
     * conflated.
     */
    fun emitEvent(event: ConnEventType) {
        connEventState.update { event }
        for (listener in pendingEvents) {
            listener(event)
        }
    }

    /**
     * Requires a non-null callback; a null callback throws. Counters rise before the request is
     * queued.
     */
    @Synchronized
    fun enqueueUpload(
        targetId: String,
        file: File,
        fileName: String?,
        callback: TransferCallback?
    ) {
        totalQueued.update { it + 1 }
        queueSize.update { it + 1 }
        uploadQueue.offer(
            SendFileRequest(
                targetId,
                file,
                source = fileName ?: "",
                progressCallback = callback!!
            )
        )
        logDebug("File queued for upload: ${file.name}, queue size: ${uploadQueue.size}")
        // Starts a loop only when none is running, so queued files upload one at a time and in
        // order.
        if (uploadQueue.isNotEmpty() && !isUploading.value) {
            isUploading.value = true
            uploadJob =
                scope.launch {
                    try {
                        while (true) {
                            // Polling and clearing isUploading in one critical section means a
                            // concurrent enqueue either lands before the poll or sees false and
                            // starts a new loop, so no request is stranded.
                            val request = synchronized(LorleFenManager) {
                                uploadQueue.poll().also { if (it == null) isUploading.value = false }
                            } ?: break
                            // The floor at zero covers a cancelSending that already reset the
                            // count.
                            queueSize.update {
                                if (it <= 0L) 0L else it - 1
                            }
                            // The PC files the upload under its file's name; the request's
                            // callback is told how it went.
                            uploadFile(
                                request.targetId,
                                request.file,
                                request.file.name,
                                selectedBridge.value?.desktopId
                            ).onSuccess { request.progressCallback.onSuccess(request.file.name) }
                                .onFailure { request.progressCallback.onFailure(it as? Exception ?: Exception(it)) }
                        }
                    } finally {
                        synchronized(LorleFenManager) {
                            // The identity check stops an ending loop from clearing the state of a
                            // newer loop that enqueueUpload started.
                            if (uploadJob === coroutineContext[Job]) {
                                isUploading.value = false
                                uploadJob = null
                            }
                        }
                    }
                }
        }
    }

    fun logDebug(message: String) {
        Log.d("Send2PcManager", message)
    }

    // Other names callers use for the same log and owner calls.
    fun logInfo(message: String) = logDebug(message)

    fun setUid(uid: String?) = setOwnerUid(uid)

    fun logError(message: String) {
        Log.e("Send2PcManager", message)
    }

    val databaseUrl = "https://realtime-db.example"

    // Listeners registered per reference, removed on clean up
    val pendingJobsMap = LinkedHashMap<String, Pair<DatabaseReference, ValueEventListener>>()
    /**
     * Attached to the info node by connect and detached by connect and cleanUp.
     */
    val cleanupHandler = DeviceInfoListener(0)

    /**
     * Disconnected then Idle are emitted only when a bridge was subscribed. Cancelling uploadJob
     * lets its finally block reset isUploading. Queued requests stay in uploadQueue and are
     * drained by the next loop that enqueueUpload starts.
     */
    fun cleanUp() {
        if (isSubscribed()) {
            emitEvent(Disconnected)
            emitEvent(Idle)
        }
        logDebug("clean up tasks, jobs and listeners.")
        registrationJob?.cancel()
        uploadJob?.cancel()
        bridgesState.value = emptyList()
        selectedBridge.value = null
        activeTarget?.removeEventListener(cleanupHandler)
        activeTarget = null
        for ((ref, listener) in pendingJobsMap.values.toList()) {
            ref.removeEventListener(listener)
        }
        pendingJobsMap.clear()
        connectedTarget = null
    }

    /**
     * Caps each upload at 10 000 ms. An upload still running at that point is cancelled, result
     * stays null, and a TimeoutException failure is returned; otherwise the adapter's own result
     * passes through.
     */
    suspend fun uploadFile(
        targetId: String,
        file: File,
        fileName: String?,
        desktopId: String?
    ): Result<Any?> {
        val timeout = Result.failure<Any?>(TimeoutException("Timeout waiting for file upload"))
        var result: Result<Any?>? = null
        withTimeoutOrNull(10_000L) {
            result = Send2PcApi.adapter.upload(targetId, file, fileName, desktopId)
        }
        return result ?: timeout
    }

    /** Set up once by the app's start: where the device id / secret are kept and the send folder lives. */
    fun init(context: android.content.Context) {
        sharedPreferences = context.getSharedPreferences("send2pc", android.content.Context.MODE_PRIVATE)
        cacheDir = context.cacheDir
        // A failed lookup, a null value or a blank value keeps the current deviceName.
        runCatching { android.provider.Settings.Global.getString(context.contentResolver, "device_name") }
            .getOrNull()?.takeIf { it.isNotBlank() }?.let { deviceName = it }
    }

    /**
     * Connects the registered device to its node of the realtime database: publishes its info there
     * and watches it (activeTarget, bridgeState: isConnected) and its bridges to PCs (bridgesState).
     */
    fun connect() {
        // Without a device id nothing is written or watched.
        val deviceId = getDeviceId() ?: return
        val database = FirebaseDatabase.getInstance("$databaseUrl/")
        val info = database.getReference("/mobiles/$deviceId/info")
        // Written without awaiting; a failure here goes unreported.
        info.child("device").setValue(mapOf("name" to deviceName, "model" to deviceModel, "os" to "Android", "online" to true))
        // Detaching from the previous node first means repeated connect calls leave exactly one
        // cleanupHandler attached.
        activeTarget?.removeEventListener(cleanupHandler)
        activeTarget = info
        info.addValueEventListener(cleanupHandler)
        val bridges = database.getReference("/mobiles/$deviceId/bridges")
        val bridgesListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                bridgesState.value = snapshot.children.mapNotNull { parseBridgeInfo(it) }
            }

            override fun onCancelled(error: com.google.firebase.database.DatabaseError) {
                logError("bridges listener cancelled: ${error.message}")
            }
        }
        // The same replace-then-add under the key "bridges" keeps a single bridges listener across
        // reconnects.
        pendingJobsMap.remove("bridges")?.let { (ref, listener) -> ref.removeEventListener(listener) }
        bridges.addValueEventListener(bridgesListener)
        pendingJobsMap["bridges"] = bridges to bridgesListener
    }
}
