// Hilt entry-point marker (normally generated): the component that injects SettingsFragment implements it.
package app.settings;

public interface SettingsFragmentInjector {
}
