package app.onboarding.ui;

/** Host of the start guide's tips page (ImageEditBindingImpl: the preview opens on it, done closes it): WGMainActivity. */
public interface EditorHandler {
}
