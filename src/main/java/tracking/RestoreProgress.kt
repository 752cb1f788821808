// Missing type written from its one user, RestoreUiTask's other kinds: something that holds two counts and updates
// itself (update) when either changes. Only the members that user reads and writes; nothing in this version makes one.
package tracking

abstract class RestoreProgress {
    @JvmField
    var primaryValue: Int = 0

    @JvmField
    var secondaryValue: Int = 0

    abstract fun update()
}
