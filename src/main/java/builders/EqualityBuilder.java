// Maps the obfuscated name builders.EqualityBuilder onto commons-lang3's EqualsBuilder; equal mirrors
// isEquals() after each append.
package builders;

import org.apache.commons.lang3.builder.EqualsBuilder;

public final class EqualityBuilder extends EqualsBuilder {
    public boolean equal = true;

    @Override
    public EqualsBuilder append(Object lhs, Object rhs) {
        if (!equal) {
            setEquals(false);
        }
        super.append(lhs, rhs);
        equal = isEquals();
        return this;
    }
}
