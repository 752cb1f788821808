/*
 * Captures everything needed for one ActionBarItem.ActionChip call, including the item itself, and
 * replays it when invoked with a Composer. invoke passes the stored defaults as given, but builds
 * flags from the fixed value 12582919 rather than from any stored value.
 */
package app.ui.content;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import app.graphics.Brush;

import lang.Unit;

import material.ButtonColors;

import ui.Modifier2;

import app.functions.Function0;
import app.functions.Function2;

import interaction.FocusState;

import composable.ComposableContent;

public final class ButtonContentInvoker implements Function2 {
    /**
     * The ActionBarItem whose ActionChip method invoke calls. It must be non-null, since invoke
     * calls a method on it.
     */
    public final ActionBarItem item;
    public final Modifier2 modifier;
    public final Function0 onClick;
    public final ButtonColors colors;
    public final ButtonSize size;
    public final boolean enabled;
    public final FocusState focusState;
    public final Brush brush;
    public final ComposableContent content;
    public final int defaults;

    public ButtonContentInvoker(ActionBarItem actionBarItem, Modifier2 modifier2, Function0 onClick, ButtonColors buttonColors, ButtonSize buttonSize, boolean enabled, FocusState focusState, Brush brush, ComposableContent composableContent, int changed, int defaults) {
        this.item = actionBarItem;
        this.modifier = modifier2;
        this.onClick = onClick;
        this.colors = buttonColors;
        this.size = buttonSize;
        this.enabled = enabled;
        this.focusState = focusState;
        this.brush = brush;
        this.content = composableContent;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer and changedArg a Number; any other type throws
        // ClassCastException at these casts.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int flags = ComposeHelpers.updateChangedFlags(12582919);
        this.item.ActionChip(this.modifier, this.onClick, this.colors, this.size, this.enabled, this.focusState, this.brush, this.content, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
