/*
 * Collects unrelated static helpers that Java can call through @JvmStatic: array splicing,
 * signature lookup from protobuf metadata, a Merkle tree builder, analytics and user-property
 * recording, a sequential file uploader, and EditorInfo compatibility writers. buildMerkleTree
 * folds each layer in place by calling computeTreeNode for every pair of nodes. For each parent,
 * computeTreeNode derives a key and two masks from the node's address and then hashes the masked
 * children. setSurroundingText normalizes the selection, trims the text to fit, and hands the
 * result to putSurroundingText, which stores it in EditorInfo extras. processFiles publishes
 * progress through LorleFenManager.progressFlow, and recordUserProperties updates
 * UserPropertyStore and queues the resulting JSON on an executor.
 */
package app.compat

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import appcontext.AppContextProvider
import app.billing2.BillingHelper
import com.google.gson.internal.f_2
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.system.SystemStateHolder
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import conversions.toMethodSignature
import app.crash.CrashTracker
import editor.StylusHandwritingApi
import extensions.getExtensionOrNull
import hashtree.GlTexture
import hashtree.HashAddress
import hashtree.HashSuite
import hashtree.MerkleNode
import hashtree.OtsAddress
import hashtree.OtsAddressBuilder
import hashtree.TreeAddress
import hashtree.TreeAddressBuilder
import helpers.WindowInsetsApi
import instant.ByteArrays
import java.io.File
import json.JsonUtils
import jvmproto.PropertyProtos
import keys.KeyDerivation
import kotlin.math.ceil
import kotlinx.coroutines.delay
import menu.ArrayPool
import app.messaging.AppEvent
import model.MethodSignature
import names.NameResolver
import proto.ProtoMessage
import registry.MessagingRegistry
import signatures.JvmSignatures
import app.support.ComponentFactory
import app.compose2.ProgressState
import app.compose2.LorleFenManager
import userdata.AdvertisingIdsContinuation
import userdata.UserPropertyStore

object CompatUtils {

    @JvmField
    var componentFactory: ComponentFactory? = null
    
