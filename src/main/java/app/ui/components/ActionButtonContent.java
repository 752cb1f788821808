/*
 * Draws the body of an action button. It resolves the current colors and remembers a click handler
 * across passes. It then passes the handler, a weight modifier, a shape with corner value 32, the
 * colors and the enabled flag to z0.a. A skip path bypasses all of this when the second argument
 * marks nothing as changed.
 */
package app.ui.components;

import B0.z0;

import Qg.A_2;

import androidx.compose.ui.Modifier;

import Y0.t;

import app.shader.ShaderAssetLoader;

import app.style.Colors;

import hf.x_2;

import l0.V_2;

public final class ActionButtonContent implements wf.n_2 {
    public final A_2 scope;
    public final wf.a_2 onClick;
    public final wf.n_2 content;
    public final wf.a_2 onLongClick;
    public final boolean enabled;

    public ActionButtonContent(A_2 coroutineScope, wf.a_2 function0, wf.n_2 function2, wf.a_2 function02, boolean z) {
        this.scope = coroutineScope;
        this.onClick = function0;
        this.content = function2;
        this.onLongClick = function02;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        E0.p_2 composer = (E0.p_2) obj;
        // Nothing changed and the group may be skipped.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
            composer.Q();
        } else {
            Modifier weight = androidx.compose.foundation.layout.c_2.o(androidx.compose.foundation.layout.c_2.b(Modifier.Companion, 1.0F));
            r0.f_2 rounded = r0.g_2.a(32);
            V_2 selectionAction = B0.g_2.a;
            long currentColor = ShaderAssetLoader.currentColor(composer);
            composer.W(-281828324);
            long resolveColor = Y0.p_2.g(Colors.shade27, Colors.shade12, composer);
            composer.p(false);
            // The third and fourth color arguments are built the same way: the current color
            // through t.b with 0.5, then LongPressRunnable.normalizeColor.
            B0.f_2 buttonColors = B0.g_2.a(currentColor, resolveColor, LongPressRunnable.normalizeColor(t.b(ShaderAssetLoader.currentColor(composer), 0.5F)), LongPressRunnable.normalizeColor(t.b(ShaderAssetLoader.currentColor(composer), 0.5F)), composer, 0);
            composer.W(1535755104);
            A_2 coroutineScope = this.scope;
            // A bitwise | is used here instead of ||, so every comparison call runs on every pass,
            // even after one of them reports a change.
            boolean changedInstance = composer.h(coroutineScope) | composer.f(this.onClick) | composer.h(this.content) | composer.f(this.onLongClick);
            wf.a_2 function0 = this.onClick;
            wf.n_2 function2 = this.content;
            wf.a_2 function02 = this.onLongClick;
            Object rememberedValue = composer.K();
            // The handler is rebuilt when any captured input changed or when the slot still holds
            // the Composer.Empty marker. The enabled flag is not captured, because it goes straight to
            // z0.a on every pass.
            if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // When run, kind 0 of DeferredAction launches a SuspendTaskRunner in this scope
                // with the click, content and long-click callbacks.
                rememberedValue = new DeferredAction(coroutineScope, function0, function2, function02);
                composer.h0(rememberedValue);
            }
            composer.p(false);
            // this.content is not drawn here; it reaches the screen only through the handler. The
            // drawn content is ComposableSingletons.textLambda, and the two integer flags pass
            // unchanged.
            z0.a((wf.a_2) rememberedValue, weight, this.enabled, rounded, buttonColors, null, null, ComposableSingletons.textLambda, composer, 805306416, 480);
        }
        return x_2.a;
    }
}
