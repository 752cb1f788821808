package imageproc

/** Receives each result a FrameThrottler's processor produces. */
fun interface FrameCallback {
    fun onOutput(output: Any)
}
