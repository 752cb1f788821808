/*
 * An abstract event and error receiver whose companion gathers shared static helpers. A
 * synchronized accessor lazily builds an XmlBeans SchemaTypeLoader and keeps it behind a
 * SoftReference, so it is rebuilt after the collector clears it. Two composable-style functions
 * show an animated text label driven by a trigger effect, and a third keeps a remembered pinnable
 * item in step with its parent and provides it to its content. The precondition helpers throw
 * IllegalArgumentException, IllegalStateException, IndexOutOfBoundsException or
 * NullPointerException, and they format a message only when the check fails. The image helpers try
 * each parser in list order and rewind the input after every attempt.
 */
package app.util4

import callbacks.Lifecycled
import com.bumptech.glide.load.ImageHeaderParser
import composables.ComposableContent
import composables.ComposableLambdas
import events.EventSource
import graphics.VectorIcon
import imaging.ImageParser
import items.PinnableItemRestart
import app.actions.TextLabelLambda
import lists.PinnableItem
import lists.PinnableItemEffect
import lists.PinnedItemList
import app.messaging.AppEvent
import platform.CompositionLocals
import pools.BufferPool
import popups.AnimatedTextRestart
import popups.TimedTriggerRestart
import popups.TriggerEffect
import runtime.ComposeContext
import app.coroutines.ComposeHelpers
import app.coroutines.ComposerCompanion
import app.coroutines.SnapshotState
import settings.DefaultedValue
import snapshots.Snapshots
import streams.PooledBufferedStream
import transitions.Transitions
import ui.ModifierCompanion
import ui.ModifierResolver
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.ref.SoftReference
import java.nio.ByteBuffer
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans

/**
 * Subclasses supply onEvent and onError, while onAttach and onDetach default to doing nothing.
 */
abstract class GuardUtils : Lifecycled {

    abstract fun onEvent(event: AppEvent)

    abstract fun onError(error: Throwable)

    override fun onAttach() {}

    override fun onDetach() {}

    companion object {
        @JvmStatic
        @Synchronized
        fun getTypeLoader(): SchemaTypeLoader? {
            // The lock is held on the companion, so the read of cachedLoader, any rebuild and the
            // write back cannot interleave between callers of this method.
            var sContext = if (cachedLoader == null) null else cachedLoader!!.get() as SchemaTypeLoader?
            if (sContext == null) {
                // The loader is built for LoaderHolder's class loader, and it is rebuilt whenever
                // the soft reference is missing or has been cleared by the collector.
                sContext = XmlBeans.typeLoaderForClassLoader(LoaderHolder::class.java.classLoader)
                cachedLoader = SoftReference(sContext)
            }
            return sContext
        }

        @JvmStatic
        fun showTimedTrigger(trigger: EventSource, text: String?, duration: Long, composer: ComposeContext, changed: Int) {
            var shownDuration = duration
            composer.startRestartGroup(55436297)
            // The duration slot is forced to 0x180, which includes the 128 bit the skip test
            // checks. For example, if trigger and text are unchanged and changed is 0, dirty is
            // 2|16|0x180 = 402, and 402 and 0x93 = 146, so duration can never block skipping.
            val dirty = (if (composer.changedInstance(trigger)) 4 else 2) or changed or
                (if (composer.changed(text)) 32 else 16) or 0x180
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(892617857)
                // The visibility flag is created once, starting at false, and the same state
                // object is reused on later compositions.
                var visible = composer.rememberedValue()
                val empty = ComposerCompanion.empty
                if (visible === empty) {
                    visible = ComposeHelpers.mutableStateOf(false)
                    composer.updateRememberedValue(visible)
                }
                val visibleState = visible as SnapshotState<*>
                composer.end(false)
                composer.startReplaceGroup(892621049)
                val triggerChanged = composer.changedInstance(trigger)
                var effect = composer.rememberedValue()
                // A new TriggerEffect is built only when the trigger instance changed or nothing
                // is remembered yet. It always receives the fixed 3000L rather than the duration
                // parameter.
                if (triggerChanged || effect === empty) {
                    effect = TriggerEffect(trigger, visibleState, 3000L, null)
                    composer.updateRememberedValue(effect)
                }
                val effectBlock = effect as (Any?, Any?) -> Any?
                composer.end(false)
                ComposeHelpers.launchedEffect(composer, Unit, effectBlock)
                // Only the text slot (0x70) is forwarded, and the current visibility value is read
                // here so that a change in visibility drives the animated label.
                showAnimatedText(visibleState.value as Boolean, text, composer, dirty and 0x70)
                // the trigger always runs with the fixed 3000 ms delay
                shownDuration = 3000L
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = TimedTriggerRestart(trigger, text, shownDuration, changed)
            }
        }

