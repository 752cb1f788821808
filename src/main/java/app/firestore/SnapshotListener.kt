/*
 * Receives Firestore snapshot callbacks and routes them by kind: kinds 0 and 1 forward document
 * and query snapshots into a channel, and any other kind turns a query snapshot into a sorted list
 * of OcrItem values published through the Dispatcher's itemsFlow. The state field holds a
 * SnapshotChannel for kinds 0 and 1 and a Dispatcher otherwise, and is cast to match, so a
 * mismatched pairing throws ClassCastException. toOcrItem converts one document, giving null for
 * any document it cannot read in full.
 */
package app.firestore

import app.animation.MultiStepCoroutine
import app.auth.view.AppLog
import app.camera.dispatch.Dispatcher
import app.channels.ChannelProducer
import app.channels.SendFailure
import app.channels.SendOutcome
import app.channels.SnapshotChannel
import app.common.ComparatorUtil
import app.coroutines2.CoroutineLauncher
import app.coroutines3.AuthStateFlow
import app.ocr.OcrItem
import app.ocr.SubscriptionType
import app.preconditions.Preconditions
import app.readonly.CollectionUtils
import app.readonly.EmptyListHolder
import app.util4.ComposeTextUtils
import app.values.ValueConverter
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.valnotix.livedewarp.system.MultiActionFunction
import kotlin.coroutines.EmptyCoroutineContext

public class SnapshotListener(@JvmField public val state: Any?, @JvmField public val kind: Int) : DragUpdateListener {
    public override fun onEvent(value: Any?, e: FirebaseFirestoreException?) {
        val context = EmptyCoroutineContext
        when (this.kind) {
            0 -> {
                val channel: SnapshotChannel = this.state as SnapshotChannel
                val snapshot: DocumentInfo? = value as DocumentInfo?
                if (e != null) {
                    // An error hands the channel a failure built from the message and exception;
                    // any snapshot passed alongside it is ignored.
                    CoroutineLauncher.complete(
                        channel,
                        CoroutineLauncher.errorOf("Error getting DocumentReference snapshot", e)
                    )
                } else if (snapshot != null) {
                    val producer: ChannelProducer = channel as ChannelProducer
                    // trySend does not suspend; an event with neither error nor snapshot sends
                    // nothing.
                    val result: Any? = producer.trySend(snapshot)
                    if (result !is SendFailure) {
                        result as Unit
                    } else {
                        // The channel is full: block until the value has been sent.
                        (CoroutineLauncher.runBlocking(context, MultiStepCoroutine(producer, snapshot, null, 26)) as SendOutcome).value
                    }
                }
                return
            }
            1 -> {
                val channel: SnapshotChannel = this.state as SnapshotChannel
                val snapshot: TextFieldValue? = value as TextFieldValue?
                if (e != null) {
                    CoroutineLauncher.complete(
                        channel,
                        CoroutineLauncher.errorOf("Error getting Query snapshot", e)
                    )
                } else if (snapshot != null) {
                    val producer: ChannelProducer = channel as ChannelProducer
                    val result: Any? = producer.trySend(snapshot)
                    if (result !is SendFailure) {
                        result as Unit
                    } else {
                        (CoroutineLauncher.runBlocking(context, MultiStepCoroutine(producer, snapshot, null, 26)) as SendOutcome).value
                    }
                }
                return
            }
        }
        val dispatcher: Dispatcher = this.state as Dispatcher
        val snapshot: TextFieldValue? = value as TextFieldValue?
        if (e != null) {
            // Errors on this path are only logged; snapshotReceived and the published list keep
            // their previous values.
            AppLog.log("[OCR_REPO]: snapshot error: " + e)
        } else {
            AppLog.log("[OCR_REPO]: snapshot updated")
            // Set on every error-free event, even when the snapshot is null and nothing is
            // published.
            dispatcher.snapshotReceived = true
            if (snapshot != null) {
                val list: List<OcrItem>
                // A disabled dispatcher publishes an empty list, replacing any items published
                // before.
                if (dispatcher.enabled) {
                    val documents = snapshot.documents()
                    val items: ArrayList<OcrItem> = ArrayList()
                    for (document: DocumentInfo in documents) {
                        // Documents that toOcrItem cannot read are skipped rather than failing the
                        // whole update.
                        val item: OcrItem? = this.toOcrItem(document)
                        if (item != null) {
                            items.add(item)
                        }
                    }
                    val premiumItems: ArrayList<OcrItem> = ArrayList()
                    val otherItems: ArrayList<OcrItem> = ArrayList()
                    for (item: OcrItem in items) {
                        if (item.itemType == SubscriptionType.TICKET_PREMIUM) {
                            premiumItems.add(item)
                        } else {
                            otherItems.add(item)
                        }
                    }
                    // Premium ticket items are kept only when purchaseTime is strictly before now,
                    // while every other type is kept regardless of time; with now = 1000,
                    // purchaseTime 999 is kept and 1000 is dropped.
                    val currentTimeMillis: Long = System.currentTimeMillis()
                    val pastPremiumItems: ArrayList<OcrItem> = ArrayList()
                    for (item: OcrItem in premiumItems) {
                        if (item.purchaseTime < currentTimeMillis) {
                            pastPremiumItems.add(item)
                        }
                    }
                    // The concatenated list is sorted as a whole by the comparator built from the
                    // two MultiActionFunction selectors, so the concatenation order does not
                    // decide placement.
                    list = CollectionUtils.sortedWith(
                        ComparatorUtil.compareBy(
                            MultiActionFunction(12),
                            MultiActionFunction(13)
                        ),
                        CollectionUtils.plus(otherItems, pastPremiumItems)
                    )
                } else {
                    list = EmptyListHolder.EMPTY as List<OcrItem>
                }
                for (item: OcrItem in list) {
                    AppLog.log("[OCR_REPO]: remote: " + item.docId + " - " + item.remaining)
                }
                val itemsFlow: AuthStateFlow = dispatcher.itemsFlow as AuthStateFlow
                // Publishes the full list on each update.
                itemsFlow.updateState(null, list)
            }
        }
    }

