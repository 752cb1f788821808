/*
 * Reads and writes image metadata in JPEG files: the EXIF orientation, Base64 user and image
 * comments, and a compressed JSON text annotation stored after the image data. An annotation is
 * serialized by the shared gson instance, deflated and Base64-encoded. isCompressedData recognises
 * such strings by their leading characters, and decompressString reverses the chain.
 * writeCommentSafely appends a payload and its length to a temporary copy, and it replaces the
 * original only when that copy still decodes. readPageData splits a file back into image bytes,
 * image comment and trailing payload.
 */
package com.valnotix.livedewarp.system

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valnotix.livedewarp.data.pdf.TextAnnotation
import androidx.exifinterface.media.ExifInterface as ExifEditor
import org.apache.commons.io.FileUtils
import app.export.IntPoint as PageSize
import imagecomment.ExifComments
import jpeg.JpegTrailerReader
import tempfile.TempFiles
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.time.Duration
import java.util.zip.DeflaterInputStream
import java.util.zip.InflaterInputStream

object ImageMetadata {
    /**
     * serializeNulls writes null fields into the JSON, so they are kept rather than left out.
     */
    val gson: Gson = GsonBuilder().apply { serializeNulls() }.create()

    fun stripMetadata(file: File) {
        // Any failure, including the !! below when TempFiles.create returns null, is swallowed and
        // the method simply returns.
        runCatching {
            // An IOException from the EXIF step is ignored on its own so that the image-comment
            // step still runs.
            try {
                val exif = ExifEditor(file.path)
                exif.setAttribute("MakerNote", null)
                exif.setAttribute("UserComment", null)
                exif.saveAttributes()
            } catch (ignore: IOException) {
            }
            val comment = ExifComments.getImageComment(file)
            // When an image comment is present, the file is overwritten with the file returned by
            // TempFiles.create, and then that temp file is deleted.
            if (comment != null) {
                val temp = TempFiles.create(file)!!
                temp.copyTo(file, overwrite = true)
                temp.delete()
            }
        }
    }

    fun removeEncodedComment(file: File) {
        // Only a user comment that looks compressed is removed; plain-text comments stay, and
        // failures are swallowed.
        runCatching {
            val userComment = ExifComments.getUserComment(file)
            if (userComment != null && isCompressedData(userComment)) {
                ExifComments.removeComment(file)
            }
        }
    }

    /**
     * Checks the first three characters and needs at least four, so "eJx" fails on length while
     * "eJxA" passes and "hello" fails on the first character.
     */
    fun isCompressedData(data: String) =
        data.length >= 4 &&
            data[0] == 'e' &&
            data[1] == 'J' &&
            data[2] in 'w'..'z'

