package app.file;



import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class FileUtils {
    public static File baseDirectory;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);

    public static File getElveDexDirectory() {
        File elveDexDir = new File(baseDirectory, "elveDex");
        try {
            org.apache.commons.io.FileUtils.forceMkdir(elveDexDir);
            return elveDexDir;
        } catch (Exception ignored) {
            return elveDexDir;
        }
    }

    /** The app's own folder (set by the Application at start). */
    public static File getAppDirectory() {
        return baseDirectory;
    }

    /** Where the app keeps its databases (the bookshelf database). */
    public static File getDataDir() {
        File dataDir = new File(baseDirectory, "data");
        try {
            org.apache.commons.io.FileUtils.forceMkdir(dataDir);
        } catch (Exception ignored) {
            // a missing folder shows up when the database is opened
        }
        return dataDir;
    }
}
