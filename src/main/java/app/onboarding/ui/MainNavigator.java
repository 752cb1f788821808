package app.onboarding.ui;

/** Host of the start guide's first page (ActionPanelBindingImpl: the preview and the tips page open on it): WGMainActivity. */
public interface MainNavigator {
}