    /**
     * Returns a new array two elements longer, with first and second at index and index + 1 and
     * the later elements shifted right. Example: [a, b] with index 1 gives [a, first, second, b].
     * index must lie in 0..array.size, otherwise System.arraycopy throws.
     */
    @JvmStatic
    fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
        val result = arrayOfNulls<Any>(array.size + 2)
        System.arraycopy(array, 0, result, 0, index)
        System.arraycopy(array, index, result, index + 2, array.size - index)
        result[index] = first
        result[index + 1] = second
        return result
    }
    
    /**
     * Inverse of insertPair: returns a new array without the elements at index and index + 1.
     * Example: [a, x, y, b] with index 1 gives [a, b]. The array needs at least index + 2
     * elements, otherwise the size computation or the copy fails.
     */
    @JvmStatic
    fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any>(array.size - 2)
        System.arraycopy(array, 0, result, 0, index)
        System.arraycopy(array, index + 2, result, index, array.size - index - 2)
        return result
    }
    
    /**
     * Returns a new array one element shorter with the element at index dropped, so [a, b, c] with
     * index 0 gives [b, c]; index must be a valid position.
     */
    @JvmStatic
    fun removeAt(index: Int, array: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any>(array.size - 1)
        System.arraycopy(array, 0, result, 0, index)
        System.arraycopy(array, index + 1, result, index, array.size - index - 1)
        return result
    }
    
    /**
     * Builds an explicit intent with no flags; a caller starting it from a non-Activity context
     * must add FLAG_ACTIVITY_NEW_TASK itself.
     */
    @JvmStatic
    fun createPremiumPlanIntent(context: Context): Intent {
        return Intent(context, PremiumPlanInfoActivity::class.java)
    }

    /**
     * Gives a result only when the proto carries the propertySignature extension. Constructors go
     * through JvmSignatures.fromProto with useTypeTableForConstructor passed on. Other members
     * need both useExtensionsForProperties and bit 2 of the extension's flags, and then the
     * synthetic method's name and descriptor strings are joined. Every other case, including a
     * null from fromProto, returns null.
     */
    @JvmStatic
    fun getMethodSignature(
        proto: ProtoMessage,
        nameResolver: NameResolver,
        typeTable: f_2,
        isConstructor: Boolean,
        useExtensionsForProperties: Boolean,
        useTypeTableForConstructor: Boolean
    ): MethodSignature? {
        val propertySignature = proto.getExtensionOrNull(PropertyProtos.propertySignature)
        if (propertySignature != null) {
            if (isConstructor) {
                val proto2 = JvmSignatures.fromProto(proto, nameResolver, typeTable, useTypeTableForConstructor)
                if (proto2 != null) {
                    return proto2.toMethodSignature()
                }
            } else if (useExtensionsForProperties && (propertySignature.flags and 2) == 2) {
                val method = propertySignature.syntheticMethod
                val name = nameResolver.getString(method.nameIndex)
                val desc = nameResolver.getString(method.descIndex)
                return MethodSignature(name + desc)
            }
        }
        return null
    }

    // A set bit in the mask turns the matching flag off; the last flag is always on
    @JvmStatic
    fun getMethodSignatureByMask(
        proto: ProtoMessage,
        nameResolver: NameResolver,
        typeTable: f_2,
        mask: Int
    ): MethodSignature? {
        // Example: mask 8 gives isConstructor false and useExtensionsForProperties true, so only a
        // property whose extension has flag bit 2 set can produce a signature.
        return getMethodSignature(proto, nameResolver, typeTable, (mask and 8) == 0, (mask and 0x10) == 0, true)
    }

    // 1. Helper to extract 5-bit integer logic
    @JvmStatic
    fun extractFiveBits(value: Int, bitShift: Int): Int {
        // Returns the 5-bit field starting at bitShift, always in 0..31. For value 864 (binary
        // 11011 followed by five zeros) and bitShift 5, the result is 27.
        return (value shr bitShift) and 0x1f
    }

    // 2. Helper to build the top-level Merkle Tree
    @JvmStatic
    fun buildMerkleTree(env: AppEvent, keyPairData: MessagingRegistry, startingAddress: TreeAddress): MerkleNode {
        // The treeHeight value of the params serves as the number of first-layer leaves, so
        // keyPairData.leaves must hold at least that many entries; any beyond it are ignored. Each
        // pass writes the parent of nodes 2i and 2i+1 into slot i of the same array. This is safe
        // because slot i is written only after both reads and i never exceeds 2i. With a single
        // leaf the loop never runs and that leaf is returned.
        val treeParams = env.params as GlTexture
        var remainingNodesCount = treeParams.treeHeight

        // Wrap each leaf as a height-0 node of the first layer
        var currentLevelNodes = ByteArrays.deepCopy(keyPairData.leaves as Array<ByteArray>)
        val firstLayerNodes = currentLevelNodes.map { MerkleNode(0, it) }.toTypedArray()
        
        // The starting address is copied with treeHeight reset to 0, so the first layer is
        // addressed at height 0 whatever height the caller passed.
        var currentAddress = TreeAddress(TreeAddressBuilder(0).apply {
            layer = startingAddress.layer
            treeAddress = startingAddress.treeAddress
            keyPair = startingAddress.keyPair
            treeHeight = 0
            treeIndex = startingAddress.treeIndex
            type = startingAddress.type
        })

        val loopIndexTracker = firstLayerNodes
        
        // Build the tree upward (bottom-up), reusing the same array for each layer.
        // Loop continues to construct nodes up toward the root.
        while (remainingNodesCount > 1) {
            // Within one layer the node addresses differ only in treeIndex, which is set to i.
            for (i in 0 until remainingNodesCount / 2) {
                // Address of the node at index i in this layer
                currentAddress = TreeAddress(TreeAddressBuilder(0).apply {
                    layer = currentAddress.layer
                    treeAddress = currentAddress.treeAddress
                    keyPair = currentAddress.keyPair
                    treeHeight = currentAddress.treeHeight
                    treeIndex = i
                    type = currentAddress.type
                })

                val leftChild = loopIndexTracker[2 * i]
                val rightChild = loopIndexTracker[2 * i + 1]
                // computeTreeNode gives the parent the same height as its children, so every node
                // in the array stays at height 0. Its equal-height check therefore also holds when
                // a carried-over leftover is paired later.
                loopIndexTracker[i] = computeTreeNode(env, leftChild, rightChild, currentAddress)
            }
            
            // Handle odd-length layers (leftover node)
            if (remainingNodesCount % 2 == 1) {
                // Example: with 5 nodes, pairs fill slots 0 and 1, node 4 moves to slot 2, and the
                // count becomes 3; the next passes give 2 and then 1.
                loopIndexTracker[Math.floor(remainingNodesCount / 2.0).toInt()] = loopIndexTracker[remainingNodesCount - 1]
            }

            remainingNodesCount = ceil(remainingNodesCount / 2.0).toInt()

            // Move up a layer
            currentAddress = TreeAddress(TreeAddressBuilder(0).apply {
                layer = currentAddress.layer
                treeAddress = currentAddress.treeAddress
                keyPair = currentAddress.keyPair
                // Only treeHeight advances between layers; treeIndex keeps the last i here but is
                // overwritten for each node of the next layer.
                treeHeight = currentAddress.treeHeight + 1
                treeIndex = currentAddress.treeIndex
                type = currentAddress.type
            })
        }
        
        // Return root of tree
        return loopIndexTracker[0]
    }

    // 3. Helper to log the custom menu event
    @JvmStatic
    fun logCustomMenuEvent(menuEntry: ArrayPool) {
        // The four string fields are cast to String?, so null values are accepted but a non-string
        // value throws ClassCastException; the two counts are stored as ints.
        val bundle = Bundle().apply {
            putString("entry", menuEntry.entry as String?)
            putString("action", menuEntry.action as String?)
            putString("active_menus", menuEntry.activeMenus as String?)
            putInt("active_menu_count", menuEntry.activeCount)
            putString("deactive_menus", menuEntry.deactiveMenus as String?)
            putInt("deactive_menu_count", menuEntry.deactiveCount)
        }
        Analytics2.logEvent(bundle, "custom_menu")
    }

    // Combines two child nodes into their parent by masking and hashing them
    @JvmStatic
    fun computeTreeNode(
        env: AppEvent,
        left: MerkleNode?,
        right: MerkleNode?,
        address: HashAddress
    ): MerkleNode {
        // The explicit null checks give named messages, and unequal heights make check throw
        // IllegalStateException.
        if (left == null) {
            throw NullPointerException("left == null")
        }
        val checkedHeight = left.height
        if (right == null) {
            throw NullPointerException("right == null")
        }
        val heightCheck = right.height
        check(checkedHeight == heightCheck) { "height of both nodes must be equal" }
        val hashLength = (env.params as GlTexture).hashLength

        val seed = env.seed as ByteArray
        val hashSuite = env.hashSuite as HashSuite
        // One PRF key derived from the seed serves all three derivations below.
        val prfKey = KeyDerivation.derive(seed)
        
        // --- Adjust address indices locally before passing to PRF ---
        val addr = when (address) {
            is TreeAddress -> TreeAddress(TreeAddressBuilder(0).apply {
                layer = address.layer
                treeAddress = address.treeAddress
                keyPair = address.keyPair
                treeHeight = address.treeHeight
                treeIndex = address.treeIndex
                type = 0
            })
            is OtsAddress -> OtsAddress(OtsAddressBuilder().apply {
                layer = address.layer
                treeAddress = address.treeAddress
                treeHeight = address.treeHeight
                treeIndex = address.treeIndex
                hashIndex = 0
            })
            else -> address
        }
        val prf0 = hashSuite.prf(prfKey, addr.toBytes())
        
        val addrType1 = when (addr) {
            is TreeAddress -> TreeAddress(TreeAddressBuilder(0).apply {
                layer = addr.layer
                treeAddress = addr.treeAddress
                keyPair = addr.keyPair
                treeHeight = addr.treeHeight
                treeIndex = addr.treeIndex
                type = 1
            })
            is OtsAddress -> OtsAddress(OtsAddressBuilder().apply {
                layer = addr.layer
                treeAddress = addr.treeAddress
                treeHeight = addr.treeHeight
                treeIndex = addr.treeIndex
                hashIndex = 1
            })
            else -> addr
        }
        val prf1 = hashSuite.prf(prfKey, addrType1.toBytes())

        val addrType2 = when (addrType1) {
            is TreeAddress -> TreeAddress(TreeAddressBuilder(0).apply {
                layer = addrType1.layer
                treeAddress = addrType1.treeAddress
                keyPair = addrType1.keyPair
                treeHeight = addrType1.treeHeight
                treeIndex = addrType1.treeIndex
                type = 2
            })
            is OtsAddress -> OtsAddress(OtsAddressBuilder().apply {
                layer = addrType1.layer
                treeAddress = addrType1.treeAddress
                treeHeight = addrType1.treeHeight
                treeIndex = addrType1.treeIndex
                hashIndex = 2
            })
            else -> addrType1
        }
        val prf2 = hashSuite.prf(prfKey, addrType2.toBytes())
        
        // XOR operation (Bitmasking)
        val inLen = hashLength * 2
        val inMsg = ByteArray(inLen)
        
        // Left branch is masked by prf1
        for (i in 0 until hashLength) {
            inMsg[i] = (ByteArrays.copy(left.value)[i].toInt() xor prf1[i].toInt()).toByte()
        }
        // Right branch is masked by prf2
        for (i in 0 until hashLength) {
            inMsg[i + hashLength] = (ByteArrays.copy(right.value)[i].toInt() xor prf2[i].toInt()).toByte()
        }

        // Because inMsg is 2 * hashLength long, these checks require hashLength to equal the
        // suite's keyLength; a mismatch throws IllegalArgumentException only after the masking is
        // done.
        require(prf0.size == hashSuite.keyLength) { "wrong key length" }
        require(inMsg.size == 2 * hashSuite.keyLength) { "wrong in length" }

        // Hash the modified branches
        val messageBytes = hashSuite.hashMessage(prf0, 1, inMsg)
        
        return MerkleNode(checkedHeight, messageBytes)
    }

    /**
     * Uploads the paths one at a time, suspending for each upload and for a 10 ms pause. Paths
     * whose file does not exist are skipped without touching the counters, the callback or the
     * progress, yet they still count in totalFiles. After the loop one more state is published
     * with percent 100 and the done flag true, including when the list is empty.
     */
    @JvmStatic
    suspend fun processFiles(
        bridgeId: String,
        deviceId: String,
        filePaths: ArrayList<String>,
        folderType: String?,
        callback: (Int, Int) -> Unit,
    ) {
        var successCount = 0
        var failedCount = 0
        var processedCount = 0
        var lastError: String? = null
        val totalFiles = filePaths.size
        
        // Upload each existing file in turn
        filePaths.forEach { filePath ->
            val file = File(filePath)
            if (!file.exists()) {
                return@forEach // Skip missing files
            }
            
            // 1. Attempt Upload (Simple attempt, error captured below)
            val result = LorleFenManager.uploadFile(bridgeId, file, deviceId, folderType)
            
            // processedCount counts only files that reached the upload. A failed Result raises
            // failedCount and replaces lastError with its exception message, which may be null.
            processedCount++
            if (result.isSuccess) {
                successCount++
            } else {
                failedCount++
                lastError = result.exceptionOrNull()?.message
            }
            
            // 2. Progress Reporting (Always update progress regardless of success/failure)
            val currentProgress = (processedCount.toFloat() / totalFiles * 100).toInt()
            
            // The published percent truncates, so 3 of 8 files gives 37, while the callback
            // receives the raw counts.
            callback(processedCount, totalFiles)
            
            // 3. Quota Management (Decrement the remaining free quota)
            if (!BillingHelper.isSubscribed()) {
                // Decrement user quota
                val remainingQuota = SystemStateHolder.exportSession.value.remainingQuota
                // For users without a subscription, each processed file lowers remainingQuota by
                // one, failed uploads included.
                remainingQuota.set(remainingQuota.get() - 1)
            }
            
            // Publish the current progress
            LorleFenManager.progressFlow.value = ProgressState(
                currentProgress.coerceIn(0, 100),
                successCount,
                failedCount,
                totalFiles,
                false,
                lastError,
            )
            
            // Brief pause between files
            delay(10)
        }
        
        // Final completion update
        LorleFenManager.progressFlow.value = ProgressState(
            100.coerceIn(0, 100),
            successCount,
            failedCount,
            totalFiles,
            true,
            lastError,
        )
    }

    @JvmStatic
    fun setSurroundingText(outAttrs: EditorInfo, textToSurround: CharSequence) {
        val sdk = Build.VERSION.SDK_INT
        // Handle SDK 30+ through the platform API
        if (sdk >= 30) {
            WindowInsetsApi.setInitialSurroundingText(outAttrs, textToSurround)
            return
        } 
        
        // Unreachable: the same check already returned above
        if (sdk >= 30) {
            WindowInsetsApi.setInitialSurroundingText(outAttrs, textToSurround)
            return
        }
        
        // The selection is normalized so that selStart <= selEnd; for example, initialSelStart 10
        // and initialSelEnd 4 give selStart 4 and selEnd 10.
        val start = outAttrs.initialSelStart
        val end = outAttrs.initialSelEnd
        val selStart = if (start > end) end else start
        val selEnd = if (start > end) start else end
        val textLen = textToSurround.length
        
        // Check bounds
        if (selStart < 0 || selEnd > textLen) {
            // A selection outside the text, including the -1 that EditorInfo uses for an unknown
            // selection, stores null surrounding text.
            putSurroundingText(outAttrs, null, 0, 0)
            return
        }
        
        // Keeps the low 12 bits (4095 = 0xFFF) of inputType; the three compared values are the
        // combinations treated as password fields, for which no text is sent.
        val inputClass = outAttrs.inputType and 4095
        val isPassword = inputClass == 129 || 
                         inputClass == 225 || 
                         inputClass == 18
        
        // If password input, ensure text is null
        if (isPassword) {
            putSurroundingText(outAttrs, null, 0, 0)
            return
        }
        
        // Text of exactly 2048 chars is still sent whole.
        if (textLen <= 2048) {
            // If total text length is small, send it all
            putSurroundingText(outAttrs, textToSurround, selStart, selEnd)
            return
        }
        
        // --- Surrounding Text Truncation Logic (IME data limit 2048 chars) ---
        val selectedLength = selEnd - selStart
        // A selection longer than 1024 chars is left out of the payload
        val selectionLength = if (selectedLength > 1024) 0 else selectedLength
        val remainingEnd = textToSurround.length - selEnd
        val truncBefore = 2048 - selectionLength
        // Example: for 5000 chars with a selection of 3000..3100, selectionLength is 100,
        // truncBefore is 1948, idealPrefixSize is 1558, truncAfter = min(1900, 1948 − 1558) = 390,
        // and prefixLength = min(3000, 1558) = 1558. That makes finalSelStart 1442, so the payload
        // is chars 1442..3490 with the selection at 1558..1658. Any unused after-text budget flows
        // back to the prefix.
        val idealPrefixSize = (0.8 * truncBefore).toInt()
        
        // Chars kept after the selection, then chars kept before it
        var truncAfter = minOf(remainingEnd, truncBefore - minOf(selStart, idealPrefixSize))
        var prefixLength = minOf(selStart, truncBefore - truncAfter)
        var finalSelStart = selStart - prefixLength
        
        // Do not cut a surrogate pair at the start of the kept text
        if (Character.isLowSurrogate(textToSurround[finalSelStart])) {
            finalSelStart++
            prefixLength--
        }
        
        // Similarly, if the last char is a high surrogate, dump it
        if (Character.isHighSurrogate(textToSurround[selEnd + truncAfter - 1])) {
            truncAfter--
        }
        
        // Calculate new positions for the final payload
        val newSelEnd = prefixLength + selectionLength
        val payloadLength = newSelEnd + truncAfter
        
        // Example with the selection left out: for 5000 chars with a selection of 1000..3000,
        // truncAfter is 1048 and prefixLength is 1000. The payload joins chars 0..1000 and
        // 3000..4048, and head and end both sit at 1000, the join point.
        val newText: CharSequence = if (selectionLength != selectedLength) {
            // Selection left out: concatenate the text before and after it
            TextUtils.concat(
                textToSurround.subSequence(finalSelStart, finalSelStart + prefixLength),
                textToSurround.subSequence(selEnd, truncAfter + selEnd)
            )
        } else {
            // Send the whole truncated chunk including the selection
            textToSurround.subSequence(finalSelStart, payloadLength + finalSelStart)
        }
        
        // The selection positions are relative to the payload, not to the original text.
        putSurroundingText(outAttrs, newText, prefixLength, newSelEnd)
    }

    /**
     * Returns at once if the crash tracker has flagged UserPropertyStore's class, and any
     * throwable inside flags it so later calls also return early. Each value is trimmed of chars
     * up to a space at both ends, normalized per key and hashed. The stored entry is a
     * comma-joined history of up to five hashes, oldest first. The JSON of the whole map is queued
     * even when no key changed.
     */
    @JvmStatic
    fun recordUserProperties(properties: HashMap<String, String>) {
        val originalProps = UserPropertyStore.properties
        val singleton = UserPropertyStore

        if (CrashTracker.isCrashed(UserPropertyStore::class.java)) {
            return
        }
        try {
            // Check Initialized
            if (!UserPropertyStore.initialized.get()) {
                singleton.ensureInitialized()
            }

            for ((key, value) in properties) {
                // Trim String
                val value2 = value.trim { it <= ' ' }
                val normalizedString = JsonUtils.hashValue(singleton.normalize(key, value2))
                
                if (originalProps.containsKey(key)) {
                    // Original props contains key, check whether the value is already stored
                    val histValue = originalProps[key]
                    // A null stored value gives an empty array, but any stored string, even an
                    // empty one, splits into at least one element; so the empty branch below runs
                    // only for a null value.
                    val hist0Array: Array<String> = histValue?.split(Regex(","))?.toTypedArray() ?: arrayOf()
                    
                    val stringSet = mutableSetOf(*hist0Array)
                    
                    // An identical hash already in the history leaves the entry and its order
                    // unchanged.
                    if (stringSet.contains(normalizedString)) {
                        // Already stored: skip this key
                        continue
                    }
                    
                    val pattern = StringBuilder()
                    
                    if (hist0Array.isEmpty()) {
                        // Hist array is empty, set value as pattern.
                        pattern.append(normalizedString)
                    } else if (hist0Array.size < 5) {
                        // Append to the existing values.
                        pattern.append(histValue).append(",").append(normalizedString)
                    } else {
                        // Keep the four most recent values and drop the oldest one.
                        for (i in 1 until 5) {
                            pattern.append(hist0Array[i]).append(",")
                        }
                        // Example: "a,b,c,d,e" plus f becomes "b,c,d,e,f"; a stored history longer
                        // than five also loses everything after index 4.
                        pattern.append(normalizedString)
                        stringSet.remove(hist0Array[0])
                    }

                    val newPropertyString = pattern.toString()
                    originalProps[key] = newPropertyString
                } else {
                    // If original doesn't contain the key, add it.
                    originalProps[key] = normalizedString
                }
            }
            // Create JSON string from Props
            val jsonString = JsonUtils.mapToJsonString(originalProps)

            // This second guard is keyed on the singleton object rather than its class. A failure
            // below is recorded under that same key and stops later dispatches.
            if (CrashTracker.isCrashed(singleton)) {
                return
            }
            try {
                // Only an exception thrown by getExecutor or execute itself reaches the catch
                // below.
                AppContextProvider.getExecutor().execute(AdvertisingIdsContinuation(jsonString, 0))
                return
            } catch (th: Throwable) {
                CrashTracker.markCrashed(singleton, th)
                return
            }
        } catch (th2: Throwable) {
             CrashTracker.markCrashed(UserPropertyStore::class.java, th2)
             return
         }
    }

    /**
     * Creates the extras Bundle if it is absent and writes under the three keys named after
     * androidx EditorInfoCompat. A null text overwrites the key with null, and the two ints are
     * written in every case. Non-null text is wrapped in a SpannableStringBuilder so its spans go
     * along.
     */
    @JvmStatic
    fun putSurroundingText(outAttrs: EditorInfo, text: CharSequence?, selectionHead: Int, selectionTail: Int) {
        if (outAttrs.extras == null) {
            outAttrs.extras = Bundle()
        }
        
        val content = if (text == null) null else SpannableStringBuilder(text)
        
        outAttrs.extras?.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", content)
        outAttrs.extras?.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
        outAttrs.extras?.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionTail)
    }

    /**
     * On API 35+ the platform setter is also called. In every case the flag is written into extras
     * as well, creating the Bundle if needed, so a reader of either source sees the value.
     */
    @JvmStatic
    fun setStylusHandwritingEnabled(ei: EditorInfo, enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= 35) {
            StylusHandwritingApi.setStylusHandwritingEnabled(ei, enabled)
        }
        if (ei.extras == null) {
            ei.extras = Bundle()
        }
        ei.extras?.putBoolean("androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED", enabled)
    }

}
