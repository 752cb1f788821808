/*
 * Deferred callback that forwards parsed QR content to the camera activity's overlay handler,
 * tagged with the overlay it came from.
 */
package app.camera2;

import barcode.result.ParsedContent;

import com.valnotix.livedewarp.activity.CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class QrOverlayAction implements Function0 {
    public final int kind;
    public final CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1 handler;
    public final ParsedContent view;

    public QrOverlayAction(CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1 cameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1, ParsedContent parsedContent, int i) {
        this.kind = i;
        this.handler = cameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1;
        this.view = parsedContent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A kind of 0 reports the content as "chip"; any other value, such as 1 or 5, reports it
        // as "popup".
        switch (this.kind) {
            case 0:
                this.handler.handle(this.view, "chip");
                break;
            default:
                this.handler.handle(this.view, "popup");
                break;
        }
        // Function0 must return a value, so Unit is returned after the handler call.
        return Unit.INSTANCE;
    }
}
