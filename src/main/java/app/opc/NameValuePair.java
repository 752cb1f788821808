/*
 * Immutable holder that pairs a name string with a value string.
 */
package app.opc;

public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
