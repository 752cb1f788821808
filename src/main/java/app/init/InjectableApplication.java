/*
 * Application base class that creates a ComponentManager from a ComponentFactory bound to this
 * application. It serves the manager's value through getValue, and on the first onCreate it casts
 * that value and itself before running the superclass startup.
 */
package app.init;

import com.valnotix.livedewarp.Application;

import app.base.ApplicationBase;
import app.data.provider.ValueProvider;
import app.support.ComponentFactory;
import app.elvedex.di.ComponentManager;

public abstract class InjectableApplication extends ApplicationBase
    implements ValueProvider {
  public final ComponentManager componentManager = new ComponentManager(new ComponentFactory(this, 6));

  /**
   * Stays false until the first onCreate, so the cast block runs once per instance.
   */
  public boolean injected = false;

  @Override
  public final Object getValue() {
    return this.componentManager.getValue();
  }

  @Override
  public void onCreate() {
    if (!this.injected) {
      // The flag is set before the casts, so a repeated onCreate skips the block even if a cast
      // threw the first time.
      injected = true;
      // Both casts check the component and application types once.
      ApplicationComponent injector =
          (ApplicationComponent) this.componentManager.getValue();
      Application application = (Application) this;
    }
    // The superclass startup runs after the casts, whether or not the block ran.
    super.onCreate();
  }
}
