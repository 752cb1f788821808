/*
 * Writes each session event as its own UTF-8 file in that session's directory, then trims the
 * directory to the configured event count. It also lists stored session ids and report files. A
 * per-store atomic counter numbers the event files, so concurrent writers on one store get
 * distinct names. The read and write helpers work on whole files at once.
 */
package crash.events;

import sorting.KindComparator;

import sessions.KindFileFilter;
import sessions.SessionTracker;

import report.SessionEvent;
import report.SettingsSource;

import helpers.StringFormatter;

import serialization.EventSerializer;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes session events to files and lists the stored sessions and report files.
 */
public final class EventStore {

    public static final int MAX_EVENTS = 15;
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static final EventSerializer eventSerializer = new EventSerializer();
    public static final KindComparator fileComparator = new KindComparator(4);
    public static final KindFileFilter eventFileFilter = new KindFileFilter(2);
    /**
     * Starts at 0 for each new store, so the numbering begins again whenever a store is created.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStore fileStore;
    public final SettingsSource settings;
    public final SessionTracker sessionLimiter;

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    public static String readFile(File file) throws IOException {
        // Reads in 8 KiB chunks until read() returns -1, then decodes all bytes at once, so a
        // multi-byte character split across two chunks is still decoded whole.
        byte[] buffer = new byte[8_192];
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (final FileInputStream input = new FileInputStream(file)) {
            int c;
            while ((c = input.read(buffer)) > 0) {
                output.write(buffer, 0, c);
            }
        }
        return new String(output.toByteArray(), UTF8);
    }

    public static void writeFile(File file, String value) throws IOException {
        // FileOutputStream truncates an existing file, so the file ends up holding only value.
        // Try-with-resources closes the writer, which flushes it.
        try (final OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
            writer.write(value);
        }
    }

    public EventStore(FileStore fileStore, SettingsSource settings, SessionTracker sessionLimiter) {
        this.fileStore = fileStore;
        this.settings = settings;
        this.sessionLimiter = sessionLimiter;
    }

    // region Operations

    public void persistEvent(SessionEvent event, String sessionId, boolean isEnhancedEnabled) {
        // The limit is read from the current settings on each call, so a settings change applies
        // from the next event.
        final int maxEvents = settings.current().limits.maxEventsPerSession;

        final String value = EventSerializer.ENCODER.encode(event);
        final int sequenceId = eventCounter.getAndIncrement();
        // The sequence is zero-padded to ten digits, so 42 becomes 0000000042, which keeps name
        // order equal to number order for any non-negative int. An underscore is appended when
        // isEnhancedEnabled is set.
        final String fileName = StringFormatter.concat("event", String.format(Locale.US, "%010d", sequenceId), isEnhancedEnabled ? "_" : "");
        try {
            writeFile(fileStore.getSessionFile(sessionId, fileName), value);
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, ex);
        }

        final KindFileFilter sessionEventFilter = new KindFileFilter(3);
        final File eventsDirectory = new File(fileStore.sessionsDir, sessionId);
        eventsDirectory.mkdirs();
        final List<File> eventFiles = FileStore.toList(eventsDirectory.listFiles(sessionEventFilter));
        Collections.sort(eventFiles, new KindComparator(5));
        int count = eventFiles.size();
        // drop the files at the front of the sorted list until at most maxEvents remain
        for (File eventFile : eventFiles) {
            if (count <= maxEvents) {
                break;
            }
            FileStore.deleteFile(eventFile);
            count--;
        }
    }

    public NavigableSet<String> listSessionIds() {
        // Directory names come back in descending natural string order; for example, ids b, a, c
        // give c, b, a.
        return new TreeSet<>(FileStore.toList(fileStore.sessionsDir.list())).descendingSet();
    }

    public ArrayList<File> listAllFiles() {
        final ArrayList<File> allFiles = new ArrayList<>();
        allFiles.addAll(FileStore.toList(fileStore.priorityReportsDir.listFiles()));
        allFiles.addAll(FileStore.toList(fileStore.nativeReportsDir.listFiles()));
        // Priority and native reports are sorted together, and the regular reports are sorted on
        // their own and appended, so every file from the first two directories comes before any
        // from the third.
        Collections.sort(allFiles, fileComparator);
        final List<File> recentFiles = FileStore.toList(fileStore.reportsDir.listFiles());
        Collections.sort(recentFiles, fileComparator);
        allFiles.addAll(recentFiles);
        return allFiles;
    }

    // endregion

}
