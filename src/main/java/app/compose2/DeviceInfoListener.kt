// Listener on this device's node of the realtime database: keeps LorleFenManager.bridgeState at the
// node's current value (null when the node is gone).
package app.compose2

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class DeviceInfoListener(val kind: Int) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        LorleFenManager.bridgeState.value = snapshot.value
    }

    override fun onCancelled(error: DatabaseError) {
        LorleFenManager.logError("device info listener cancelled: ${error.message}")
    }
}
