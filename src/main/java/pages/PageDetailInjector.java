package pages;

/**
 * Marker of the Hilt activity component's injection entry for one screen; the component implements it.
 * The screen has no injected fields, so it declares nothing.
 */
public interface PageDetailInjector {
}
