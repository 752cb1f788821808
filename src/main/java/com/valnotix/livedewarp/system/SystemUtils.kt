/*
 * Base class whose subclasses name a file that cacheFile places under the app directory, plus a
 * companion of shared helpers. awaitTask suspends on a Play Services Task and uses DirectExecutor,
 * so the completion listener resumes the caller on whichever thread finishes the task. The other
 * helpers cover quadrilateral area, version parsing and comparison, copying a file into the
 * gallery, opening feedback, and a shared UtcClock.
 */
package com.valnotix.livedewarp.system

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.valnotix.livedewarp.system.helper.MediaStoreHelper.OutputType
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import app.file.FileUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import media.MediaOutputs
import paths.OutputPaths
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.sqrt

abstract class SystemUtils {
    abstract val fileName: String

    /**
     * Computed on every access, so a changed fileName or app directory is picked up; subclasses
     * may override it.
     */
    open val cacheFile: File
        get() = File(FileUtils.getAppDirectory(), fileName)

    companion object {
        suspend fun awaitTask(task: Task<*>): Any? {
            // A finished task is handled without suspending. Its exception takes precedence over
            // cancellation, and a cancelled task throws CancellationException.
            if (task.isComplete) {
                task.exception?.let { throw it }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    return task.result
                }
            }
            // A cancelled task cancels the continuation. Cancelling the waiting coroutine neither
            // cancels the Task nor removes the listener, and a later resume on a cancelled
            // continuation is ignored.
            return suspendCancellableCoroutine<Any?> { continuation ->
                task.addOnCompleteListener(DirectExecutor) { completed ->
                    val exception = completed.exception
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else if (completed.isCanceled) {
                        continuation.cancel()
                    } else {
                        continuation.resume(completed.result)
                    }
                }
            }
        }

        val clock = UtcClock()

        // Area of a quadrilateral given as four points, split into two triangles.
        fun quadArea(points: FloatArray): Float {
            // Points are x,y pairs p0..p3, split along the diagonal p0-p2 into (p0,p1,p2) and
            // (p0,p2,p3), which tiles a convex quad. For a unit square this gives 0.5 + 0.5 = 1.0.
            return triangleArea(points[0], points[1], points[2], points[3], points[4], points[5])+triangleArea(points[0], points[1], points[4], points[5], points[6], points[7])
        }

        // Heron's formula.
        fun triangleArea(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float): Float {
            val hypot = Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
            val hypot2 = Math.hypot((x3 - x2).toDouble(), (y3 - y2).toDouble()).toFloat()
            val hypot3 = Math.hypot((x1 - x3).toDouble(), (y1 - y3).toDouble()).toFloat()
            val halfPerimeter = (hypot + hypot2 + hypot3) / 2.0f
            // For a right triangle with legs 1 and 1: the sides are 1, 1 and 1.414, s = 1.707, the
            // s-minus-side values are 0.707, 0.707 and 0.293, the product is 0.25, and the area is
            // 0.5.
            return sqrt((halfPerimeter - hypot3) * ((halfPerimeter - hypot2) * ((halfPerimeter - hypot) * halfPerimeter)))
        }

        // First is true when latest's major.minor is lower; second compares patch alone.
        // Example: "1.2.0" vs "1.3.0" gives (true, false).
        fun compareVersions(latest: String, current: String): Pair<Boolean, Boolean> {
            val latestVersion = parseVersion(latest)
            val currentVersion = parseVersion(current)
            // The patch flag ignores major and minor, so "2.0.1" vs "1.0.5" gives (false, true).
            return Pair(latestVersion[0] < currentVersion[0] || (latestVersion[0] == currentVersion[0] && latestVersion[1] < currentVersion[1]), latestVersion[2] < currentVersion[2])
        }

        fun openFeedback(activity: Activity, feedback: String?) {
            activity.startActivity(FeedbackMainActivity.createIntent(activity, feedback))
        }

        fun saveToGallery(context: Context, file: File, time: Long) {
            // A missing source file returns silently, with nothing recorded.
            if (!file.exists()) {
                return
            }
            val type: OutputType
            val uri: Uri
            // Any failure up to the end of the copy, including a null output Uri, is recorded to
            // Crashlytics and returns before publishing.
            try {
                val name = FileUtils.DATE_FORMAT.format(time)
                type = OutputType.JPG
                uri = MediaOutputs.createOutputUri(context, OutputPaths.build(context, name, type).toString(), type)
                    ?: throw Exception("failed to create output uri")
                context.contentResolver.openOutputStream(uri)?.use { stream ->
                    val input = FileInputStream(file)
                    try {
                        val buffer = ByteArray(4096)
                        // Copies in 4096-byte chunks until read returns -1 at the end of the file.
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            stream.write(buffer, 0, read)
                        }
                    } finally {
                        input.close()
                    }
                }
            } catch (e: Exception) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                return
            }
            // Publish failures are recorded on their own, since the bytes are already written by
            // this point.
            try {
                MediaOutputs.publish(context, uri, type)
            } catch (e: Exception) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Splits "major.minor.patch" into three numbers, missing parts being 0.
        fun parseVersion(str: String): IntArray {
            // Splits on a literal dot. Four or more parts give (0,0,0), "1.2" gives (1,2,0), and a
            // non-numeric or empty part throws NumberFormatException from toInt.
            val parts = str.split(Regex("\\.")).toTypedArray()
            if (parts.size == 3) {
                return intArrayOf(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
            }
            if (parts.size == 2) {
                return intArrayOf(parts[0].toInt(), parts[1].toInt(), 0)
            }
            if (parts.size == 1) {
                return intArrayOf(parts[0].toInt(), 0, 0)
            }
            return intArrayOf(0, 0, 0)
        }
    }
}
