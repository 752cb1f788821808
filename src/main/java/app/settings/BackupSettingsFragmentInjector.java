// Hilt entry-point marker (normally generated): the component that injects SettingsBackupFragment implements it.
package app.settings;

public interface BackupSettingsFragmentInjector {
}
