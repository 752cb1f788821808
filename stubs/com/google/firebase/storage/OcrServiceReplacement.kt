// Stand-in for the app's OCR service (the server is not available): a page uploaded to the OCR bucket
// (gs://ocr-uploads.example/{uid}/{token}/{pageUuid}) is recognised by Debian's tesseract-ocr, run as
// a process (system properties "ocr.tesseract.path", default "tesseract", and "ocr.tesseract.lang",
// default "eng"). Like the real service it writes {text, textAnnotation} to the Firestore document
// ocr/{uid}/tokens/{token}/files/{pageUuid} and then sends the app an FCM data message {uuid, code}.
package com.google.firebase.storage

import android.content.Context
import android.content.Intent
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.gms.tasks.Tasks
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream

object OcrServiceReplacement {
    const val BUCKET = "ocr-uploads.example"

    private val executor = Executors.newSingleThreadExecutor()

    /** Where result messages go; by default they are sent to the app's messaging service as FCM would. */
    @JvmStatic
    @Volatile
    var messageSink: ((Intent) -> Unit)? = null

    internal fun onUploaded(bucket: String, path: String, file: File) {
        if (bucket != BUCKET) return
        val parts = path.split('/')
        if (parts.size != 3) return
        executor.execute { process(parts[0], parts[1], parts[2], file) }
    }

    private fun process(uid: String, token: String, uuid: String, file: File) {
        val code = try {
            val result = recognise(file)
            val document = FirebaseFirestore.getInstance().document("ocr/$uid/tokens/$token/files/$uuid")
            Tasks.await(document.set(mapOf(
                "text" to result.first,
                "textAnnotation" to compress(result.second.toString()),
                "createdAt" to System.currentTimeMillis(),
            )))
            "200"
        } catch (e: Exception) {
            android.util.Log.w("OcrServiceReplacement", "recognition failed for $uuid", e)
            "500"
        }
        deliver(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("uuid", uuid)
            .putExtra("code", code)
            .putExtra("from", "ocr-service"))
    }

    /** Runs tesseract on the image and returns the plain text and a Vision-style text annotation. */
    @JvmStatic
    fun recognise(image: File): Pair<String, JSONObject> {
        val command = listOf(
            System.getProperty("ocr.tesseract.path") ?: "tesseract",
            image.path, "stdout",
            "-l", System.getProperty("ocr.tesseract.lang") ?: "eng",
            "tsv",
        )
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val tsv = process.inputStream.bufferedReader().readText()
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroy()
            throw IllegalStateException("tesseract timed out")
        }
        if (process.exitValue() != 0) throw IllegalStateException("tesseract failed with exit code ${process.exitValue()}")
        return fromTsv(tsv)
    }

    private class TsvWord(val block: Int, val par: Int, val line: Int, val left: Int, val top: Int, val width: Int, val height: Int, val text: String)

    /** Turns tesseract's TSV (level page block par line word left top width height conf text) into text and annotation. */
    private fun fromTsv(tsv: String): Pair<String, JSONObject> {
        var pageWidth = 0
        var pageHeight = 0
        val words = ArrayList<TsvWord>()
        for (row in tsv.lineSequence().drop(1)) {
            val c = row.split('\t')
            if (c.size < 12) continue
            val level = c[0].toIntOrNull() ?: continue
            if (level == 1) {
                pageWidth = c[8].toInt()
                pageHeight = c[9].toInt()
            } else if (level == 5 && c[11].isNotBlank()) {
                words.add(TsvWord(c[2].toInt(), c[3].toInt(), c[4].toInt(), c[6].toInt(), c[7].toInt(), c[8].toInt(), c[9].toInt(), c[11].trim()))
            }
        }
        val text = StringBuilder()
        val blocks = JSONArray()
        for ((_, blockWords) in words.groupBy { it.block }) {
            val paragraphs = JSONArray()
            for ((_, parWords) in blockWords.groupBy { it.par }) {
                val wordArray = JSONArray()
                parWords.forEachIndexed { i, w ->
                    val next = parWords.getOrNull(i + 1)
                    val endsLine = next == null || next.line != w.line
                    val symbols = JSONArray()
                    val charWidth = w.width.toFloat() / w.text.length
                    w.text.forEachIndexed { k, ch ->
                        val symbol = JSONObject()
                            .put("text", ch.toString())
                            .put("boundingBox", box(w.left + (k * charWidth).toInt(), w.top, maxOf(1, charWidth.toInt()), w.height))
                        if (k == w.text.length - 1) {
                            symbol.put("property", JSONObject().put("detectedBreak", JSONObject().put("type", if (endsLine) "LINE_BREAK" else "SPACE")))
                        }
                        symbols.put(symbol)
                    }
                    wordArray.put(JSONObject().put("symbols", symbols).put("boundingBox", box(w.left, w.top, w.width, w.height)))
                    text.append(w.text).append(if (endsLine) "\n" else " ")
                }
                paragraphs.put(JSONObject().put("words", wordArray).put("boundingBox", union(parWords)))
            }
            blocks.put(JSONObject().put("paragraphs", paragraphs).put("boundingBox", union(blockWords)).put("blockType", "TEXT"))
        }
        val page = JSONObject().put("width", pageWidth).put("height", pageHeight).put("blocks", blocks)
        return text.toString() to JSONObject().put("pages", JSONArray().put(page)).put("text", text.toString())
    }

    private fun union(words: List<TsvWord>): JSONObject {
        val left = words.minOf { it.left }
        val top = words.minOf { it.top }
        return box(left, top, words.maxOf { it.left + it.width } - left, words.maxOf { it.top + it.height } - top)
    }

    private fun box(x: Int, y: Int, w: Int, h: Int): JSONObject = JSONObject().put(
        "vertices",
        JSONArray()
            .put(JSONObject().put("x", x).put("y", y))
            .put(JSONObject().put("x", x + w).put("y", y))
            .put(JSONObject().put("x", x + w).put("y", y + h))
            .put(JSONObject().put("x", x).put("y", y + h)),
    )

    /** zlib-deflated and Base64-encoded, the form the app keeps in a page's JPEG comment. */
    private fun compress(json: String): String {
        val out = ByteArrayOutputStream()
        DeflaterOutputStream(out, Deflater()).use { it.write(json.toByteArray(Charsets.UTF_8)) }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray())
    }

    private fun deliver(intent: Intent) {
        val sink = messageSink
        if (sink != null) {
            sink(intent)
            return
        }
        val context = currentApplication() ?: return
        // As FCM does: the data message goes, as a RECEIVE intent, to the service that takes MESSAGING_EVENT.
        val service = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0).firstOrNull() ?: return
        context.startService(intent.setClassName(context, service.serviceInfo.name))
    }

    private fun currentApplication(): Context? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    }.getOrNull()
}
