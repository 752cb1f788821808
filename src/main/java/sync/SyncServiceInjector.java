package sync;

/**
 * Marker of the Hilt service component's injection entry for the sync service; the service has no
 * injected fields, so it declares nothing.
 */
public interface SyncServiceInjector {
}
