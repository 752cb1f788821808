/*
 * Adapts an Animator listener to a Kotlin function. Only the end of an animation is forwarded, and
 * the finished Animator is passed to the stored callback. Cancel, repeat and start events are
 * ignored.
 */
package app.camera.ui;

import android.animation.Animator;

import kotlin.jvm.functions.Function1;

public final class AnimatorEndCallback implements Animator.AnimatorListener {

    public final Function1 callback;

    public AnimatorEndCallback(Function1 callback) { this.callback = callback; }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) { callback.invoke(animation); }

    @Override
    public final void onAnimationRepeat(Animator animation) {}

    @Override
    public final void onAnimationStart(Animator animation) {}
}
