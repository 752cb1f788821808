// Cross-reference table of a PDF being written: one byte offset per object, entry 0 the free head.
package xref;

import app.export2.DragUpdateListener;
import app.export2.PdfObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public final class XrefTable implements DragUpdateListener {
    public final ArrayList<Entry> entries;

    public XrefTable(int initialCapacity) {
        this.entries = new ArrayList<>(initialCapacity);
    }

    /** A null object marks the free entry 0 that every table starts with. */
    public final void add(long offset, PdfObject object) {
        entries.add(new Entry(offset, object));
    }

    /** The trailer's /Size: the number of entries, entry 0 included. */
    @Override
    public final int size() {
        return entries.size();
    }

    public final void writeTo(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n0 ").append(entries.size()).append('\n');
        for (Entry entry : entries) {
            if (entry.object == null) {
                sb.append("0000000000 65535 f \n");
            } else {
                sb.append(String.format(Locale.US, "%010d 00000 n \n", entry.offset));
            }
        }
        out.write(sb.toString().getBytes());
    }

    public static final class Entry {
        public final long offset;
        public final PdfObject object;

        public Entry(long offset, PdfObject object) {
            this.offset = offset;
            this.object = object;
        }
    }
}
