/*
 * Ties per-owner setup and teardown to a view's attach and detach callbacks. Kind picks which type
 * target is cast to and what is done to it; a target of another type makes the cast throw. Kinds
 * 0, 1 and 4 register accessibility or component callbacks on attach and remove them on detach.
 * Kinds 2, 3, 5 and all other values act only on detach. Kinds 2 and 3 and the fallback branch
 * also remove this listener from the view, so their cleanup runs once. Kind 1 keeps a flag on its
 * holder so that registration and removal stay paired.
 */
package app.ui4

import accessibility.TouchExplorationListener
import android.view.View
import android.view.ViewParent
import app.coroutines2.ItemEvent
import app.graphics.GraphicsHolder
import app.iterables.Ancestry
import compat.SchemaDocument
import platform.AccessibilityHelper
import platform.ParentTrackingView
import popup.LayoutObserverHolder
import popup.PreDrawObserverHolder

// Attach-state listener shared by several owners; kind selects how target is handled.
public class AttachStateListener(@JvmField val target: Any?, @JvmField val kind: Int) :
    View.OnAttachStateChangeListener {

    /**
     * Kinds other than 0, 1 and 4 do nothing on attach.
     */
    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
                val editTextWithInputLz4 = target as ImeOptions
                val am = editTextWithInputLz4.accessibilityManager
                // Registration needs both an exploration listener and an accessibility manager. It
                // happens only while the target itself reports being attached, and the listener is
                // wrapped in a new TouchExplorationListener each time.
                if (editTextWithInputLz4.explorationStateListener != null && am != null) {
                    if (editTextWithInputLz4.isAttachedToWindow) {
                        am.addTouchExplorationStateChangeListener(
                            TouchExplorationListener(editTextWithInputLz4.explorationStateListener)
                        )
                    }
                }
            }
            1 -> {
                val graphicsHolder = target as GraphicsHolder
                v.context.let { context ->
                    if (!graphicsHolder.callbacksRegistered) {
                        context.applicationContext.registerComponentCallbacks(graphicsHolder.componentCallbacks)
                        graphicsHolder.callbacksRegistered = true
                    }
                }
            }
            4 -> {
                val accessibilityHelper = target as AccessibilityHelper
                val accessibilityManager = accessibilityHelper.accessibilityManager
                // The enabled-service list is refreshed before the listeners are added; -1 asks
                // for services of every feedback type.
                accessibilityHelper.enabledServices =
                    accessibilityManager.getEnabledAccessibilityServiceList(-1)
                accessibilityManager.addAccessibilityStateChangeListener(
                    accessibilityHelper.accessibilityStateListener
                )
                accessibilityManager.addTouchExplorationStateChangeListener(
                    accessibilityHelper.touchExplorationListener
                )
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            // Unlike the attach branch, removal here does not depend on isAttachedToWindow.
            0 -> {
                val editTextWithInputLz4 = target as ImeOptions
                val listener = editTextWithInputLz4.explorationStateListener
                if (listener != null) {
                    val am = editTextWithInputLz4.accessibilityManager
                    if (am != null) {
                        am.removeTouchExplorationStateChangeListener(
                            TouchExplorationListener(listener)
                        )
                    }
                }
            }
            1 -> {
                val graphicsHolder = target as GraphicsHolder
                v.context.let { context ->
                    if (graphicsHolder.callbacksRegistered) {
                        context.applicationContext.unregisterComponentCallbacks(
                            graphicsHolder.componentCallbacks
                        )
                        graphicsHolder.callbacksRegistered = false
                    }
                }
            }
            2 -> {
                val layoutObserverHolder = target as LayoutObserverHolder
                val observer = layoutObserverHolder.treeObserver
                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive throws on listener removal, so
                    // the view's current observer replaces it first. A null stored observer skips
                    // removal entirely.
                    if (!observer.isAlive)
                        layoutObserverHolder.treeObserver = v.viewTreeObserver
                    layoutObserverHolder.treeObserver!!.removeGlobalOnLayoutListener(layoutObserverHolder.layoutListener)
                }
                // Removing this listener makes the cleanup one-shot, and it happens even when no
                // observer was stored.
                v.removeOnAttachStateChangeListener(this)
            }
            3 -> {
                val preDrawObserverHolder = target as PreDrawObserverHolder
                val observer = preDrawObserverHolder.treeObserver
                if (observer != null) {
                    if (!observer.isAlive)
                        // Same observer swap as kind 2, then this holder's layout listener is
                        // removed.
                        preDrawObserverHolder.treeObserver = v.viewTreeObserver
                    preDrawObserverHolder.treeObserver!!.removeGlobalOnLayoutListener(
                        preDrawObserverHolder.layoutListener
                    )
                }
                v.removeOnAttachStateChangeListener(this)
            }
            4 -> {
                val accessibilityHelper = target as AccessibilityHelper
                // The pending check is cancelled before the accessibility listeners are removed,
                // so a queued check cannot run after detach.
                accessibilityHelper.handler.removeCallbacks(accessibilityHelper.pendingCheck)
                val accessibilityManager = accessibilityHelper.accessibilityManager
                accessibilityManager.removeAccessibilityStateChangeListener(
                    accessibilityHelper.accessibilityStateListener
                )
                accessibilityManager.removeTouchExplorationStateChangeListener(
                    accessibilityHelper.touchExplorationListener
                )
            }
            5 -> {
                val parentTrackingView = target as ParentTrackingView
                // Becomes true at the first ancestor View whose tag_in_lazy_column tag is Boolean
                // true. A missing or non-Boolean tag counts as false, and parents that are not
                // Views are passed over.
                var isInLazyColumn = false
                // Walk up the parent chain looking for a view tagged as a container.
                Ancestry.generate(
                    parentTrackingView.parent,
                    SchemaDocument.parentOf
                ).iterator().let { iterator ->
                    while (true) {
                        // The walk ends when the ancestors run out or a tagged View is found.
                        if (!iterator.hasNext()) break
                        // Every element is cast to ViewParent, so any other element makes the cast
                        // throw.
                        val parent = iterator.next() as ViewParent
                        if (parent is View) {
                            val value =
                                parent.getTag(R.id.tag_in_lazy_column) as? Boolean
                                    ?: false
                            if (value) {
                                isInLazyColumn = true
                                break
                            }
                        }
                    }
                }
                // The target is disposed only when no tagged container exists among its ancestors;
                // inside one it is left alive.
                if (!isInLazyColumn) parentTrackingView.dispose()
            }
            else -> {
                // Any kind other than 0 to 5 removes this listener and then cancels target as an
                // ItemEvent, passing null.
                v.removeOnAttachStateChangeListener(this)
                (target as ItemEvent).cancel(null)
            }
        }
    }
}
