// The sign-in screen state R8 merged under this name (the screen's activity, its auth-state listener,
// the "signed in" state and its flow), as AuthStateCallback kinds 0/1 and DispatchingAction read it.
package text.span

class MutationBatch(@JvmField val activity: Any?) {
    @JvmField
    var listener: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var stateFlow: Any? = null
}
