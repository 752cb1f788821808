/*
 * Groups Compose and general helpers in one object. A multi-value layer stores either a single
 * value or a G_2 under each key of an F_2: addValue turns a single value into a G_2 on the second
 * distinct add, while removeValue and removeAllValues take values out again and remove entries
 * depending on what is stored. parseDocument shares one softly cached XMLBeans type loader across
 * calls under the class lock. The remaining functions build an account chooser Intent, an
 * email-link credential, recursive size estimates for NodeTree and TreeNode, and lazy holders
 * chosen by LazyMode.
 */
package app.util4

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.collection.F_2
import androidx.collection.G_2
import androidx.compose.runtime.Composable
import app.account.AccountPickerOptions
import app.lazy.LazyMode
import app.lazy.LazyOwner
import app.lazy.LazyValue
import app.lazy.LazyValue2
import app.lazy.PlainLazy
import app.lazy.PublicationLazy
import app.tree.ArrayNode
import app.tree.BranchNode
import app.tree.LeafNode
import app.tree.NodeTree
import app.tree.NumericNode
import app.tree.TreeNode
import app.tree.ValueNode
import app.ui.layout.Modifier2
import app.ui.material.AlertScaffold
import app.util.Preconditions
import auth.EmailAuthCredential
import java.io.InputStream
import java.io.Serializable
import java.lang.ref.SoftReference
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans
import org.apache.xmlbeans.XmlOptions

object ComposeHelpers {

    /**
     * Passed as both theme override extras in createAccountPickerIntent.
     */
    val NO_FLAGS = 0

    /**
     * Held softly so the loader can be collected under memory pressure; parseDocument reads and
     * refills it only inside its synchronized block.
     */
    var cachedSchemaLoader: SoftReference<SchemaTypeLoader>? = null

    /**
     * Places a close top bar, a next-button bottom bar and the step's title, text and image inside
     * AlertScaffold; onClickClose and onClickNext go straight to the bars.
     */
    @Composable
    fun StepScaffold(
        modifier: Modifier2 = Modifier2,
        title: String,
        text: String,
        imageId: Int,
        buttonText: String,
        onClickClose: () -> Unit,
        onClickNext: () -> Unit
    ) {
        AlertScaffold(
            topBar = { CloseTopBar(onClickClose) },
            bottomBar = { NextButtonBar(buttonText, onClickNext) }
        ) {
            StepContent(title, text, imageId)
        }
    }

    /**
     * If the key already holds a G_2, value is handed to that G_2 and it stays stored; if it holds
     * a different single instance, a new G_2 receives the old value and then the new one and
     * replaces it; if it holds this exact instance, nothing changes. A missing key or a stored
     * null simply stores value.
     */
    fun addValue(map: F_2<Any?, Any?>, key: Any?, value: Any?) {
        val index = map.f(key)
        // A negative index marks a key that is not in the map yet.
        val isNew = index < 0
        val previous = if (isNew) null else map.c[index]
        var newValue = value
        if (previous != null) {
            if (previous is G_2<*>) {
                (previous as G_2<Any?>).a(value)
                newValue = previous
            } else if (previous !== value) {
                val values = G_2<Any?>()
                values.a(previous)
                values.a(value)
                newValue = values
            } else {
                newValue = previous
            }
        }
        if (isNew) {
            // The complement of the negative lookup result is the slot to fill, so a result of -4
            // gives slot 3.
            val insertIndex = index.inv()
            map.b[insertIndex] = key
            map.c[insertIndex] = newValue
            return
        }
        map.c[index] = newValue
    }

    fun newArrayMap(): F_2<Any?, Any?> {
        return F_2<Any?, Any?>()
    }

