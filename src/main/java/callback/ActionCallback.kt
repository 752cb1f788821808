package callback

/** A no-argument action handed to a view model (run when a premium feature is refused, ...). */
fun interface ActionCallback {
    operator fun invoke()
}
