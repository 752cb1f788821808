package app.ssg;

/**
 * Marker of the Hilt activity component's injection entry for one screen; the activity component
 * (app.init.AppComponent) implements it.
 */
public interface SsgMigrationInjector {
}
