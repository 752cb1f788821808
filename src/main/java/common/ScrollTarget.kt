// Where the feedback form scrolls back to (FeedbackTask mode 0): the top of the form unless a field sets its own position.
package common

object ScrollTarget {
    @JvmField
    var y: Int = 0
}
