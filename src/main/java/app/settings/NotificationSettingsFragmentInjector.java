// Hilt entry-point marker (normally generated): the component that injects SettingsNotificationFragment implements it.
package app.settings;

public interface NotificationSettingsFragmentInjector {
}
