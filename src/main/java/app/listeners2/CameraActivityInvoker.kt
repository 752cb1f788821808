package app.listeners2

import android.os.Handler
import app.actions3.LorleFenGuideContract
import com.valnotix.livedewarp.activity.CameraActivity
import text.span.ArgumentMapper

/**
 * Picks a camera action by mode. Modes 2, 3 and the default build on each other: 2 stamps and
 * redraws the overlay, 3 also re-enables capture, and any mode above 4 also resumes capture. Mode 1
 * opens the send-to-PC guide for [source] (the screen that asked: the camera's ⋮ menu by default).
 */
class CameraActivityInvoker(private val activity: CameraActivity, private val mode: Int, private val source: String = "camera.pc_list") : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Mode 0 returns a Handler bound to the looper of handlerThread, so work posted to
                // it runs on that thread.
                return Handler(activity.handlerThread.looper)
            }

            1 -> {
                val callback = CameraCallback(activity, 20)
                val mapper = ArgumentMapper(0xf)
                // Registers under the key "send_to_pc_guide" and launches at once with Unit. Mode
                // 1 returns Unit, not the launcher.
                val launcher = activity.activityResultRegistry.register(
                    "send_to_pc_guide",
                    LorleFenGuideContract(activity, false, source, callback, mapper),
                    ImportImageConsumer<Any?>(2)
                )
                launcher.launch(Unit)
                return Unit
            }

            2 -> {
                // The folder's edit time is set only when there is a capture result and a book. The
                // overlay refresh below runs either way.
                if (activity.cameraViewModel.hasCaptureResult.value == true) {
                    val book = activity.book
                    if (book != null) {
                        book.lastEditTime = System.currentTimeMillis()
                    }
                }
                val imageView = activity.cameraOverlay
                imageView.postInvalidateOnAnimation()
                val animator = imageView.flashState
                // startTime takes the current time in milliseconds, the same clock as lastEditTime.
                animator.startTime = System.currentTimeMillis()
                return Unit
            }

            3 -> {
                if (activity.cameraViewModel.hasCaptureResult.value == true) {
                    val book = activity.book
                    if (book != null) {
                        book.lastEditTime = System.currentTimeMillis()
                    }
                }
                val imageView = activity.cameraOverlay
                imageView.postInvalidateOnAnimation()
                val animator = imageView.flashState
                animator.startTime = System.currentTimeMillis()
                activity.cameraViewModel.setCapturing(false)
                return Unit
            }

            4 -> {
                activity.resumeCapture()
                return Unit
            }

            else -> {
                if (activity.cameraViewModel.hasCaptureResult.value == true) {
                    val book = activity.book
                    if (book != null) {
                        book.lastEditTime = System.currentTimeMillis()
                    }
                }
                val imageView = activity.cameraOverlay
                imageView.postInvalidateOnAnimation()
                val animator = imageView.flashState
                animator.startTime = System.currentTimeMillis()
                activity.cameraViewModel.setCapturing(false)
                activity.resumeCapture()
                return Unit
            }
        }
    }
}
