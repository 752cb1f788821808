// Maps the obfuscated name builders.DescriptionStyle onto a commons-lang3 ToStringStyle: append adds
// one unnamed value to the buffer.
package builders;

import org.apache.commons.lang3.builder.ToStringStyle;

public final class DescriptionStyle {
    public final ToStringStyle style;

    public DescriptionStyle(ToStringStyle style) {
        this.style = style;
    }

    public void append(StringBuffer buffer, Object value) {
        style.append(buffer, null, value, null);
    }
}
