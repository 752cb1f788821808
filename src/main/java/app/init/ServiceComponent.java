package app.init;

/**
 * Service 주입 진입점들을 구현하는 컴포넌트.
 */
public final class ServiceComponent
        implements com.valnotix.livedewarp.service.OcrServiceEntryPoint,
                com.valnotix.livedewarp.service.HandwritingRemovalEntryPoint,
                dagger.hilt.internal.GeneratedComponent,
                sync.SyncServiceInjector,
                dagger.hilt.android.components.ServiceComponent,
                dagger.hilt.android.components.ViewComponent,
                dagger.hilt.android.components.ViewWithFragmentComponent,
                app.overlay.CameraPreviewViewInjector {}
