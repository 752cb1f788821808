package app.share;

/**
 * Marker of the Hilt fragment component's injection entry for one screen; the component implements it.
 * The screen has no injected fields, so it declares nothing.
 */
public interface ShareSheetInjector {
}
