/*
 * Renders a button card from a stored ButtonSize, colors, click handler, focus state, brush and
 * content when invoked with a Composer. The constructor chosen fixes kind: the first (kind 0)
 * draws the card with no border, and the second (kind 1) adds a border of width 1 whose color
 * follows the enabled state. Both paths feed the size's minimum width and height into the modifier
 * and its padding into MiscUtils.renderCard. Both call skipToGroupEnd instead when Compose reports
 * the call can be skipped.
 */
package app.ui.content;

import app.coroutines.ComposeHelpers;
import app.coroutines.ComposeState;
import app.coroutines.Composer;

import app.graphics.BorderStroke;
import app.graphics.Brush;
import app.graphics.ColorUtils2;

import app.tasks3.BorderSpec;

import app.common.MiscUtils;

import lang.Unit;

import material.ButtonColors;

import ui.Modifier2;

import app.functions.Function0;
import app.functions.Function2;

import interaction.FocusState;

import composable.ComposableContent;

public final class ButtonInvoker implements Function2 {
    public final int kind;
    public final Modifier2 modifier;
    public final ButtonSize size;
    public final Function0 onClick;
    public final boolean enabled;
    public final FocusState focusState;
    public final Brush brush;
    public final ButtonColors colors;
    public final ComposableContent content;

    public ButtonInvoker(Modifier2 modifier2, ButtonSize buttonSize, Function0 onClick, boolean enabled, FocusState focusState, Brush brush, ButtonColors buttonColors, ComposableContent composableContent) {
        this.kind = 0;
        this.modifier = modifier2;
        this.size = buttonSize;
        this.onClick = onClick;
        this.enabled = enabled;
        this.focusState = focusState;
        this.brush = brush;
        this.colors = buttonColors;
        this.content = composableContent;
    }

    public ButtonInvoker(Modifier2 modifier2, ButtonSize buttonSize, ButtonColors buttonColors, boolean enabled, Function0 onClick, FocusState focusState, Brush brush, ComposableContent composableContent) {
        this.kind = 1;
        this.modifier = modifier2;
        this.size = buttonSize;
        this.colors = buttonColors;
        this.enabled = enabled;
        this.onClick = onClick;
        this.focusState = focusState;
        this.brush = brush;
        this.content = composableContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The card is drawn unless the low two bits of changedArg equal 2 and the composer
                // is skipping. For example, 2 with skipping true skips to the group end, while 3,
                // or a composer that is not skipping, draws.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Modifier2 modifier2 = this.modifier;
                    ButtonSize buttonSize = this.size;
                    // The modifier goes through two layout helper calls, one given minWidth and
                    // the other minHeight with Float.NaN; only their result reaches renderCard.
                    Modifier2 sized = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.n(modifier2, buttonSize.minWidth, 0.0f, 2), buttonSize.minHeight, Float.NaN);
                    // Kind 0 passes null for the border argument and 64 as the last argument,
                    // where kind 1 passes its BorderSpec and 0.
                    MiscUtils.renderCard(this.onClick, sized, this.enabled, this.focusState, null, this.brush, null, this.colors, buttonSize.padding, this.content, composer, 24576, 64);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    Modifier2 modifier22 = this.modifier;
                    ButtonSize buttonSize2 = this.size;
                    Modifier2 sized2 = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.n(modifier22, buttonSize2.minWidth, 0.0f, 2), buttonSize2.minHeight, Float.NaN);
                    float borderWidth = 1;
                    ButtonColors buttonColors = this.colors;
                    // startReplaceGroup here must stay paired with end(false) below, and
                    // rememberState runs between them.
                    composer2.startReplaceGroup(-2133647540);
                    // the outline follows the enabled or disabled content color
                    long color = this.enabled ? buttonColors.contentColor : buttonColors.disabledContentColor;
                    // The color is wrapped in ColorUtils2 and held through
                    // ComposeHelpers.rememberState, then read back through getValue to build the
                    // border.
                    ComposeState colorState = ComposeHelpers.rememberState(new ColorUtils2(color), composer2);
                    composer2.end(false);
                    long borderColor = ((ColorUtils2) colorState.getValue()).value;
                    BorderSpec borderSpec = new BorderSpec(borderWidth, new BorderStroke(borderColor));
                    MiscUtils.renderCard(this.onClick, sized2, this.enabled, this.focusState, null, this.brush, borderSpec, this.colors, buttonSize2.padding, this.content, composer2, 24576, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
