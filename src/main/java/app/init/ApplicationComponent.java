package app.init;

/**
 * The application's injector, implemented by the singleton component. The Application has no
 * injected fields, so it declares nothing.
 */
public interface ApplicationComponent {
}
