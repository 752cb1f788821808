// Maps the obfuscated name builders.DescriptionBuilder onto commons-lang3's ToStringBuilder, exposing
// its style and buffer as fields.
package builders;

import org.apache.commons.lang3.builder.ToStringBuilder;

public final class DescriptionBuilder extends ToStringBuilder {
    public final DescriptionStyle style;
    public final StringBuffer buffer;

    public DescriptionBuilder(Object object) {
        super(object);
        this.style = new DescriptionStyle(getStyle());
        this.buffer = getStringBuffer();
    }
}
