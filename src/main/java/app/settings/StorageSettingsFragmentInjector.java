// Hilt entry-point marker (normally generated): the component that injects the storage settings page implements it.
package app.settings;

public interface StorageSettingsFragmentInjector {
}
