// Hilt entry-point marker (normally generated): the component that injects SettingsAdvancedFragment implements it.
package app.settings;

public interface AdvancedSettingsFragmentInjector {
}
