// Hilt entry-point marker (normally generated): the component that injects SettingsMainActivity implements it.
package app.settings;

public interface SettingsMainInjector {
}
