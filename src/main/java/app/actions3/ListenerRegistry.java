/*
 * Sends a page event to every listener in one static list. It holds the singleton's lock for the
 * whole pass, and the static flag stays true after the first dispatch.
 */
package app.actions3;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry {
    public static boolean notified = false;
    public static final ListenerRegistry instance = new ListenerRegistry();
    public static final ArrayList listeners = new ArrayList();

    public static final void dispatch(app.events.PageEvent pageEvent) {
        synchronized (instance) {
            notified = true;
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((EventListener) it.next()).onEvent(pageEvent);
            }
        }
    }
}
