package app.file;

import fileio.FileOps;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class FileUtils {
    public static File baseDirectory;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);

    public static File getElveDexDirectory() {
        File elveDexDir = new File(baseDirectory, "elveDex");
        try {
            FileOps.ensureDirectory(elveDexDir);
            return elveDexDir;
        } catch (Exception ignored) {
            return elveDexDir;
        }
    }
}
