/*
 * Helpers for the UI layer that share no state with each other. The two composable-style functions
 * build a change mask from their parameters and skip their body when nothing changed and the
 * composer is skipping. Otherwise they wrap their content and pass it to another renderer, then
 * attach a restart object to the scope that endRestartGroup returns. The other helpers stand
 * alone: an emoji font configuration lookup through system content providers and their signing
 * certificates, an input-source bitmask test, LiveData observation, anchor list insertion and a
 * null-safe equality check.
 */
package app.util4

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import app.compose.Anchor
import app.compose.AnchorEntry
import app.compose.AnchorList
import androidx.lifecycle.B_2
import androidx.lifecycle.LiveData
import checks.Requirements
import app.misc2.AppServiceHelper
import composables.ComposableContent
import composables.ComposableLambdas
import emoji.ApiLevel28Loader
import emoji.EmojiCompatInit
import emoji.EmojiConfigHolder
import fonts.EmojiFontRequest
import graphics.VectorIcon
import lists.LayoutState
import app.listeners2.LiveDataObserver
import popups.DialogContent
import popups.DialogRestart
import restarts.ContentRestart
import runtime.ComposeContext
import app.coroutines.ComposeHelpers
import ui.UiModifier
import window.ContentOptions
import java.lang.ref.SoftReference
import java.util.Collections

fun showLazyLayout(
    provider: () -> Any?,
    modifier: UiModifier,
    state: LayoutState,
    block: (Any?, Any?) -> Any?,
    composer: ComposeContext,
    changed: Int
) {
    composer.startRestartGroup(2002163445)
    // Each parameter owns a slot in the mask: provider adds 4 when changed and 2 when not, and
    // modifier (32/16), state (256/128) and block (2048/1024) do the same, with the caller's
    // changed bits merged in.
    val dirty = (if (composer.changedInstance(provider)) 4 else 2) or changed or
        (if (composer.changed(modifier)) 32 else 16) or
        (if (composer.changed(state)) 256 else 128) or
        (if (composer.changedInstance(block)) 2048 else 1024)
    // Skipping needs bit 0 clear and every slot's unchanged bit set. For example, with changed 0
    // and no changes, dirty is 2|16|128|1024 = 1170, and 1170 and 0x493 is still 1170.
    if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // The provider is wrapped by rememberUpdatedState, and that state object, not provider
        // itself, goes into the content built below.
        val providerState = ComposeHelpers.rememberUpdatedState(provider, composer)
        MiscUtils.showBanner(
            ComposableLambdas.create(
                -1488997347,
                androidx.compose.foundation.lazy.layout.b_2(state, modifier, block, providerState),
                composer
            ),
            composer,
            6
        )
    }
    // The restart object keeps the caller's changed value rather than dirty, and it is attached
    // only when endRestartGroup returns a scope.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ContentRestart(provider, modifier, state, block, changed, 3)
    }
}

fun B_2.observeLiveData(liveData: LiveData, onChanged: (Any?) -> Unit) {
    liveData.e(this, LiveDataObserver(onChanged, 7))
}

@JvmField
var sharedInstance: VectorIcon? = null

@JvmField
var cachedSoftRef: SoftReference<*>? = null

fun showContent(
    onDismiss: () -> Unit,
    options: ContentOptions?,
    content: ComposableContent,
    composer: ComposeContext,
    changed: Int,
    defaults: Int
) {
    var currentOptions = options
    composer.startRestartGroup(-1458048444)
    // The onDismiss slot is compared only when changed has neither bit of 6 set. Otherwise the
    // caller's bits are taken as they are.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changedInstance(onDismiss)) 4 else 2) or changed
    } else {
        changed
    }
    // bit 2 of the defaults mask: options were not passed
    val optionsDefaulted = defaults and 2
    // A defaulted options value gets both bits of 0x30 and is never compared, so defaults 2 turns
    // dirty into dirty or 48.
    if (optionsDefaulted != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(currentOptions)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
    }
    // There are three slots here, so the mask is 0x93 and the target is 146 = 2|16|128.
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // The default ContentOptions is built only on the non-skipping path, so a skipped call
        // restarts with options exactly as passed, even null.
        if (optionsDefaulted != 0) {
            currentOptions = ContentOptions(true, false, false)
        }
        // The flags passed on keep the onDismiss bits (0xe) and options bits (0x70) and set both
        // bits of the third slot, 0x180.
        android.support.v4.media.session.a_2.e(
            onDismiss,
            currentOptions,
            ComposableLambdas.create(-495769779, DialogContent(content, 0), composer),
            composer,
            (dirty and 0x70) or ((dirty and 0xe) or 0x180)
        )
    }
    val finalOptions = currentOptions
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = DialogRestart(onDismiss, finalOptions, content, changed, defaults)
    }
}

fun hasSource(event: MotionEvent, mask: Int): Boolean {
    val source = event.source
    // Every bit of mask must be present in the source, so a two-bit mask fails against a source
    // that has only one of them, and a mask of 0 always passes.
    return (source and mask) == mask
}

fun loadEmojiConfig(context: Context): EmojiConfigHolder? {
    // The loader is chosen by SDK level, and only its getSignatures is used below.
    val loader: AppServiceHelper = if (Build.VERSION.SDK_INT >= 28) ApiLevel28Loader() else AppServiceHelper()
    val packageManager = context.packageManager
    Requirements.checkNotNull(packageManager, "Package manager required to locate emoji font provider")

    // Only a provider shipped with the system image is trusted
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    // Providers without providerInfo are dropped, and a null applicationInfo counts as not system.
    // The first match in query order wins.
    val info: ProviderInfo? = packageManager
        .queryIntentContentProviders(intent, 0)
        .mapNotNull { it.providerInfo }
        .firstOrNull { it.applicationInfo?.run { (flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM } ?: false }

    val request: EmojiFontRequest? = if (info != null) {
        try {
            val authority = info.authority
            val packageName = info.packageName
            // A NameNotFoundException from the signature lookup is caught below, logged with
            // Log.wtf and turns into a null request.
            val signatures: Array<Signature> = loader.getSignatures(packageManager, packageName)
            val signatureSets: MutableList<ByteArray> = ArrayList()
            for (s in signatures) {
                signatureSets.add(s.toByteArray())
            }
            // Every certificate's bytes go into one list, and that list is wrapped as the single
            // entry of the outer list, so the request carries exactly one certificate set.
            EmojiFontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(signatureSets))
        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }

    // The result is null when no system provider was found or the package lookup failed. Otherwise
    // the request is wrapped with the context into an EmojiConfigHolder.
    return request?.run { EmojiConfigHolder(EmojiCompatInit(context, this)) }
}


/**
 * The first margin defaults to 0 and the second is always 0. The entry is appended to list.entries
 * with the list itself as its owner, and duplicates are not checked.
 */
fun addAnchor(list: AnchorList, anchor: Anchor, margin: Float = 0f) {
    val firstMargin = margin
    val secondMargin = 0f
    list.entries.add(AnchorEntry(list, anchor, firstMargin, secondMargin, 1))
}

fun equalsNullSafe(a: Any?, b: Any?): Boolean {
    // Identity covers null against null. A null a returns false without calling equals, while a
    // null b reaches a.equals(null).
    return a === b || a != null && a == b
}
