/*
 * Streams values in one of two ways, chosen by the constructor through mode. In mode 0, a sampled
 * flow feeds a conflated channel and a ticker feeds a rendezvous channel, and a select loop
 * handles both until the completion marker is received. lastValue is the state the select clauses
 * and the loop condition share. In any other mode, a Room flow of pages in OcrState.DONE is built,
 * narrowed to one book when given, and emitted through mapLatest.
 */
package app.coroutines3

import androidx.room.CoroutinesRoom
import app.bookshelf.SuspendBlock
import app.db.book.Book
import app.db.page.OcrStatePageQuery
import app.db.page.PageByOcrStateQuery
import app.db.page.PageDao
import app.flow.Symbols
import app.sample.ReceiveBlock
import app.session.SessionHolder
import app.timer.TickerBlock
import com.valnotix.elvedex.data.type.OcrState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.selects.select

@OptIn(ExperimentalCoroutinesApi::class)
class OcrStateUpdateCoroutine private constructor(
    // 0 runs the sampling loop, any other value streams the finished pages.
    private val mode: Int,
    private val captured: Any?,
    private val repository: PageDao?,
    private val sessionHolder: SessionHolder?,
) {
    /**
     * Sets mode 0 with no DAO or session holder, so invokeSecond would fail at repository!! on
     * this instance.
     */
    constructor(flow: SampledFlow) : this(0, flow, null, null)

    /**
     * The key becomes captured and is cast back to String in invokeSecond.
     */
    constructor(repository: PageDao, sessionHolder: SessionHolder, key: String) :
        this(1, key, repository, sessionHolder)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(first: Any?, second: Any?) {
        // Both arguments are cast unchecked, so types that do not match the mode throw
        // ClassCastException.
        when (mode) {
            0 -> invokeFirst(first as CoroutineScope, second as FlowCollector<Any?>)
            else -> invokeSecond(first as FlowCollector<Any?>, second as Book?)
        }
    }

    private suspend fun invokeFirst(
        scope: CoroutineScope,
        collector: FlowCollector<Any?>,
    ) {
        // A conflated channel keeps only the newest value from the flow.
        val values = scope.produce<Any?>(capacity = Channel.CONFLATED, block = SampleBlock(captured as SampledFlow, null, 1))
        val lastValue = Ref.ObjectRef<Any?>()
        val ticker = scope.produce<Any?>(capacity = Channel.RENDEZVOUS, block = TickerBlock(2, null, 1))
        // Keeps selecting until the received value is the completion marker.
        while (lastValue.element !== Symbols.DONE) {
            // Each pass runs whichever clause is ready first, so each loop step handles one value
            // or one tick.
            select<Unit> {
                values.onReceiveCatching(ReceiveBlock(lastValue, ticker, null, 5))
                ticker.onReceive(SampleBlock(lastValue, collector, null, 0))
            }
        }
    }

    private suspend fun invokeSecond(
        collector: FlowCollector<Any?>,
        filter: Book?,
    ) {
        val repo = repository!!
        // A null filter selects every DONE page, and a book limits the query to its id as a
        // string.
        val pages = if (filter == null) {
            val state = OcrState.DONE
            // The flow runs the query again whenever the page or book table changes.
            CoroutinesRoom.createFlow(repo.db, false, arrayOf("page", "book"), OcrStatePageQuery(repo, state, 0))
        } else {
            val folderId = filter.id.toString()
            val state = OcrState.DONE
            CoroutinesRoom.createFlow(repo.db, false, arrayOf("page", "book"), PageByOcrStateQuery(repo, state, folderId, 0))
        }
        // mapLatest cancels an unfinished mapping when a newer query result arrives.
        collector.emitAll(pages.mapLatest(SuspendBlock(sessionHolder, captured as String, null)))
    }
}
