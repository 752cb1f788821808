package camera;

import java.io.File;

/**
 * Receives events for one photo request.
 */
public interface PhotoCallback {
    /** The photo file as saved; null when the capture could not be saved. */
    void onPhotoSaved(File photo);

    /**
     * 셔터 눌림
     */
    void onShutter();
}
