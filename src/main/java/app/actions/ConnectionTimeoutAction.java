/*
 * Runs one of two deferred actions with no arguments, chosen by which constructor built the
 * object. With a SnapshotState, it optionally logs a send-to-PC connect event and then sets the
 * state to true. With a ConnectionPools, it builds a report of a connection-acquire timeout that
 * names the pool kind and dumps both pools, then hands the report to o0_2.r.
 */
package app.actions;

import android.database.SQLException;

import androidx.datastore.preferences.protobuf.o0_2;

import app.core.Pair2;
import app.core.Unit;
import app.coroutines.SnapshotState;
import app.database.ConnectionPools;
import app.functions.Function0;
import app.ui.bottombar.BottomActionBarUtils;
import com.valnotix.livedewarp.system.EventLogger;

public final class ConnectionTimeoutAction implements Function0 {
    /**
     * 0 comes from the SnapshotState constructor, and 1 from the ConnectionPools constructor; the
     * default branch handles 1.
     */
    public final int kind;
    /**
     * Either the SnapshotState to set or the ConnectionPools to dump, matching kind.
     */
    public final Object payload;
    /**
     * In kind 0 it decides whether the event is logged, and in kind 1 it decides whether the
     * message says reader or writer.
     */
    public final boolean flag;

    public ConnectionTimeoutAction(ConnectionPools pools, boolean flag) {
        this.kind = 1;
        this.payload = pools;
        this.flag = flag;
    }

    public ConnectionTimeoutAction(boolean flag, SnapshotState state) {
        this.kind = 0;
        this.flag = flag;
        this.payload = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SnapshotState state = (SnapshotState) this.payload;
                // The state is set to true whether or not the event is logged; the flag only
                // controls the logging.
                if (this.flag) {
                    EventLogger.logEvent(BottomActionBarUtils.mapOf(new Pair2("action", "session"),
                            new Pair2("status", "connect"),
                            new Pair2("source", "camera")), "send_to_pc");
                }
                state.setValue(Boolean.TRUE);
                break;
            }
            default: {
                ConnectionPools pools = (ConnectionPools) this.payload;
                // For example, flag false produces "Timed out attempting to acquire a writer
                // connection." as the first line.
                String title = this.flag ? "reader" : "writer";
                StringBuilder sb = new StringBuilder();
                sb.append("Timed out attempting to acquire a " + title + " connection.");
                // The writer pool is dumped before the reader pool, and both dumps append to the
                // same builder, so their order in the message follows this order of calls.
                sb.append("\n\nWriter pool:\n");
                pools.writers.dump(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                pools.readers.dump(sb);
                String msg = sb.toString();
                try {
                    o0_2.r(5, msg);
                    throw null;
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
