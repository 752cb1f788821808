// Hilt entry-point marker (normally generated): the component that injects SettingsSecureFragment implements it.
package app.settings;

public interface LockFolderSettingsFragmentInjector {
}
