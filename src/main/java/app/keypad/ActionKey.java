/*
 * Describes one non-digit keypad key as a text value paired with an icon resource id. Equality,
 * hashing and text form are value-based, so two keys built from the same pair compare equal.
 */
package app.keypad;

public final class ActionKey extends KeypadKeys {
    public final String value;
    public final int iconRes;

    public ActionKey(String value, int iconRes) {
        this.value = value;
        this.iconRes = iconRes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionKey)) {
            return false;
        }
        // value must be non-null, since equals and hashCode both call its methods.
        ActionKey actionKey = (ActionKey) obj;
        return this.value.equals(actionKey.value) && this.iconRes == actionKey.iconRes;
    }

    public final int hashCode() {
        return Integer.hashCode(this.iconRes) + (this.value.hashCode() * 31);
    }

    public final String toString() {
        return "ActionKey(value=" + this.value + ", iconRes=" + this.iconRes + ')';
    }
}
