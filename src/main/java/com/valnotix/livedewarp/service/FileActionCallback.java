/*
 * Tags a ready file with the stored label through ImageMetadata, then writes a comment for the
 * stored key into the stored directory. The label, directory and key are fixed at construction.
 */
package com.valnotix.livedewarp.service;

import com.valnotix.livedewarp.system.ImageMetadata;

import java.io.File;

import kotlin.Unit;

public final class FileActionCallback implements FileReadyCallback {

    public final String label;

    public final File directory;

    public final String key;

    public FileActionCallback(String label, File directory, String key) {
        this.label = label;
        this.directory = directory;
        this.key = key;
    }

    @Override
    public final Object onFileReady(File file) {
        int unset = FCMService.unset;
        // The label goes onto the file first, then writeCommentSafely runs for the directory and
        // key. Returning Unit lets Kotlin callers treat this as a Unit-returning function.
        ImageMetadata.INSTANCE.setUserComment(file, this.label);
        ImageMetadata.INSTANCE.writeCommentSafely(this.directory, this.key);
        return Unit.INSTANCE;
    }
}
