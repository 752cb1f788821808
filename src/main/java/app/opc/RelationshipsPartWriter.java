/*
 * Writes package parts into a zip output. accept copies one part's bytes into an entry and, if the
 * part has relationships, then writes them as Relationships XML in a separate entry through
 * writeRelationships. Internal targets are stored relative to the source part by comparing path
 * segments, while external targets are written verbatim. Both steps open and close their own entry
 * on the shared ZipEntryWriter, so the part entry is closed before its relationships entry is
 * opened.
 */
package app.opc;

import app.relations.RelationDescriptor;

import app.packaging.DocumentWriter;
import app.packaging.DragUpdateListener;
import app.packaging.PackagePartName;
import app.packaging.PackageSource;
import app.packaging.PartRelationship;
import app.packaging.PartRelationshipList;

import io.bytes.PartFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import org.apache.poi.ooxml.util.DocumentHelper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.util.AppDatabase;
import app.util.LongPressRunnable;
import app.util.StreamUtils;

import app.archive.LoaderHolder;
import app.archive.ZipEntryWriter;

import app.graphics.ShaderAssetLoader;

public final class RelationshipsPartWriter implements PartFilter {
    public static final LongPressRunnable LOGGER = AppDatabase.getLogger(RelationshipsPartWriter.class);

