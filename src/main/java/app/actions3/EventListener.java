/*
 * ListenerRegistry.dispatch calls onEvent on each registered listener with a page event.
 */
package app.actions3;

public interface EventListener {
    void onEvent(app.events.PageEvent pageEvent);
}
