package callbacks

/** A callback that does nothing (the "skip"/"cancel" branch of a flow); [kind] names its use. */
class NoOpAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
