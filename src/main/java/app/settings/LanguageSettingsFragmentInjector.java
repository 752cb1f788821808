// Hilt entry-point marker (normally generated): the component that injects the language settings page implements it.
package app.settings;

public interface LanguageSettingsFragmentInjector {
}
