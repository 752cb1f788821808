// Maps the obfuscated type names of androidx.compose.ui.node (package q1) that the decompiled
// compose code uses in Kotlin onto the real API: z_2 = the node factory (ComposeUiNode.Constructor,
// a () -> ComposeUiNode; ComposeUiNode itself is internal), h_2 = a node setter.
package q1

typealias z_2 = kotlin.jvm.functions.Function0<*>

typealias h_2 = kotlin.jvm.functions.Function2<*, *, kotlin.Unit>
