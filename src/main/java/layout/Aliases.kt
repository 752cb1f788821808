// Maps the name layout.IntFactory (camera share and shortcut code: IntFactory(7), the "nothing to
// do" branch of a share/export flow) onto callbacks.NoOpAction(kind), the project's do-nothing
// () -> Unit.
package layout

typealias IntFactory = callbacks.NoOpAction
