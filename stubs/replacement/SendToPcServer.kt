// Replacement for the send-to-PC service api.service.example / api.transfer.example (see
// ReplacementServers). A PC ("desktop") is represented by addDesktop(name): it gets a pairing code
// that the phone sends; files the phone uploads to a paired desktop are kept (receivedFiles). API under
// /api/v1/mobile:
//   POST   /mobiles {owner_uid, device_name, device_os, device_model}  -> {device_id, secret}
//   GET    /mobiles/{id}/check                                           -> {available: true} / 404
//   POST   /mobiles/{id}/bridges {auth_code}        -> {result: "success", bridge_id, desktop_id}
//   DELETE /mobiles/{id}/bridges/{bridgeId}
//   POST   /mobiles/{id}/bridges/{bridgeId}/files   multipart (desktop_id, file) -> {result: "success"}
// A pairing is also written where the app watches its bridges, in the realtime-database stand-in
// (https://realtime-db.example): /mobiles/{deviceId}/bridges/{desktopId} = {bridge_id, desktop_id,
// established_at_ms, desktop_info {id, name, online, os}}.
package replacement

import com.google.firebase.database.FirebaseDatabase
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class SendToPcServer : ReplacementServer() {

    class Device(val id: String, val secret: String, val ownerUid: String?, val name: String)

    class Desktop(val id: String, val name: String, val authCode: String)

    class Bridge(val id: String, val deviceId: String, val desktopId: String)

    class ReceivedFile(val deviceId: String, val desktopId: String, val fileName: String, val bytes: ByteArray)

    val devices = ConcurrentHashMap<String, Device>()
    val desktops = ConcurrentHashMap<String, Desktop>()
    val bridges = ConcurrentHashMap<String, Bridge>()
    val receivedFiles = CopyOnWriteArrayList<ReceivedFile>()

    /** A PC waiting to be paired; the returned code is what the user types on the phone. */
    fun addDesktop(name: String): Desktop {
        val code = (100000 + (Math.random() * 900000).toInt()).toString()
        val desktop = Desktop(UUID.randomUUID().toString(), name, code)
        desktops[desktop.id] = desktop
        return desktop
    }

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trimEnd('/')
        if (!path.startsWith("/api/v1/mobile/mobiles")) return error(Response.Status.NOT_FOUND, "no such endpoint")
        val parts = path.removePrefix("/api/v1/mobile/").split('/')
        val method = session.method
        return try {
            when {
                parts.size == 1 && method == Method.POST -> register(JSONObject(bodyText(session).ifEmpty { "{}" }))
                parts.size == 3 && parts[2] == "check" && method == Method.GET ->
                    if (devices.containsKey(parts[1])) ok(JSONObject().put("available", true).toString())
                    else error(Response.Status.NOT_FOUND, "unknown device")
                parts.size == 3 && parts[2] == "bridges" && method == Method.POST ->
                    pair(parts[1], JSONObject(bodyText(session).ifEmpty { "{}" }).optString("auth_code"))
                parts.size == 4 && parts[2] == "bridges" && method == Method.DELETE -> unpair(parts[1], parts[3])
                parts.size == 5 && parts[2] == "bridges" && parts[4] == "files" && method == Method.POST ->
                    receive(session, parts[1], parts[3])
                else -> error(Response.Status.NOT_FOUND, "no such endpoint")
            }
        } catch (e: Exception) {
            error(Response.Status.BAD_REQUEST, e.toString())
        }
    }

    private fun register(body: JSONObject): Response {
        val device = Device(UUID.randomUUID().toString(), UUID.randomUUID().toString(), body.optString("owner_uid").ifEmpty { null }, body.optString("device_name"))
        devices[device.id] = device
        return ok(JSONObject().put("device_id", device.id).put("secret", device.secret).toString())
    }

    private fun pair(deviceId: String, authCode: String): Response {
        if (!devices.containsKey(deviceId)) return error(Response.Status.NOT_FOUND, "unknown device")
        val desktop = desktops.values.firstOrNull { it.authCode == authCode }
            ?: return error(Response.Status.BAD_REQUEST, "wrong pairing code")
        val bridge = Bridge(UUID.randomUUID().toString(), deviceId, desktop.id)
        bridges[bridge.id] = bridge
        runCatching {
            FirebaseDatabase.getInstance("https://realtime-db.example/")
                .getReference("/mobiles/$deviceId/bridges/${desktop.id}")
                .setValue(
                    mapOf(
                        "bridge_id" to bridge.id,
                        "desktop_id" to desktop.id,
                        "established_at_ms" to System.currentTimeMillis(),
                        "desktop_info" to mapOf("id" to desktop.id, "name" to desktop.name, "online" to true, "os" to "Desktop"),
                    )
                )
        }
        return ok(JSONObject().put("result", "success").put("bridge_id", bridge.id).put("desktop_id", desktop.id).toString())
    }

    private fun unpair(deviceId: String, bridgeId: String): Response {
        val bridge = bridges[bridgeId]?.takeIf { it.deviceId == deviceId } ?: return error(Response.Status.NOT_FOUND, "no such bridge")
        bridges.remove(bridgeId)
        runCatching {
            FirebaseDatabase.getInstance("https://realtime-db.example/")
                .getReference("/mobiles/$deviceId/bridges/${bridge.desktopId}").removeValue()
        }
        return ok(JSONObject().put("result", "success").toString())
    }

    private fun receive(session: IHTTPSession, deviceId: String, bridgeId: String): Response {
        val bridge = bridges[bridgeId]?.takeIf { it.deviceId == deviceId } ?: return error(Response.Status.NOT_FOUND, "no such bridge")
        // NanoHTTPD writes multipart files to temporary files and names them in the map.
        val files = HashMap<String, String>()
        session.parseBody(files)
        val tempPath = files["file"] ?: return error(Response.Status.BAD_REQUEST, "no file part")
        val fileName = session.parameters["file"]?.firstOrNull() ?: "file"
        val desktopId = session.parameters["desktop_id"]?.firstOrNull()?.ifEmpty { null } ?: bridge.desktopId
        receivedFiles.add(ReceivedFile(deviceId, desktopId, fileName, File(tempPath).readBytes()))
        return ok(JSONObject().put("result", "success").toString())
    }
}
