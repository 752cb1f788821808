// Hilt entry-point marker (normally generated): the component that injects SettingsCameraLensFragment implements it.
package app.settings;

public interface SettingsCameraLensFragmentInjector {
}
