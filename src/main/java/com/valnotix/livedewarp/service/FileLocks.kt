// FileLocks: runs a step on a file while this process holds the lock of that file (a sibling
// ".lock" file), so two OCR results are never written into one page at once.
package com.valnotix.livedewarp.service

import java.io.File
import java.io.RandomAccessFile

fun interface FileReadyCallback {
    fun onFileReady(file: File): Any?
}

object FileLocks {
    /** Throws OverlappingFileLockException when this process already holds the file's lock. */
    @JvmStatic
    fun withLock(file: File, callback: FileReadyCallback): Any? {
        val lockFile = File(file.path + ".lock")
        RandomAccessFile(lockFile, "rw").use { raf ->
            raf.channel.lock().use {
                return callback.onFileReady(file)
            }
        }
    }
}
