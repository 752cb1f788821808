/*
 * Captures the arguments of PageScaffold.drawPage (modifier, background and content colors, shape,
 * border, alignment and content) together with the scaffold itself, and replays the call when
 * invoked with a Composer. pageScaffold must be non-null, since invoke calls drawPage on it.
 */
package app.ui.content;

import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;

import lang.Unit;

import layout.Shape;

import layout.Border;

import ui.Alignment;

import ui.Modifier2;

import composable.ComposableContent;

import app.functions.Function2;

public final class ShapeInvoker implements Function2 {
    public final PageScaffold pageScaffold;
    public final Modifier2 modifier;
    public final long backgroundColor;
    public final long contentColor;
    public final Shape shape;
    public final Border border;
    public final Alignment alignment;
    public final ComposableContent content;

    public ShapeInvoker(PageScaffold pageScaffold, Modifier2 modifier2, long backgroundColor, long contentColor, Shape shape, Border border, Alignment alignment, ComposableContent composableContent, int changed) {
        this.pageScaffold = pageScaffold;
        this.modifier = modifier2;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.shape = shape;
        this.border = border;
        this.alignment = alignment;
        this.content = composableContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer and changedArg a Number, otherwise these casts throw
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Flags are derived from the fixed value 1575937 rather than from a stored changed value.
        int flags = ComposeHelpers.updateChangedFlags(1575937);
        this.pageScaffold.drawPage(this.modifier, this.backgroundColor, this.contentColor, this.shape, this.border, this.alignment, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
