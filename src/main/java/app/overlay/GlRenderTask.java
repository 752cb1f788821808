/*
 * Performs one action on a CameraPreviewView when run, with kind choosing the action. Kind 0
 * initializes the preview, corner and guide layers. Kind 1 marks a new camera frame as available
 * and requests a render. Kind 2 refreshes the preview. The default case tears down GL state: it
 * zeroes the stored surface size and releases the textures, the shader programs and the
 * SurfaceTexture. The GL deletions act on whichever GL context is current on the thread that runs
 * the task.
 */
package app.overlay;

import texture.GlTexture;
import gl.shader.ShaderProgram;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

public final class GlRenderTask implements Runnable {

    public final int kind;

    public final CameraPreviewView previewView;

    public GlRenderTask(CameraPreviewView cameraPreviewView, int kind) {
        this.kind = kind;
        this.previewView = cameraPreviewView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraPreviewView cameraPreviewView = this.previewView;
                cameraPreviewView.previewLayer.initialize();
                cameraPreviewView.cornerLayer.initialize();
                cameraPreviewView.guideLayer.initialize();
                return;
            case 1:
                CameraPreviewView cameraPreviewView2 = this.previewView;
                cameraPreviewView2.frameAvailable = true;
                cameraPreviewView2.requestRender();
                return;
            case 2:
                this.previewView.refreshPreview();
                return;
            case 3:
                PreviewListener previewListener = this.previewView.previewListener;
                return;
            case 4:
                PreviewListener previewListener2 = this.previewView.previewListener;
                return;
            default:
                CameraPreviewView cameraPreviewView3 = this.previewView;
                cameraPreviewView3.surfaceWidth = 0;
                cameraPreviewView3.surfaceHeight = 0;
                GlTexture glTexture = cameraPreviewView3.cameraTexture;
                if (glTexture != null) {
                    // Each texture is released and its field cleared, so running the teardown
                    // again skips objects that are already freed.
                    glTexture.release();
                    cameraPreviewView3.cameraTexture = null;
                }
                GlTexture glTexture2 = cameraPreviewView3.overlayTexture;
                if (glTexture2 != null) {
                    glTexture2.release();
                    cameraPreviewView3.overlayTexture = null;
                }
                GlTexture glTexture3 = cameraPreviewView3.outputTexture;
                if (glTexture3 != null) {
                    glTexture3.release();
                    cameraPreviewView3.outputTexture = null;
                }
                ShaderProgram shaderProgram = cameraPreviewView3.previewShader;
                if (shaderProgram != null) {
                    int programId = shaderProgram.programId;
                    // A programId of 0 means there is nothing to delete. Resetting it to 0 after
                    // deletion means this teardown never deletes the same ShaderProgram twice.
                    if (programId != 0) {
                        GLES20.glDeleteProgram(programId);
                        shaderProgram.programId = 0;
                    }
                    cameraPreviewView3.previewShader = null;
                }
                ShaderProgram shaderProgram2 = cameraPreviewView3.overlayShader;
                if (shaderProgram2 != null) {
                    int overlayProgramId = shaderProgram2.programId;
                    if (overlayProgramId != 0) {
                        GLES20.glDeleteProgram(overlayProgramId);
                        shaderProgram2.programId = 0;
                    }
                    cameraPreviewView3.overlayShader = null;
                }
                SurfaceTexture surfaceTexture = cameraPreviewView3.surfaceTexture;
                if (surfaceTexture != null) {
                    // The SurfaceTexture is released last, after the GL textures and programs.
                    surfaceTexture.release();
                    cameraPreviewView3.surfaceTexture = null;
                    return;
                }
                return;
        }
    }

    /**
     * The exception argument is not stored; the task behaves exactly like one built with the
     * two-argument constructor and the same kind.
     */
    public GlRenderTask(CameraPreviewView cameraPreviewView, Exception exc, int kind) {
        this.kind = kind;
        this.previewView = cameraPreviewView;
    }
}
