// flows.FlowTransform(source, kind): a mapped view of a flow as the decompiled bar contents build
// it (app.bookshelf.MappedFlow does the mapping).
@file:Suppress("FunctionName")

package flows

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
fun FlowTransform(source: Flow<*>, kind: Int): Flow<Any?> =
    app.bookshelf.MappedFlow(source as Flow<Any?>, kind) as Flow<Any?>
