// Hilt entry-point marker (normally generated): the component that injects the account settings page implements it.
package app.settings;

public interface AccountSettingsFragmentInjector {
}
