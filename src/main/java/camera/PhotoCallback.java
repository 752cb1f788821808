package camera;

import java.io.File;

/**
 * Receives events for one photo request.
 */
public interface PhotoCallback {
    void onPhotoSaved(File photo);

    /**
     * 셔터 눌림
     */
    void onShutter();
}
