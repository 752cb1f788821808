package shutter

import java.io.File

/** Receives one camera capture: its start (shutter) and the captured image file, null on failure. */
interface TakePhotoCallback {
    fun onTakeStart()

    fun onTakeDone(temp: File?)
}
