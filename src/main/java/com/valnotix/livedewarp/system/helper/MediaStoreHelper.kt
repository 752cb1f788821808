/*
 * Maps each export format to its file extension, MIME type, target folder and folder path relative
 * to shared storage. JPG goes straight into Documents/elveDex, while PDF, TXT, ZIP and DOCX go
 * into same-named subfolders there. VFZ goes into the public Downloads folder, so outputDir and
 * relativePath describe the same place for each type.
 */
package com.valnotix.livedewarp.system.helper

import android.os.Environment
import androidx.annotation.Keep
import java.io.File

class MediaStoreHelper {
    @Keep
    enum class OutputType {
        JPG, PDF, TXT, ZIP, DOCX, VFZ;
        val extension: String
            get() = when (this) {
                JPG -> "jpg"
                PDF -> "pdf"
                TXT -> "txt"
                ZIP -> "zip"
                DOCX -> "docx"
                VFZ -> "vfz"
            }
        val mimeType: String
            get() = when (this) {
                JPG -> "image/jpeg"
                PDF -> "application/pdf"
                TXT -> "text/plain"
                ZIP -> "application/zip"
                DOCX -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                VFZ -> "application/vfz"
            }
        /**
         * Each read calls mkdirs on the chosen folder, so callers get a directory created on
         * demand; an existing folder is left as is.
         */
        val outputDir: File
            get() = when (this) {
                JPG -> Companion.outputRootDir
                PDF -> Companion.outputRootDir.resolve("pdf")
                TXT -> Companion.outputRootDir.resolve("txt")
                ZIP -> Companion.outputRootDir.resolve("zip")
                DOCX -> Companion.outputRootDir.resolve("docx")
                VFZ -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            }.apply { mkdirs() }
        /**
         * Ends with a slash; for PDF it yields Documents/elveDex/pdf/, matching the folder
         * outputDir returns.
         */
        val relativePath: String
            get() = when (this) {
                JPG -> Environment.DIRECTORY_DOCUMENTS + "/elveDex/"
                PDF -> Environment.DIRECTORY_DOCUMENTS + "/elveDex/pdf/"
                TXT -> Environment.DIRECTORY_DOCUMENTS + "/elveDex/txt/"
                ZIP -> Environment.DIRECTORY_DOCUMENTS + "/elveDex/zip/"
                DOCX -> Environment.DIRECTORY_DOCUMENTS + "/elveDex/docx/"
                VFZ -> Environment.DIRECTORY_DOWNLOADS + "/"
            }

        companion object {
            /** The shared Documents/elveDex folder that exported files are written to. */
            val outputRootDir: File
                get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "elveDex")
        }
    }
}
