/*
 * Reads zip archive entries in one of two ways, chosen by the constructor: through a random-access
 * ZipFileBase stored in source, or by draining an EntryInputStream into a name-keyed HashMap of
 * ZipEntryData held in memory. entries, getEntry, getInputStream and close each switch on mode and
 * cast source to the matching type, so source must agree with mode. In random-access mode,
 * getInputStream picks a decompressing stream from the entry's compression method and wraps it in
 * an EntryInputStream; in memory mode, it serves the bytes already read. Name lookups turn
 * backslashes into slashes and fall back to a case-insensitive match.
 */
package app.zip;

import com.google.protobuf.r0_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

import compress.ReservedMethodInputStream;
import deflate64.Deflate64InputStream;

import iteration.ResettableIterator;

import app.enumerations.IteratorEnumeration;

import zipfile.ZipEntryHeader;
import zipfile.DeflateInputStream;
import zipfile.FileChannelEntryStream;
import zipfile.RandomAccessEntryStream;
import zipfile.LocalZipEntry;
import zipfile.StoredInputStream;
import zipfile.ZipFileBase;
import zipfile.CompressionMethod;
import zipfile.ZipEntryUtils;
import zipfile.ImplodingInputStream;
import zipfile.ImplodeParams;
import zipfile.ShrinkingInputStream;

public final class ZipFileReader implements Closeable {
    // 0: backed by a random-access zip file, 1: entries read from a stream into memory
    public final int mode;
    /**
     * Holds a RandomAccessZipFile in mode 0 (null before it is assigned or after close) or a
     * HashMap from entry name to ZipEntryData in mode 1.
     */
    public Object source;

    /**
     * Leaves source null, so entries and getInputStream throw Zip File is closed until source is
     * assigned.
     */
    public ZipFileReader() {
        mode = 0;
    }

    public ZipFileReader(EntryInputStream zipIn) throws IOException {
        mode = 1;
        source = new HashMap<>();
        // Reads entries until nextEntry returns null. Each ZipEntryData consumes that entry's
        // bytes from zipIn before the next header is read. A repeated name replaces the earlier
        // entry, and keys are the names exactly as read.
        for (ZipEntryHeader entry = zipIn.nextEntry(); entry != null; entry = zipIn.nextEntry()) {
            ((HashMap) source).put(entry.getName(), new ZipEntryData(entry, zipIn));
        }
    }

    public final Enumeration entries() {
        switch (mode) {
            case 0: {
                ZipFileBase zipFile = (RandomAccessZipFile) source;
                if (zipFile == null) {
                    throw new IllegalStateException("Zip File is closed");
                }
                return Collections.enumeration(zipFile.entries);
            }
            default: {
                // Values come out in HashMap order, not in archive order.
                Iterator iterator = ((HashMap) source).values().iterator();
                if (iterator == null) {
                    throw new NullPointerException("Iterator must not be null");
                }
                IteratorEnumeration enumeration = new IteratorEnumeration();
                enumeration.iterator = iterator;
                return enumeration;
            }
        }
    }

    @Override
    public final void close() throws IOException {
        switch (mode) {
            case 0: {
                ZipFileBase zipFile = (RandomAccessZipFile) source;
                if (zipFile != null) {
                    zipFile.close();
                }
                // Clearing source makes later entries and getInputStream calls throw Zip File is
                // closed.
                source = null;
                return;
            }
            // Memory mode only empties the map; afterwards entries is empty and getEntry returns
            // null.
            default:
                ((HashMap) source).clear();
                return;
        }
    }

    public final ZipEntryHeader getEntry(String name) {
        switch (mode) {
            case 0: {
                // Backslashes in the query become slashes before any lookup.
                String path = name.replace('\\', '/');
                // When the list for a name holds several entries, only its first entry is
                // returned.
                LinkedList list = (LinkedList) ((RandomAccessZipFile) source).nameIndex.get(path);
                ZipEntryHeader result = null;
                ZipEntryHeader first;
                if (list != null) {
                    first = (ZipEntryHeader) list.getFirst();
                } else {
                    first = null;
                }
                // For a query of Dir\File.TXT, the exact lookup of Dir/File.TXT misses; then an
                // entry named dir/file.txt matches below and is returned. With no match, null is
                // returned.
                if (first == null) {
                    // Fall back to a case-insensitive scan over all entries
                    Enumeration enumeration = Collections.enumeration(((RandomAccessZipFile) source).entries);
                    if (enumeration == null) {
                        throw new NullPointerException("Enumeration must not be null");
                    }
                    // The enumeration is adapted through r0_2 before scanning, and the reset call
                    // applies only if that object is a ResettableIterator.
                    r0_2 iterator = new r0_2();
                    iterator.b = enumeration;
                    iterator.c = null;
                    if ((Object) iterator instanceof ResettableIterator) {
                        ((ResettableIterator) (Object) iterator).reset();
                    }
                    // Stops at the first entry whose name, with backslashes turned into slashes,
                    // equals the query when case is ignored.
                    do {
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        first = (ZipEntryHeader) iterator.next();
                    } while (!path.equalsIgnoreCase(first.getName().replace('\\', '/')));
                }
                result = first;
                return result;
            }
            default: {
                String path = name.replace('\\', '/');
                HashMap entries = (HashMap) source;
                // This is an exact, case-sensitive lookup by the normalized query.
                ZipEntryHeader entry = (ZipEntryHeader) entries.get(path);
                if (entry == null) {
                    // Fall back to a case-insensitive match on the entry names
                    Iterator iterator = entries.entrySet().iterator();
                    Map.Entry mapEntry;
                    do {
                        if (!iterator.hasNext()) {
                            return null;
                        }
                        // Keys are compared as stored, without converting their backslashes; the
                        // first case-insensitive match in map order wins.
                        mapEntry = (Map.Entry) iterator.next();
                    } while (!path.equalsIgnoreCase((String) mapEntry.getKey()));
                    entry = (ZipEntryHeader) mapEntry.getValue();
                }
                return entry;
            }
        }
    }

