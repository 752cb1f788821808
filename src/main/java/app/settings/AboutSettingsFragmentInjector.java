// Hilt entry-point marker (normally generated): the component that injects the about settings page implements it.
package app.settings;

public interface AboutSettingsFragmentInjector {
}
