package app.base;

/**
 * Base of the program's Application. It holds the process-wide start state that the uncaught
 * exception handler reads.
 */
public abstract class ApplicationBase extends android.app.Application {
    // 0 before the application starts its components, 1 while it starts them, 2 once they run.
    public static int state;
}