    /**
     * Builds a Relationships XML document with one Relationship element per entry. Each element
     * gets Id, Type and Target, and write failures are thrown as UncheckedIOException.
     */
    public static void writeRelationships(PartRelationshipList info, PackagePartName partName, ZipEntryWriter out) {
        Document document = DocumentHelper.createDocument();
        // The root and every Relationship child are created in the same package relationships
        // namespace.
        Node node = document.createElementNS("http://schemas.openxmlformats.org/package/2006/relationships", "Relationships");
        document.appendChild(node);
        // Internal targets below are made relative to this source URI, which
        // DragUpdateListener.toSourceUri derives from the part name.
        URI sourcePartUri = DragUpdateListener.toSourceUri(partName.uri);
        Iterator it;
        for (it = info.iterator(); it.hasNext();) {
            PartRelationship rel = (PartRelationship) it.next();
            Element element = document.createElementNS("http://schemas.openxmlformats.org/package/2006/relationships", "Relationship");
            node.appendChild(element);
            element.setAttribute("Id", rel.id);
            element.setAttribute("Type", rel.type);

            String target;
            URI targetUri = rel.getTargetUri();
            // Mode 2 is written as external: the target URI goes out unchanged and is flagged with
            // TargetMode="External". Any other mode goes through the relative-path computation
            // below.
            if (rel.targetMode == 2) {
                target = targetUri.toString();
                element.setAttribute("TargetMode", "External");
            } else {
                targetUri = rel.getTargetUri();
                URI sourceUri = sourcePartUri;
                LongPressRunnable log = DragUpdateListener.LOGGER;

                URI absoluteUri;
                StringBuilder stringBuilder = new StringBuilder();
                // Splitting with limit -1 keeps empty segments, so an absolute path starts with an
                // empty segment and a trailing slash leaves one at the end; "/word/document.xml"
                // gives ["", "word", "document.xml"].
                String[] sourceURISegments = sourceUri.getPath().split("/", -1);
                String[] targetURISegments = targetUri.getPath().split("/", -1);
                if (sourceURISegments.length == 0) {
                    throw new IllegalArgumentException("Can't relativize an empty source URI !");
                } else if (targetURISegments.length == 0) {
                    throw new IllegalArgumentException("Can't relativize an empty target URI !");
                } else {
                    URI relativeUri;
                    // When the source is the package root, the target path only loses its leading
                    // slash, so "/word/document.xml" becomes "word/document.xml". A target path
                    // without a leading slash is used as the whole URI unchanged.
                    if (sourceUri.toString().equals("/")) {
                        String path = targetUri.getPath();
                        if (path.length() > 0 && path.charAt(0) == '/') {
                            try {
                                relativeUri = new URI(path.substring(1));
                            } catch (Exception e) {
                                log.getClass();
                                relativeUri = null;
                            }
                        } else {
                            relativeUri = targetUri;
                        }

                        absoluteUri = relativeUri;
                    } else {
                        int nbCommonSegments = 0;

                        // Counts matching leading segments; the empty first segment shared by two
                        // absolute paths counts as one. Source "/word/document.xml" and target
                        // "/word/media/image1.png" share "" and "word", giving 2.
                        for (int i = 0; i < sourceURISegments.length && i < targetURISegments.length && sourceURISegments[i].equals(targetURISegments[i]); ++i) {
                            ++nbCommonSegments;
                        }

                        // Two absolute paths that share at most the root climb one "../" per
                        // source folder (segment count minus the leading empty one and the file
                        // name), then list the target's non-empty segments. Source
                        // "/word/document.xml" and target "/customXml/item1.xml" give
                        // "../customXml/item1.xml".
                        if ((nbCommonSegments == 0 || nbCommonSegments == 1) && sourceURISegments[0].isEmpty() && targetURISegments[0].isEmpty()) {
                            for (int i = 0; i < sourceURISegments.length - 2; ++i) {
                                stringBuilder.append("../");
                            }

                            for (int i = 0; i < targetURISegments.length; ++i) {
                                if (!targetURISegments[i].isEmpty()) {
                                    stringBuilder.append(targetURISegments[i]);
                                    if (i != targetURISegments.length - 1) {
                                        stringBuilder.append("/");
                                    }
                                }
                            }

                            try {
                                relativeUri = new URI(stringBuilder.toString());
                            } catch (Exception e) {
                                log.getClass();
                                relativeUri = null;
                            }

                            absoluteUri = relativeUri;
                        } else {
                            String fragment;
                            if (nbCommonSegments != sourceURISegments.length || nbCommonSegments != targetURISegments.length) {
                                // One shared segment reaches this point only when both first
                                // segments are equal and non-empty, that is, for paths without a
                                // leading slash. The result then starts with "/".
                                if (nbCommonSegments == 1) {
                                    stringBuilder.append("/");
                                } else {
                                    // One "../" is added per source folder below the shared
                                    // prefix. Source "/word/sub/doc.xml" against target
                                    // "/word/media/img.png", with 2 shared segments, gives a
                                    // single "../".
                                    for (int i = nbCommonSegments; i < sourceURISegments.length - 1; ++i) {
                                        stringBuilder.append("../");
                                    }
                                }

                                // The remaining target segments are appended, with a slash added
                                // only when the builder doesn't already end in one. The example
                                // above becomes "../media/img.png", and source
                                // "/word/document.xml" gives just "media/image1.png".
                                for (int i = nbCommonSegments; i < targetURISegments.length; ++i) {
                                    if (stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) != '/') {
                                        stringBuilder.append("/");
                                    }

                                    stringBuilder.append(targetURISegments[i]);
                                }

                                // The raw fragment keeps its percent-escapes, so it is appended
                                // after "#" exactly as it appears in the target.
                                fragment = targetUri.getRawFragment();
                                if (fragment != null) {
                                    stringBuilder.append("#");
                                    stringBuilder.append(fragment);
                                }

                                try {
                                    relativeUri = new URI(stringBuilder.toString());
                                } catch (Exception e) {
                                    log.getClass();
                                    relativeUri = null;
                                }

                                absoluteUri = relativeUri;
                            } else if (sourceUri.equals(targetUri)) {
                                stringBuilder.append(sourceURISegments[sourceURISegments.length - 1]);
                                fragment = targetUri.getRawFragment();
                                if (fragment != null) {
                                    stringBuilder.append("#");
                                    stringBuilder.append(fragment);
                                }

                                try {
                                    relativeUri = new URI(stringBuilder.toString());
                                } catch (Exception e) {
                                    log.getClass();
                                    relativeUri = null;
                                }

                                absoluteUri = relativeUri;
                            } else {
                                // The paths match but the URIs differ, for instance when only the
                                // target has a fragment. The result is an empty path plus any
                                // fragment, so "/word/document.xml#x" against "/word/document.xml"
                                // yields "#x".
                                stringBuilder.append("");
                                fragment = targetUri.getRawFragment();
                                if (fragment != null) {
                                    stringBuilder.append("#");
                                    stringBuilder.append(fragment);
                                }

                                try {
                                    relativeUri = new URI(stringBuilder.toString());
                                } catch (Exception e) {
                                    log.getClass();
                                    relativeUri = null;
                                }

                                absoluteUri = relativeUri;
                            }
                        }
                    }

                    target = absoluteUri.toString();
                }
            }

            element.setAttribute("Target", target);
        }

