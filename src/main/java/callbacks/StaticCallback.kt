package callbacks

/**
 * A callback that needs no captured state; [kind] tells which one. The page list uses it as the
 * marker of how its items may be moved (kind 10: pages sorted by colour tag, no drag to reorder;
 * 11: drag to reorder) and as a "done" callback of runWithProgress (12, nothing more to do).
 */
class StaticCallback(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = Unit
}