    public final InputStream getInputStream(ZipEntryHeader entry) throws IOException {
        switch (mode) {
            case 0: {
                RandomAccessZipFile zipFile = (RandomAccessZipFile) source;
                if (zipFile == null) {
                    throw new IllegalStateException("Zip File is closed");
                }
                InputStream stream;
                // Only LocalZipEntry entries get a decoding stream; for any other entry, stream
                // stays null and is still wrapped below.
                if (!(entry instanceof LocalZipEntry)) {
                    stream = null;
                } else {
                    ZipEntryUtils.verify(entry);
                    long localHeaderOffset = entry.localHeaderOffset;
                    long compressedSize = entry.getCompressedSize();
                    // Built from the entry's localHeaderOffset and compressed size; the
                    // FileChannel-specific stream is used when the archive's channel is a
                    // FileChannel.
                    RandomAccessEntryStream rawStream = zipFile.channel instanceof FileChannel
                            ? new FileChannelEntryStream(zipFile, localHeaderOffset, compressedSize)
                            : new RandomAccessEntryStream(zipFile, localHeaderOffset, compressedSize);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(rawStream);
                    int method = entry.method;
                    // Pick the decoding stream by the entry's compression method
                    int ordinal = ((CompressionMethod) CompressionMethod.BY_CODE.get(method)).ordinal();
                    // Ordinal 0 maps to StoredInputStream, 1 to ShrinkingInputStream, 6 to
                    // ImplodingInputStream, 11 to ReservedMethodInputStream, 8 to the Inflater
                    // path and 9 to Deflate64InputStream. Any other ordinal throws a ZipException
                    // that names the raw method code.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 6) {
                                if (ordinal != 11) {
                                    if (ordinal != 8) {
                                        if (ordinal != 9) {
                                            String message = "Found unsupported compression method " + entry.method;
                                            throw new ZipException(message);
                                        }
                                        stream = new Deflate64InputStream(bufferedInputStream);
                                    } else {
                                        // A true nowrap flag makes the Inflater read raw deflate
                                        // data with no zlib header or checksum. INFLATER_PADDING
                                        // is appended after the entry's bytes because an Inflater
                                        // in that mode may need input past the compressed data to
                                        // finish.
                                        Inflater inflater = new Inflater(true);
                                        byte[] padding = ZipFileBase.INFLATER_PADDING;
                                        ByteArrayInputStream paddingStream = new ByteArrayInputStream(padding);
                                        SequenceInputStream sequenceInputStream = new SequenceInputStream(bufferedInputStream, paddingStream);
                                        stream = new DeflateInputStream(zipFile, sequenceInputStream, inflater, inflater);
                                    }
                                } else {
                                    stream = new ReservedMethodInputStream(bufferedInputStream);
                                }
                            } else {
                                // Imploded entries need the dictionary size and Shannon-Fano tree
                                // count recorded in the entry's implodeParams.
                                ImplodeParams implodeParams = entry.implodeParams;
                                int dictionarySize = implodeParams.dictionarySize;
                                int shannonFanoTrees = implodeParams.shannonFanoTrees;
                                stream = new ImplodingInputStream(bufferedInputStream, dictionarySize, shannonFanoTrees);
                            }
                        } else {
                            stream = new ShrinkingInputStream(bufferedInputStream);
                        }
                    } else {
                        stream = new StoredInputStream(bufferedInputStream);
                    }
                }
                // Every mode-0 result is an EntryInputStream that keeps a reference to the entry
                // it reads.
                EntryInputStream entryInputStream = new EntryInputStream(stream);
                entryInputStream.entry = entry;
                return entryInputStream;
            }
            default: {
                // Memory mode casts to ZipEntryData, so only entries taken from this reader's map
                // work here. Each call returns a new stream over the same byte array, so an entry
                // can be read again.
                ZipEntryData entryData = (ZipEntryData) entry;
                byte[] data = entryData.data;
                return new ByteArrayInputStream(data);
            }
        }
    }
}
