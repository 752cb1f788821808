package app.zip;

import java.io.IOException;

import zipfile.ZipEntryHeader;

public final class ZipEntryData extends ZipEntryHeader {
    public final byte[] data;

    public ZipEntryData(ZipEntryHeader entry, EntryInputStream zipIn) throws IOException {
        super(entry.getName());
        long size = entry.size;
        if (size < -1L || size >= 2147483647L) {
            throw new IOException("ZIP entry size is too large or invalid");
        }
        // A size of -1 is unknown, so read up to the end of the entry
        data = size == -1L ? zipIn.readNBytes(Integer.MAX_VALUE) : zipIn.readNBytes((int) size);
    }
}
