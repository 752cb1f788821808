// Hilt entry-point marker (normally generated): the component that injects SettingsFragment2 implements it.
package app.settings;

public interface SettingsFragment2_GeneratedInjector {
}
