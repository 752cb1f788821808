/*
 * Opens a zip archive from a File through ZipFileBase's constructor and adds only $stable, which
 * is fixed at 0.
 */
package app.zip;

import java.io.File;
import java.io.IOException;

import zipfile.ZipFileBase;

public final class RandomAccessZipFile extends ZipFileBase {
    public static final int $stable;

    static {
        $stable = 0;
    }

    public RandomAccessZipFile(File file) throws IOException {
        super(file);
    }
}
