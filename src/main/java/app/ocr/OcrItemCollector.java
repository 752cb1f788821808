/*
 * Flow collector whose kind, fixed at construction, picks one of four reactions to each emitted
 * list of OcrItem values, all writing back into the shared OcrRepository. The four reactions are
 * publishing the raw list, publishing only usable items, storing the total remaining count, and
 * scheduling timeouts for items near expiry. Every branch finishes without suspending and returns
 * Unit, so the continuation goes unused.
 */
package app.ocr;

import app.auth.view.AppLog;

import app.coroutines3.AuthStateFlow;
import app.coroutines3.FlowCollector;

import app.readonly.CollectionUtils;
import kotlin.collections.CollectionsKt;

import app.runtime.Unit;

import app.util3.AppUtils;

import com.valnotix.livedewarp.system.ChoreographerExecutor;

import coroutine.context.Continuation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OcrItemCollector implements FlowCollector
{
  public final int kind;

  public final OcrRepository repository;

  public OcrItemCollector(final OcrRepository repository, final int kind) {
    this.kind = kind; this.repository = repository;
  }

  @Override
  public final Object emit(final Object p0, final Continuation p1) {
    switch (kind) {
      case 0: {
        List list = (List) p0;
        this.repository.itemsState.setValue(list);
        return Unit.INSTANCE;
      }
      case 1: {
        List list = (List) p0;
        long now = System.currentTimeMillis();
        AuthStateFlow validItemsState = this.repository.getTicketsState();
        ArrayList<OcrItem> validItems = new ArrayList<>();
        for (Object next : (Iterable) list) {
          OcrItem item = (OcrItem) next;
          // An item is kept only if it expires strictly after now and has at least one use left.
          // An item expiring exactly now, or with zero remaining, is dropped.
          if (item.getExpiryTime() > now && item.getRemaining() > 0) {
            validItems.add(item);
          }
        }
        validItemsState.updateState(null, validItems);
        return Unit.INSTANCE;
      }
      case 2: {
        Iterable<OcrItem> iterable = (List<OcrItem>) p0;
        // The list is presized to the input size. For example, remaining counts 3, 0 and 5 sum to
        // 8, which is stored on the repository and logged.
        ArrayList<Integer> remainingCounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (OcrItem item : iterable) {
          remainingCounts.add(Integer.valueOf(item.getRemaining()));
        }
        int ocrRemaining = CollectionUtils.sum(remainingCounts);
        this.repository.ocrRemaining = ocrRemaining;
        AppLog.log("[OCR_REPO]: ocrRemaining: " + ocrRemaining);
        return Unit.INSTANCE;
      }
      default: {
        List list = (List) p0;
        long now = System.currentTimeMillis();
        ArrayList<OcrItem> expiringItems = new ArrayList<>();
        for (Object next : (Iterable) list) {
          OcrItem item = (OcrItem) next;
          // This keeps items that expire within one day, 86,400,000 ms. Items that have already
          // expired give a negative difference and are included too.
          if (item.getExpiryTime() - now < Duration.ofDays(1L).toMillis()) {
            expiringItems.add(item);
          }
        }
        // Group the items that expire within a day by their expiry time.
        LinkedHashMap<Long, List<OcrItem>> itemsByExpiry = new LinkedHashMap<>();
        for (OcrItem item : expiringItems) {
          Long expiry = Long.valueOf(item.getExpiryTime());
          List<OcrItem> group = itemsByExpiry.get(expiry);
          if (group == null) {
            group = new ArrayList<>();
            itemsByExpiry.put(expiry, group);
          }
          group.add(item);
        }
        // One timeout is scheduled per distinct expiry time, keyed by the docId of that group's
        // first item in list order. For example, items A and B expiring at T and C expiring at T2
        // schedule two timeouts, keyed by A and C.
        for (Map.Entry<Long, List<OcrItem>> entry : itemsByExpiry.entrySet()) {
          long expiry = ((Number) entry.getKey()).longValue();
          ChoreographerExecutor.schedule(((OcrItem) CollectionUtils.first(entry.getValue())).getDocId(), expiry,
                  new com.valnotix.elvedex.common.WebMenuItemClickListener(this.repository, 23));
          AppLog.log("[OCR_REPO]: register OcrItem timeout : " + AppUtils.formatDateWithPattern(expiry, "yy.MM.dd HH:mm:ss"));
        }
        return Unit.INSTANCE;
      }
    }
  }
}
