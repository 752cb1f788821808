package app.onboarding.ui;

/** Host of the start guide's preview page (ToolbarBinding: the toolbar's back goes to it): WGMainActivity. */
public interface BackPressHandler {
}
