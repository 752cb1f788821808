/*
 * Renders one large content button for a Boolean selection flag passed at call time, using the
 * captured style, modifier, click action, text and color. The selection, text and color also go to
 * a PromotionsContinuation that becomes the button's content.
 */
package app.compose2;

import app.reflect.model.UiHelpers;
import app.ui.content.ContentButtons;
import app.ui.content.LargeButtonSize;

public final class StyledTextComposable implements wf.o_2 {
    public final x0.C_2 style;
    public final androidx.compose.ui.Modifier modifier;
    public final wf.a_2 onClick;
    public final String text;
    public final long color;

    public StyledTextComposable(x0.C_2 style, androidx.compose.ui.Modifier modifier, wf.a_2 onClick, String text, long color) {
        this.style = style;
        this.modifier = modifier;
        this.onClick = onClick;
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object selectedArg, Object composerArg, Object changedArg) {
        boolean selected = ((Boolean)selectedArg).booleanValue();
        E0.p_2 composer = (E0.p_2)composerArg;
        int $dirty = ((Number)changedArg).intValue();
        // If neither bit 1 nor bit 2 of the flags is set, one of them is added from
        // composer.g(selected): 4 when it returns true, 2 otherwise.
        if ((($dirty & 6) == 0)) {
            $dirty |= composer.g(selected) ? 4 : 2;
        }

        // The button is skipped through composer.Q() only when the masked flags equal 18 and
        // composer.z() is true. For example, flags 4 give 4 & 19 = 4, so the button is built.
        if (((($dirty & 19) != 18) || !composer.z())) {
            ContentButtons icon = ContentButtons.INSTANCE;
            // Moves flag bits 1 to 3 up to bits 13 to 15 and sets 0xc00000, so flags 4 yield
            // 0xc04000.
            int $dirtyx80 = 0xc00000 | ($dirty << 12 & 0xe000);
            LargeButtonSize size = LargeButtonSize.LARGE;
            composer.W(969233837);
            // An unselected button takes its style from UiHelpers.accentColorScheme instead of the
            // captured style.
            x0.C_2 texts = selected ? this.style : UiHelpers.accentColorScheme(composer);
            composer.p(false);
            androidx.compose.ui.Modifier itemModifier = androidx.compose.foundation.layout.c_2.p(this.modifier, null, 3);
            r0.f_2 shape = r0.g_2.a;
            String label = this.text;
            long textColor = this.color;
            androidx.compose.runtime.internal.ComposableLambda content = M0.d_2.e(-372174391, new PromotionsContinuation(textColor, label, selected), composer);
            icon.ContentButton(itemModifier, this.onClick, texts, size, selected, null, shape, content, composer, $dirtyx80, 32);
        } else {
            composer.Q();
        }
        return hf.x_2.a;
    }
}
