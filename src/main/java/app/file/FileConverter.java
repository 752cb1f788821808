/*
 * Single-method interface that turns a File into an object of any type.
 */
package app.file;

import java.io.File;

public interface FileConverter {
    Object convert(File file);
}
