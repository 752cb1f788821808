package app.bridge.sync

import bridge.DesktopTarget
import app.compose2.LorleFenManager
import app.share2.DataHolder
import support.SqlSupport

class ChildEventRegistration(
    @JvmField val d: n_2,
    @JvmField val e: DataHolder,
    @JvmField val f: W8.h_2
) : e_2() {

    override fun b(request: W8.c_2, currentQuery: W8.h_2): W8.d_2 {
        val baseRef = currentQuery.a.d(request.d)
        val docRepo = M8.c_2(d, baseRef)
        val childQuery = M8.a_2(docRepo, request.b)
        return W8.d_2(request.a, this, childQuery, request.e?.a)
    }

    override fun a(newQuery: W8.h_2): e_2 =
        ChildEventRegistration(d, e, newQuery)

    /**
     * Every event type except 5 is accepted.
     */
    override fun g(eventType: Int) =
        eventType != 5

    override fun d(event: W8.d_2) {
        if (a.get()) return
        val data = event.c
        val eventType = event.a

        when (SqlSupport.toKind(eventType)) {
            0 -> { // child removed
                val bridgeInfo = LorleFenManager.parseBridgeInfo(data)
                // If parsing fails, control falls out of the when and the event is ignored.
                if (bridgeInfo != null) {
                    // Cancel the in-progress send before dropping the bridge it targets, so no
                    // send stays aimed at a bridge that is no longer listed.
                    if (LorleFenManager.selectedBridge.value?.bridgeId == bridgeInfo.bridgeId) {
                        LorleFenManager.cancelSending()
                    }
                    // Edit a copy and assign it back, so a new list value is published instead of
                    // changing the current one in place.
                    val bridgeList = LorleFenManager.bridges.value.toMutableList()
                    val index = bridgeList.indexOfFirst { it.bridgeId == bridgeInfo.bridgeId }
                    if (index >= 0) {
                        bridgeList.removeAt(index)
                    }
                    LorleFenManager.bridges.value = bridgeList
                    val desktopId = bridgeInfo.desktopId
                    // Unregister the desktop observer and drop its map entry. If no entry exists,
                    // nothing happens.
                    LorleFenManager.activeListeners.remove(desktopId)?.let { (docRepo, observer) ->
                        docRepo.w(observer)
                    }
                    LorleFenManager.log("Bridge removed: id=" + bridgeInfo.bridgeId + " - desktop=" + bridgeInfo.desktopId)
                    return
                }
            }
            1 -> { // child added
                val bridgeInfo = LorleFenManager.parseBridgeInfo(data)
                if (bridgeInfo != null) {
                    val bridgeList = LorleFenManager.bridges.value.toMutableList()
                    val index = bridgeList.indexOfFirst { it.bridgeId == bridgeInfo.bridgeId }
                    // A repeated add for a known bridgeId replaces that entry, so the list never
                    // holds duplicates.
                    if (index >= 0) {
                        bridgeList[index] = bridgeInfo
                    } else {
                        bridgeList.add(bridgeInfo)
                    }
                    LorleFenManager.bridges.value = bridgeList
                    val desktopObs = e.desktopListener as DesktopTarget
                    val desktopId = bridgeInfo.desktopId
                    // Keep one listener per desktopId. Bridges on the same desktop share it.
                    if (!LorleFenManager.activeListeners.containsKey(desktopId)) {
                        val desktopBase = M8.e_2.c(LorleFenManager.databaseUrl + "/").d("/desktops/$desktopId/info")
                        desktopBase.g(desktopObs)
                        LorleFenManager.activeListeners[desktopId] = desktopBase to desktopObs
                    }
                    LorleFenManager.log("Bridge added: id=" + bridgeInfo.bridgeId + " - desktop=" + bridgeInfo.desktopId)
                    return
                }
            }
            2 -> {
                return
            }
            3 -> {
                return
            }
        }
    }

    override fun e(): W8.h_2 = f

    override fun hashCode(): Int {
        var hashCode = e.hashCode()
        hashCode = 31 * hashCode + d.hashCode()
        hashCode = 31 * hashCode + f.hashCode()
        return hashCode
    }

    /**
     * Only e is compared here, while equals also requires d and f to match.
     */
    override fun f(other: e_2): Boolean =
        other is ChildEventRegistration && other.e == this.e

    override fun equals(other: Any?): Boolean {
        return other is ChildEventRegistration &&
                other.e == this.e &&
                other.d == this.d &&
                other.f == this.f
    }

    override fun c(error: M8.b_2) {}
    override fun toString(): String = "ChildEventRegistration"
}
