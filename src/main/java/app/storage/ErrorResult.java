/*
 * Result value carrying an integer error code, where equality, hashing and the text form all
 * depend on the code alone.
 */
package app.storage;

import app.support.SqlSupport;

public final class ErrorResult extends ImportUtils {
    public final int code;

    public ErrorResult(int i) {
        this.code = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        // Any two instances with the same code are equal, which matches hashCode.
        return this.code == ((ErrorResult) obj).code;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override // java.lang.Object
    public final String toString() {
        return SqlSupport.concat(this.code, "ERROR(code=", ")");
    }
}
