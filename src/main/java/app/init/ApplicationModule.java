package app.init;

import emoji.EmojiLoader;

/**
 * Application context 모듈을 보관하는 의존성 컨테이너.
 */
public final class ApplicationModule implements ApplicationComponent, bootstrap.BootstrapEntry, entrypoints.AppComponentEntry, entrypoints.ServiceBuilderEntry, generated.GeneratedMarker {
  public final ApplicationModule self = this;
  /**
   * Its context field is what Repository and GoogleSubscription are built with.
   */
  public final EmojiLoader applicationContextModule;

  public ApplicationModule(EmojiLoader applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }
}
