// Hilt entry-point marker (normally generated): the component that injects SettingsScanResolutionFragment implements it.
package app.settings;

public interface SettingsScanResolutionFragmentInjector {
}