        @JvmStatic
        fun showAnimatedText(visible: Boolean, text: String?, composer: ComposeContext, changed: Int) {
            composer.startRestartGroup(1676698907)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedBoolean(visible)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(text)) 32 else 16)
            }
            // There are two slots, so the mask is 0x13 = 1|2|16 and the target is 18 = 2|16.
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val enter = Transitions.enter(null, 3)
                val exit = Transitions.exit(null, 3)
                androidx.compose.animation.a_2.f(
                    visible,
                    androidx.compose.foundation.layout.a_2.k(ModifierResolver.withValue(ModifierCompanion.instance, 100f), 12),
                    enter,
                    exit,
                    null,
                    ComposableLambdas.create(308176371, TextLabelLambda(text, 3), composer),
                    composer,
                    (dirty and 0xe) or 0x30db0,
                    16
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart object captures visible, the text and the caller's changed value.
                scope.block = AnimatedTextRestart(text, changed, visible)
            }
        }

        @JvmStatic
        fun updateState(
            key: Any?,
            index: Int,
            pinnedItems: PinnedItemList,
            content: ComposableContent,
            composer: ComposeContext,
            changed: Int
        ) {
            composer.startRestartGroup(-2079116560)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(key)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(pinnedItems)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
            }
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The remembered PinnableItem is replaced only when key or pinnedItems changes, so
                // the index, pin count and parent handles survive recompositions that change only
                // index or content.
                val invalid = composer.changed(key) or composer.changed(pinnedItems)
                var remembered = composer.rememberedValue()
                val empty = ComposerCompanion.empty
                if (invalid || remembered === empty) {
                    remembered = PinnableItem(key, pinnedItems)
                    composer.updateRememberedValue(remembered)
                }
                val item = remembered as PinnableItem

                val indexState = item.index
                val parentHandle = item.parentHandle
                val parentContainer = item.parentContainer
                // The index is written on every composition, even when the item was reused, so it
                // always matches the latest argument.
                indexState.setInt(index)
                val local = CompositionLocals.pinnableItem
                val parent = composer.consume(local) as PinnableItem?

                // the parent is swapped without recording state reads
                val snapshot = Snapshots.current()
                val readObserver = snapshot?.readObserver()
                // The finally block always restores the previous observer state, even if releasing
                // or pinning throws.
                val nonObservable = Snapshots.makeCurrentNonObservable(snapshot)
                try {
                    // The parent comparison is by reference, so an equal but distinct parent still
                    // counts as a move.
                    if (parent !== parentContainer.value) {
                        parentContainer.value = parent
                        // while this item is pinned, move the pin to the new parent
                        if (item.pinsCount.getInt() > 0) {
                            (parentHandle.value as PinnableItem?)?.release()
                            parent?.pin()
                            parentHandle.value = parent
                        }
                    }
                } finally {
                    Snapshots.restoreNonObservable(snapshot, nonObservable, readObserver)
                }

                val itemChanged = composer.changed(item)
                var effect = composer.rememberedValue()
                if (itemChanged || effect === empty) {
                    effect = PinnableItemEffect(item, 1)
                    composer.updateRememberedValue(effect)
                }
                // The disposable effect is keyed on the item and is recreated along with a new
                // PinnableItemEffect whenever the item instance changes.
                ComposeHelpers.disposableEffect(item, effect as (Any?) -> Any?, composer)
                // Shifting dirty right by 6 moves content's slot (bits 10–12) into bits 4–6
                // through the 0x70 mask, which matches content's position as the second argument
                // here.
                ComposeHelpers.provideLocal(local.provides(item), content, composer, ((dirty shr 6) and 0x70) or 8)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PinnableItemRestart(key, index, pinnedItems, content, changed)
            }
        }

        @JvmStatic
        fun checkIndexMessage(index: Int, size: Int, desc: String?): String {
            // A negative index is reported first, then a negative size throws instead of
            // returning. For example, index 7, size 5 and desc "index" select the "must not be
            // greater than size" template with desc, 7 and 5.
            return when {
                index < 0 -> MiscUtils.lenientFormat("%s (%s) must not be negative", desc, index)
                size < 0 -> throw java.lang.IllegalArgumentException("negative size: $size")
                else -> MiscUtils.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        /**
         * Each checkArgument variant builds its message only when the condition is false. The
         * overloads differ in argument order, since checkArgumentInt takes the template first.
         */
        @JvmStatic
        fun checkArgumentLong(value: Long, template: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(MiscUtils.lenientFormat(template, value))
            }
        }

        @JvmStatic
        fun checkArgumentObject(arg: Any?, template: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(MiscUtils.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkArgumentInt(template: String?, arg: Int, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(MiscUtils.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentMessage(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // The valid range is 0 to size − 1, so index 5 with size 5 fails with the "must be
            // less than size" message. A negative size with a non-negative index throws
            // IllegalArgumentException while the message is being built, and a negative index is
            // always reported as negative.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(if (index >= 0) {
                    if (size >= 0) {
                        MiscUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                    } else {
                        throw IllegalArgumentException("negative size: $size")
                    }
                } else {
                    MiscUtils.lenientFormat("%s (%s) must not be negative", "index", index)
                })
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Position indexes may equal size, so index 5 with size 5 passes, while 6 fails with
            // the message from checkIndexMessage.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(checkIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // The message names the first bad bound. An invalid start is reported first, then an
            // end outside 0..size, and otherwise the order. For example, start 3, end 2, size 5
            // gives "end index (2) must not be less than start index (3)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(when {
                    start >= 0 && start <= size ->
                        when {
                            end >= 0 && end <= size -> MiscUtils.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                            else -> checkIndexMessage(end, size, "end index")
                        }
                    else -> checkIndexMessage(start, size, "start index")
                })
            }
        }

        @JvmStatic
        fun checkStateObject(arg: Any?, template: String?, condition: Boolean) {
            if (!condition) {
                throw IllegalStateException(MiscUtils.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun checkState(message: String?, condition: Boolean) {
            if (!condition) {
                // Calling toString on a null message yields the text "null", so the exception
                // always carries a message.
                throw IllegalStateException(message.toString())
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readOrientation(list: List<ImageParser>, inputStream: InputStream?, pool: BufferPool): Int {
            // A null stream means "no orientation" and returns −1 without touching any parser.
            if (inputStream == null) {
                return -1
            }
            var _inputStream: InputStream = inputStream
            if (!_inputStream.markSupported()) {
                _inputStream = PooledBufferedStream(_inputStream, pool)
            }
            // Under the InputStream contract, reset returns to this mark only while a parser has
            // read no more than the 5242880-byte limit. Wrapping streams that cannot mark in a
            // PooledBufferedStream makes this mark possible.
            _inputStream.mark(5242880)
            val size = list.size
            for (i in 0 until size) {
                val parser = list[i]
                try {
                    val orientation = parser.getOrientation(_inputStream, pool)
                    if (orientation != -1) {
                        // The finally block still runs on this return, so the caller gets the
                        // stream back at the mark. An IOException from a parser propagates after
                        // the reset.
                        return orientation
                    }
                } finally {
                    // each parser starts reading from the marked start
                    _inputStream.reset()
                }
            }
            // An empty parser list, or one where every parser answers −1, ends here.
            return -1
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(list: List<ImageParser>, inputStream: InputStream?, pool: BufferPool): ImageHeaderParser.ImageType? {
            // A null stream is reported as UNKNOWN, not as an error. The marking and rewinding
            // then follow the same rules as readOrientation.
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            var _inputStream: InputStream = inputStream
            if (!_inputStream.markSupported()) {
                _inputStream = PooledBufferedStream(_inputStream, pool)
            }
            _inputStream.mark(5242880)
            val size = list.size
            for (i in 0 until size) {
                val parser = list[i]
                try {
                    val imageType = parser.getType(_inputStream)
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        return imageType
                    }
                } finally {
                    _inputStream.reset()
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(list: List<ImageParser>, byteBuffer: ByteBuffer?): ImageHeaderParser.ImageType? {
            if (byteBuffer == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            val size = list.size
            for (i in 0 until size) {
                val parser = list[i]
                try {
                    val imageType = parser.getType(byteBuffer)
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        return imageType
                    }
                } finally {
                    // After each parser the buffer is moved to absolute position 0, whatever its
                    // position was on entry, and this happens even when the matching type is being
                    // returned.
                    byteBuffer.position(0)
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        @JvmStatic
        fun withDefault(provider: () -> Any?, default: Serializable): DefaultedValue {
            // The parameters are swapped into the order DefaultedValue takes them, with the
            // default first and the provider second.
            return DefaultedValue(default, provider)
        }

        @JvmField
        var cachedLoader: SoftReference<*>? = null

        @JvmField
        var sharedInstance: VectorIcon? = null
    }
}
