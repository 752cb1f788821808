/*
 * Invoking it releases the owning SnapshotRegistration; every kind value leads to the same release
 * call.
 */
package app.firestore

import app.registration.SnapshotRegistration

public class CleanupAction(@JvmField public val owner: SnapshotRegistration, @JvmField public val kind: Int) : Function0<Unit> {
    public override fun invoke() {
        when (this.kind) {
            0 -> this.owner.release()
            else -> this.owner.release()
        }
    }
}
