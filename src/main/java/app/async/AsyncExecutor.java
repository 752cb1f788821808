// Executor for background work handed out by the performance-monitoring SDK's module (stand-in).
package app.async;

import java.util.concurrent.Executor;

public interface AsyncExecutor extends Executor {
}
