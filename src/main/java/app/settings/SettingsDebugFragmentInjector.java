// Hilt entry-point marker (normally generated): the component that injects SettingsDebugFragment implements it.
package app.settings;

public interface SettingsDebugFragmentInjector {
}
