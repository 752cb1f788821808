package app.init;

/**
 * Service 주입 진입점들을 구현하는 컴포넌트.
 */
public final class ServiceComponent
        implements com.valnotix.livedewarp.service.ProcessingServiceInjector,
                com.valnotix.livedewarp.service.BackgroundServiceInjector,
                generated.GeneratedMarker,
                sync.SyncServiceInjector {}