    /**
     * Visits every full slot in group order and removes those that match: a stored G_2 is given
     * value through k and its slot is removed when g then returns true, and any other stored value
     * is removed only if it is the same instance as value.
     */
    fun removeAllValues(map: F_2<Any?, Any?>, value: Any?) {
        val metadata = map.a
        // Each Long in metadata packs eight control bytes for one group; with fewer than two Longs
        // the function returns at once.
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) {
            return
        }
        var group = 0
        while (true) {
            var slot = metadata[group]
            // Skip groups in which no slot is full.
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                // Gives 8 for every group before lastIndex and 7 at lastIndex: with lastIndex 2,
                // group 0 gives (-2).inv() of 1, which shifts to 0, while group 2 gives 0.inv() of
                // -1, which shifts to 1.
                val count = 8 - ((group - lastIndex).inv() ushr 31)
                for (offset in 0 until count) {
                    // A slot is full when the high bit of its control byte is clear.
                    if ((0xffL and slot) < 128L) {
                        // Eight slots per group, so offset 3 in group 2 is index 19.
                        val index = (group shl 3) + offset
                        val stored = map.c[index]
                        val isSet: Boolean
                        if (stored is G_2<*>) {
                            (stored as G_2<Any?>).k(value)
                            isSet = stored.g()
                        } else {
                            isSet = stored === value
                        }
                        if (isSet) {
                            map.l(index)
                        }
                    }
                    slot = slot shr 8
                }
                // A short count only occurs at the last group, so scanning ends there.
                if (count != 8) {
                    return
                }
            }
            if (group == lastIndex) {
                return
            }
            group++
        }
    }

    /**
     * Returns whether something was removed; when map.g returns null it returns false at once. A
     * G_2 entry returns k's result and the key is removed when g is also true; a single entry is
     * removed only when it equals value by equals, unlike removeAllValues, which compares by
     * identity.
     */
    fun removeValue(map: F_2<Any?, Any?>, key: Any?, value: Any?): Boolean {
        val index = map.g(key) ?: return false
        if (index is G_2<*>) {

            val result = (index as G_2<Any?>).k(value)
            if (result && index.g()) {
                map.k(key)
            }
            return result
        } else {
            var result = false
            if (index == value) {
                map.k(key)
                result = true
                return result
            }
            return result
        }
    }

    /**
     * Parses stream as a SchemaDocument using a type loader for SchemaDocument's class loader. The
     * loader is built once and reused until the soft reference is cleared, after which the next
     * call rebuilds and recaches it; the class lock keeps two threads from building it at the same
     * time.
     */
    fun parseDocument(stream: InputStream?, options: XmlOptions?): SchemaDocument {
        val typeLoader = synchronized(ComposeHelpers::class.java) {
            var loader = null as SchemaTypeLoader?
            val ref = cachedSchemaLoader
            if (ref != null) {
                loader = ref.get()
            }
            if (loader == null) {
                val tl: SchemaTypeLoader = XmlBeans.typeLoaderForClassLoader(SchemaDocument::class.java.getClassLoader())
                loader = tl
                cachedSchemaLoader = SoftReference(tl)
            }
            loader
        }
        // Parsing runs outside the lock, so only the loader lookup is serialized.
        return typeLoader.parse(stream, SchemaDocument.type, options) as SchemaDocument
    }

    /**
     * Builds an Intent aimed at the Google Play services account chooser. allowableAccountTypes is
     * set, as an array, only when options.accountTypes is non-null; the other extras carry fixed
     * null, false or NO_FLAGS values.
     */
    fun createAccountPickerIntent(options: AccountPickerOptions): Intent {
        val intent = Intent()
        intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT")
        intent.setPackage("com.google.android.gms")
        intent.putExtra("allowableAccounts", null as Serializable?)
        val types = options.accountTypes
        if (types != null) {
            val arr = types.toTypedArray()
            intent.putExtra("allowableAccountTypes", arr)
        }
        intent.putExtra("addAccountOptions", null as Bundle?)
        intent.putExtra("selectedAccount", null as Parcelable?)
        intent.putExtra("selectedAccountIsNotClickable", false)
        intent.putExtra("alwaysPromptForAccount", false)
        intent.putExtra("descriptionTextOverride", null as String?)
        intent.putExtra("setGmsCoreAccount", false)
        intent.putExtra("realClientPackage", null as String?)
        intent.putExtra("overrideTheme", NO_FLAGS)
        intent.putExtra("overrideCustomTheme", NO_FLAGS)
        intent.putExtra("hostedDomainFilter", null as String?)
        val optionsExtra = Bundle()
        if (!optionsExtra.isEmpty()) {
            intent.putExtra("first_party_options_bundle", optionsExtra)
        }
        return intent
    }

    /**
     * Any link for which EmailAuthCredential.isEmailLink is false is rejected with
     * IllegalArgumentException; otherwise email and emailLink go into a new credential with the
     * remaining arguments fixed as null, null and false.
     */
    fun createEmailLinkCredential(
        email: String?,
        emailLink: String?
    ): EmailAuthCredential {
        if (!EmailAuthCredential.isEmailLink(emailLink)) {
            throw IllegalArgumentException("Given link is not a valid email link. Please use FirebaseAuth#isSignInWithEmailLink(String) to determine this before calling this function")
        }
        return EmailAuthCredential(email, null, emailLink, null, false)
    }

    /**
     * An empty tree counts 4 and a leaf-only tree defers to estimateNodeSize. A branch starts at
     * 1, adds key length plus 4 plus the child's estimate per entry, and adds the first child's
     * node estimate plus 12 when that child is non-empty. One entry keyed "ab" with an empty value
     * and an empty first child gives 1 + 2 + 4 + 4 = 11.
     */
    fun estimateTreeSize(tree: NodeTree): Long {
        if (tree.isEmpty) {
            return 4L
        }
        val isLeafOnly2 = tree.isLeafOnly
        if (isLeafOnly2) {
            return estimateNodeSize(tree as TreeNode)
        }
        // A tree that is neither empty nor leaf-only is checked to be a BranchNode, with its class
        // name in the message.
        Preconditions.assertState("Unexpected node type: " + tree.javaClass, tree is BranchNode)
        var sizeSoFar = 1L
        for (childEntry in tree.iterator()) {
            sizeSoFar = sizeSoFar + childEntry.key.text.length.toLong() + 4L + estimateTreeSize(childEntry.value)
        }
        if (!tree.firstChild().isEmpty()) {
            sizeSoFar = estimateNodeSize(tree.firstChild() as TreeNode) + sizeSoFar + 12L
        }
        return sizeSoFar
    }

    /**
     * The base cost is 8 for LeafNode or NumericNode, 4 for ArrayNode and value length plus 2 for
     * ValueNode; any other type throws. A non-empty child adds its own estimate plus 24, so a
     * LeafNode whose child is a ValueNode "hi" with an empty child scores 8 + 4 + 24 = 36.
     */
    fun estimateNodeSize(node: TreeNode): Long {
        val isLeaf: Long
        if (node is LeafNode || node is NumericNode) {
            isLeaf = 8L
        } else {
            if ((node is ArrayNode)) {
                isLeaf = 4L
            } else {
                if ((node !is ValueNode)) {
                    throw IllegalArgumentException(
                        "Unknown leaf node type: " + node.javaClass
                    )
                }
                isLeaf = node.value.length.toLong() + 2L
            }
        }
        if (node.child.isEmpty()) {
            return isLeaf
        }
        return estimateNodeSize(node.child as TreeNode) + isLeaf + 24L
    }

    /**
     * Picks the holder by mode.ordinal, so reordering the LazyMode constants changes what each
     * mode gets: 0 gives LazyValue2, 1 a PublicationLazy and 2 a PlainLazy, and any other ordinal
     * throws NoWhenBranchMatchedException. The last two receive initializer and start with result
     * set to LazyOwner.
     */
    fun <T> createStateHolder(
        mode: LazyMode,
        initializer: () -> T
    ): LazyValue<T> {
        val uninitialized = LazyOwner
        return when (mode.ordinal) {
            0 -> LazyValue2(initializer)

            1 -> {
                val lazy = PublicationLazy<T>()
                lazy.initializer = initializer
                lazy.result = uninitialized
                lazy
            }

            2 -> {
                val lazy = PlainLazy<T>()
                lazy.initializer = initializer
                lazy.result = uninitialized
                lazy
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Same holder as mode 0 of createStateHolder, without taking a mode.
     */
    fun <T> createLazy(
        initializer: () -> T
    ): LazyValue2<T> {
        return LazyValue2(initializer)
    }
}
