// Maps the obfuscated name Eh.c_2 of commons-io's org.apache.commons.io.FileUtils onto the real API
// (callers: system/migration/StorageMigration, elvedex/cleanup/CleanupMainActivity).
package Eh;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public final class c_2 {
    private c_2() {}

    /** copyFile(src, dest) */
    public static void b(File src, File dest) throws IOException { FileUtils.copyFile(src, dest); }

    /** deleteDirectory(dir) */
    public static void d(File dir) throws IOException { FileUtils.deleteDirectory(dir); }

    /** deleteQuietly(file): removes a file or a directory tree; never throws. */
    public static boolean e(File file) { return FileUtils.deleteQuietly(file); }

    /** moveFile(src, dest): throws FileExistsException when dest exists. */
    public static void h(File src, File dest) throws IOException { FileUtils.moveFile(src, dest); }

    /** openOutputStream(file, append): creates the parent folders. */
    public static FileOutputStream j(File file, boolean append) throws IOException { return FileUtils.openOutputStream(file, append); }
}
