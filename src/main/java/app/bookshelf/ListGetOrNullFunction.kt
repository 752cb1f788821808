/*
 * Wraps List.getOrNull in a two-argument function object, shared through GET_OR_NULL, so
 * invoke(list, index) returns the element at index, or null when the index is negative or not
 * below the size; e.g. index 3 of a three-item list gives null.
 */
package app.bookshelf

import kotlin.jvm.internal.FunctionReferenceImpl

public class ListGetOrNullFunction(
        arity: Int,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ): FunctionReferenceImpl(
        arity,
        owner,
        name,
        signature,
        flags
    ), Function2<List<*>, Int, Any?> {
  public companion object {
    @JvmField
    public val GET_OR_NULL: ListGetOrNullFunction = ListGetOrNullFunction(
        2,
        Class.forName("kotlin.collections.CollectionsKt"),
        "getOrNull",
        "getOrNull(Ljava/util/List;I)Ljava/lang/Object;",
        1
    )
  }

  public override fun invoke(p0: List<*>, p1: Int): Any? {
    return p0.getOrNull(p1)
  }
}