    /**
     * Unlike the runCatching helpers, this method lets failures from reading, copying or writing
     * reach the caller, although the temp file is still cleaned up.
     */
    fun writeCommentSafely(file: File, comment: String) {
        val userComment = ExifComments.getUserComment(file)
        if (userComment != null && isCompressedData(userComment)) {
            ExifComments.removeComment(file)
        }
        val tmp = File(file.toString() + ".tmp")
        var ownsTmp = false
        try {
            // A temp file younger than a minute means another write is in progress
            if ((!tmp.exists() || System.currentTimeMillis() - Duration.ofMinutes(1).toMillis() >= tmp.lastModified())) {
                // ownsTmp is set only on this path, so finally never deletes a fresh temp file
                // that belongs to another write; in that case nothing is written at all.
                ownsTmp = true
                val encodedData = comment.toByteArray(StandardCharsets.UTF_8)
                // The length uses ByteBuffer's default big-endian order, so a 300-byte payload is
                // followed by 00 00 01 2C.
                val encodedDataSize = ByteArray(Int.SIZE_BYTES).also { buffer ->
                    ByteBuffer.wrap(buffer).putInt(encodedData.size)
                }
                // The data is appended to a copy, followed by its 4-byte length
                FileUtils.copyFile(file, tmp)
                // The trailing true makes each write append to the copy instead of truncating it.
                FileUtils.writeByteArrayToFile(tmp, encodedData, 0, encodedData.size, true)
                FileUtils.writeByteArrayToFile(tmp, encodedDataSize, 0, encodedDataSize.size, true)

                val options = BitmapFactory.Options().apply {
                    // inJustDecodeBounds reads only the header, and outWidth and outHeight stay -1
                    // when the file cannot be decoded.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(tmp.absolutePath, options)

                // Only replace the original if the copy still decodes as an image
                if (options.outWidth != -1 && options.outHeight != -1) {
                    // If the check fails, the original is left untouched and finally still deletes
                    // the copy.
                    FileUtils.copyFile(tmp, file)
                }
            }
        } finally {
            if (ownsTmp) FileUtils.deleteQuietly(tmp)
        }
    }

    /**
     * The text is encoded as UTF-8 and then Base64; an empty text gives an empty string and
     * nothing is saved. IOExceptions reach the caller.
     */
    fun setUserComment(file: File, text: String) {
        val encodedData = text.toByteArray()
        val encodedString = Base64.encodeToString(encodedData, Base64.DEFAULT)
        if (TextUtils.isEmpty(encodedString)) return

        val exif = ExifEditor(file.path)
        exif.setAttribute("UserComment", encodedString)
        exif.saveAttributes()
    }

    fun setOrientation(file: File, rotation: Int) {
        try {
            val exif = ExifEditor(file.path)
            // Clockwise degrees map to EXIF orientation codes; any other value, such as 45, -90 or
            // 450, becomes 1 (normal).
            val orientation = when (rotation) {
                90 -> 6
                180 -> 3
                270 -> 8
                else -> 1
            }
            exif.setAttribute("Orientation", orientation.toString())
            exif.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun rotateOrientation(file: File, angle: Int) {
        val current = getRotation(file)
        val new = current + angle
        // Normalises the sum into 0..359 first: 270 + 180 = 450 gives 90, and 0 + (-90) gives 270.
        setOrientation(file, (new % 360 + 360) % 360)
    }

    /**
     * Returns without writing when the source has no readable annotation; otherwise the annotation
     * is appended to destination through writeCommentSafely.
     */
    fun writeCompressedAnnotation(file: File, destination: File) {
        val annotation = readTextAnnotation(file) ?: return
        val encodedData = gson.toJson(annotation)
            .toByteArray(charset = Charsets.UTF_8)
        // DeflaterInputStream compresses as it is read, so readBytes yields the compressed bytes
        // in one pass.
        val compressedData = DeflaterInputStream(encodedData.inputStream())
            .let { it.readBytes() }
        val encodedString = Base64.encodeToString(compressedData, Base64.DEFAULT)

        writeCommentSafely(destination, encodedString)
    }

    /**
     * When no trailer is found, or its data does not start like compressed data, the whole file
     * counts as the image and the payload is null. An empty or absent image comment becomes null,
     * and any failure makes the result null.
     */
    fun readPageData(file: File): PageData? = runCatching {
        val bytes = file.readBytes()
        // This applies the same prefix test as isCompressedData, but on the raw bytes at the
        // trailer's data offset.
        val layer = JpegTrailerReader.read(bytes).takeIf {
            it != null &&
                it.dataLength >= 4 &&
                bytes[it.dataOffset] == 'e'.code.toByte() &&
                bytes[it.dataOffset + 1] == 'J'.code.toByte() &&
                bytes[it.dataOffset + 2] in 'w'.code.toByte()..'z'.code.toByte()
        }

        PageData(
            layer?.let { bytes.sliceArray(0 until it.imageLength) } ?: bytes,
            ExifComments.getImageComment(file)
                ?.let { Base64.decode(it, Base64.DEFAULT) }
                ?.takeIf { it.isNotEmpty() },
            layer?.let { bytes.sliceArray(it.dataOffset until (it.dataOffset + it.dataLength)) }
        )
    }.getOrNull()

    fun readTextAnnotation(file: File): TextAnnotation? = runCatching {
        // Plain (non-compressed) comments and malformed JSON both yield null. An OCR result keeps
        // the text in the user comment and its compressed annotation after the image (FCMService).
        (ExifComments.getUserComment(file)?.decompressString() ?: ExifComments.getImageComment(file)?.decompressString())?.let {
            gson.fromJson(it, TextAnnotation::class.java)
        }
    }.getOrNull()

    /**
     * Unlike readTextAnnotation, this reads only the user comment and never falls back to the
     * image comment.
     */
    fun readOcrLanguageAnnotation(file: File): TextAnnotation? = runCatching {
        ExifComments.getUserComment(file)?.decompressString()?.let {
            gson.fromJson(it, TextAnnotation::class.java)
        }
    }.getOrNull()

    /**
     * Uses the first page of the annotation; the result is null when there is no annotation or no
     * first page.
     */
    fun getPageSize(file: File) = readTextAnnotation(file)
        ?.pages
        ?.firstOrNull()
        ?.run { PageSize(width, height) }

    /**
     * A missing comment makes !! throw, and runCatching turns that into false, so absent and empty
     * comments both read as false.
     */
    fun hasImageComment(file: File): Boolean = runCatching {
        ExifComments.getImageComment(file)!!.isNotEmpty()
    }
        .getOrDefault(false)

    /**
     * Decode errors and empty text both give null.
     */
    fun readImageComment(file: File): String? = runCatching {
        val encodedString = ExifComments.getImageComment(file)
        encodedString
            ?.let { Base64.decode(it, Base64.DEFAULT).toString(Charsets.UTF_8) }
            ?.takeIf { it.isNotEmpty() }
    }
        .getOrNull()

    /**
     * Reverses setOrientation for codes 6, 3 and 8. A missing tag (default 0), code 1, any other
     * code and an IOException all give 0 degrees.
     */
    fun getRotation(file: File) = try {
        when (ExifEditor(file.path).getAttributeInt("Orientation", 0)) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }
    } catch (e: IOException) {
        0
    }

    /**
     * Base64 decode, inflate, then UTF-8; unprefixed strings give null, but a prefixed string with
     * bad content throws.
     */
    fun String.decompressString() = if (isCompressedData(this)) {
        Base64.decode(this, Base64.DEFAULT).inputStream()
            .let(::InflaterInputStream)
            .let { it.readBytes() }
            .toString(Charsets.UTF_8)
    } else {
        null
    }
}
