// Maps the obfuscated name Y0.m_2 (androidx.compose.ui.graphics BlendModeColorFilter, built as
// Y0.m_2(color, blendMode)) onto the real API: a ColorFilter that tints with the packed color in
// the blend mode (5 = SrcIn, what ColorFilter.tint uses).
package Y0;

import androidx.compose.ui.graphics.ColorFilter;

import composebridge.ValuesKt;

public class m_2 extends ColorFilter {
    public m_2(long color, int blendMode) {
        super(ValuesKt.tintFilter(color, blendMode));
    }
}
