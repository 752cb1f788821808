/*
 * Immutable pair of an int code and a name, both set once in the constructor.
 */
package app.kotlin.scope;

public final class CodeName
{
    public final int code;
    public final String name;

    public CodeName(int n, String s)
    {
        this.code = n;
        this.name = s;
    }
}
