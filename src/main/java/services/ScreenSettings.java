// The cleanup screen's injected screen description: the name it reports as the current screen.
package services;

public final class ScreenSettings {
    public final String screenName;

    public ScreenSettings(String screenName) {
        this.screenName = screenName;
    }
}
