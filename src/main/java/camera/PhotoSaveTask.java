package camera;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a legacy-camera JPEG (what BackgroundTask's kind 0 does; that merged class stays out of
 * the build): writes the bytes, sets the EXIF orientation for the capture orientation (2 gives
 * "3", 3 gives "1", any other "6"), then tells the callback the file, or null (the file deleted)
 * when saving failed.
 */
public final class PhotoSaveTask implements Runnable {
    public final byte[] data;
    public final int orientation;
    public final File file;
    public final PhotoCallback callback;

    public PhotoSaveTask(byte[] data, int orientation, File file, PhotoCallback callback) {
        this.data = data;
        this.orientation = orientation;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        File saved = file;
        try {
            try (FileOutputStream out = new FileOutputStream(file, false)) {
                out.write(data, 0, data.length);
            }
            String exifOrientation = "6";
            if (orientation == 2) {
                exifOrientation = "3";
            } else if (orientation == 3) {
                exifOrientation = "1";
            }
            ExifInterface exif = new ExifInterface(file);
            exif.setAttribute("Orientation", exifOrientation);
            exif.saveAttributes();
        } catch (Exception e) {
            file.delete();
            saved = null;
        }
        callback.onPhotoSaved(saved);
    }
}
