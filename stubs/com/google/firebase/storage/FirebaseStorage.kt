// Stand-in for firebase-storage's FirebaseStorage (firebase-storage is not served): buckets are folders
// on this machine (under java.io.tmpdir, or the folder set by the system property
// "firebase.storage.dir"); uploads to the OCR bucket are handed to OcrServiceReplacement.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(val bucket: String) {

    val reference: StorageReference
        get() = StorageReference(this, "")

    internal fun fileFor(path: String): File = File(File(root, bucket), path)

    companion object {
        private val instances = HashMap<String, FirebaseStorage>()

        internal val root: File
            get() = File(System.getProperty("firebase.storage.dir") ?: File(System.getProperty("java.io.tmpdir"), "firebase-storage-standin").path)

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance("gs://default.example/")

        /** url is gs://bucket/ */
        @JvmStatic
        fun getInstance(url: String): FirebaseStorage {
            val bucket = url.removePrefix("gs://").trim('/')
            require(bucket.isNotEmpty() && !bucket.contains('/')) { "Please use a gs:// URL for your Firebase Storage bucket." }
            return synchronized(instances) { instances.getOrPut(bucket) { FirebaseStorage(bucket) } }
        }
    }
}