    /**
     * Builds an OcrItem from one document; a missing or wrongly typed field, an unknown item type,
     * a null backing document when reading orderId or itemType, or any exception thrown inside
     * runCatching gives null.
     */
    private fun toOcrItem(g: DocumentInfo): OcrItem? {
        val firestore: FirebaseFirestore = g.firestore
        val document = g.document
        return runCatching<OcrItem?> {
            val docId: String = g.key.path.lastSegment()
            val total: Long = g.getLong("total") ?: return@runCatching null
            // toInt keeps only the low 32 bits, so a stored count outside the Int range wraps
            // around; the same holds for remaining.
            val totalCount: Int = total.toInt()
            val orderIdPath = DocumentFieldPath.of("orderId")
            Preconditions.checkNotNull(1, "Provided serverTimestampBehavior value must not be null.")
            val orderIdField = orderIdPath.internalPath
            // orderId and itemType are read from the raw document data, converted with
            // ValueConverter, then cast to String by castOrNull under the field's name.
            val orderIdValue = if (document != null) document.data.field(orderIdField) else null
            val orderIdRaw: Any? =
                if (orderIdValue != null) ValueConverter(firestore, 11).convert(orderIdValue) else null
            val orderId: String =
                DocumentInfo.castOrNull(orderIdRaw, String::class.java, "orderId") ?: return@runCatching null
            val remaining: Long = g.getLong("remaining") ?: return@runCatching null
            val remainingCount: Int = remaining.toInt()
            val expiryTime: Long = g.getLong("expiryTime") ?: return@runCatching null
            val purchaseTime: Long = g.getLong("purchaseTime") ?: return@runCatching null
            val itemTypePath = DocumentFieldPath.of("itemType")
            Preconditions.checkNotNull(1, "Provided serverTimestampBehavior value must not be null.")
            val itemTypeField = itemTypePath.internalPath
            val itemTypeValue = if (document != null) document.data.field(itemTypeField) else null
            val itemTypeRaw: Any? =
                if (itemTypeValue != null) ValueConverter(firestore, 11).convert(itemTypeValue) else null
            val itemTypeName: String =
                DocumentInfo.castOrNull(itemTypeRaw, String::class.java, "itemType") ?: return@runCatching null
            // An item type name that toSubscriptionType does not recognise yields null, so the
            // document is dropped.
            val itemType: SubscriptionType =
                ComposeTextUtils.toSubscriptionType(itemTypeName) ?: return@runCatching null
            OcrItem(
                docId,
                orderId,
                remainingCount,
                totalCount,
                expiryTime,
                purchaseTime,
                false,
                itemType
            )
        }.getOrNull()
    }
}