        // DOM normalize merges adjacent text nodes and removes empty ones before serialisation.
        document.normalize();
        String path = partName.uri.toASCIIString();
        if (path == null) {
            throw new IllegalArgumentException("opcItemName");
        } else {
            // Strip leading slashes to get the zip entry name
            for (; path.startsWith("/"); path = path.substring(1)) {
            }

            URI uri = null;

            try {
                uri = new URI(path);
            } catch (URISyntaxException e) {
            }

            // Reparsing and taking getPath decodes any percent-escapes that toASCIIString added,
            // so the entry name holds the decoded path, for example
            // "word/_rels/document.xml.rels".
            path = uri.getPath();
            LoaderHolder entry = new LoaderHolder(path);
            try {
                out.putEntry(entry);

                // The entry is closed even if serialisation fails. An IOException is rethrown
                // unchecked, so the caller is told.
                try {
                    DocumentWriter.write(document, out);
                } finally {
                    out.closeEntry();
                }
            } catch (IOException e) {
                partName.toString();
                LOGGER.getClass();
                // The IOException reaches callers as UncheckedIOException; accept turns it into a
                // false result.
                throw new UncheckedIOException(e);
            }

        }
    }

    /**
     * Copies the part bytes into an entry named from the part path, then adds its relationships.
     * Returns false when copying the part or writing its relationships fails.
     */
    @Override
    public final boolean accept(PackageSource source, ZipEntryWriter out) {
        // An empty part of this kind is not written
        if(source.getSize()==0 && source.partName.uri.toASCIIString().equals(RelationDescriptor.SKIPPED_WHEN_EMPTY.getDefaultFileName()))
        {
            // Returning true reports the skipped part as handled rather than as a failure.
            return true;
        }
        PackagePartName partName = source.partName;
        // The entry name is built from the part's path through ShaderAssetLoader.toEntryName, not
        // from the full URI.
        LoaderHolder loader = new LoaderHolder(ShaderAssetLoader.toEntryName(partName.uri.getPath()));
        try {
            out.putEntry(loader);
            try {
                // Hand-written try-with-resources: if copying fails, a failure to close is
                // attached to the original error as suppressed, and the original is rethrown. On
                // success the stream is closed normally, and a close failure counts as an
                // IOException.
                InputStream stream = source.getInputStream();
                try {
                    StreamUtils.copy(stream, out);
                } catch (Throwable t) {
                    try {
                        stream.close();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                    throw t;
                }
                stream.close();
            } finally {
                // The entry is closed whether or not copying succeeded. An IOException from any
                // step, including closeEntry, makes accept return false, while other throwables
                // propagate.
                out.closeEntry();
            }
        } catch (IOException e) {
            partName.toString();
            LOGGER.getClass();
            return false;
        }

        // Relationships are written only after the part entry is closed and only when the part has
        // some. They go to a separate entry named by DragUpdateListener.toRelationshipPartName.
        if (source.hasRelationships()) {
            PackagePartName relPart = DragUpdateListener.toRelationshipPartName(partName);
            PartRelationshipList ls = source.getRelationships(null);
            try {
                writeRelationships(ls, relPart, out);
            } catch (UncheckedIOException e) {
                // Only the unchecked wrapper of a write IOException becomes false; other runtime
                // exceptions from writeRelationships propagate.
                return false;
            }
        }

        return true;
    }
}
