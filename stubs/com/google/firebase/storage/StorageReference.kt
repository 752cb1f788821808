// Stand-in for firebase-storage's StorageReference, StorageMetadata, UploadTask and StorageException
// (firebase-storage is not served): one object in a bucket folder of FirebaseStorage.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {

    val name: String
        get() = path.substringAfterLast('/')

    val bucket: String
        get() = storage.bucket

    fun child(pathString: String): StorageReference {
        val child = pathString.trim('/')
        return StorageReference(storage, if (path.isEmpty()) child else "$path/$child")
    }

    /** Fails with StorageException.ERROR_OBJECT_NOT_FOUND when nothing is stored here. */
    val metadata: Task<StorageMetadata>
        get() {
            val file = storage.fileFor(path)
            return if (file.isFile) {
                Tasks.forResult(StorageMetadata(path, file.length(), file.lastModified()))
            } else {
                Tasks.forException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."))
            }
        }

    /** A file: Uri of the stored object on this machine. */
    val downloadUrl: Task<Uri>
        get() {
            val file = storage.fileFor(path)
            return if (file.isFile) {
                Tasks.forResult(Uri.fromFile(file))
            } else {
                Tasks.forException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."))
            }
        }

    fun delete(): Task<Void> {
        val file = storage.fileFor(path)
        return if (file.isFile && file.delete()) {
            Tasks.forResult(null)
        } else {
            Tasks.forException(StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."))
        }
    }

    /** Copies the file (a file: Uri) into the bucket; the OCR bucket then recognises it. */
    fun putFile(uri: Uri): Task<UploadTask.TaskSnapshot> = try {
        val source = File(requireNotNull(uri.path) { "Only file: Uris can be uploaded" })
        val target = storage.fileFor(path)
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
        OcrServiceReplacement.onUploaded(storage.bucket, path, target)
        Tasks.forResult(UploadTask.TaskSnapshot(this, target.length()))
    } catch (e: Exception) {
        Tasks.forException(StorageException(StorageException.ERROR_UNKNOWN, e.message ?: "upload failed").apply { initCause(e) })
    }

    override fun toString(): String = "gs://${storage.bucket}/$path"
}

class StorageMetadata internal constructor(val path: String, val sizeBytes: Long, val updatedTimeMillis: Long) {
    val name: String
        get() = path.substringAfterLast('/')
}

class UploadTask private constructor() {
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long) {
        val totalByteCount: Long
            get() = bytesTransferred
    }
}

class StorageException(val errorCode: Int, message: String) : com.google.firebase.FirebaseException(message) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}
