/*
 * Carries the arguments for a navigation step to a text-preview screen: a non-null page array, an
 * optional output Uri, a share flag, an optional event and a non-null trigger. Values are stored
 * by name in a map and read back through typed getters. equals, hashCode and toString combine
 * those values with the fixed action id 2131361893.
 */
package app.init;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnotix.livedewarp.data.ShareTrigger;
import com.valnotix.livedewarp.event.EventExport;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

import java.util.Arrays;
import java.util.HashMap;

public final class ActionMoveToTxtPreview {
  /**
   * Name-to-value map that the constructor fills with all five keys.
   */
  public final HashMap arguments = new HashMap();

  public ActionMoveToTxtPreview(Page[] pageList, Uri outputUri, boolean isShare, EventExport event,
      ShareTrigger trigger) {
    // The pageList check runs before anything is stored, while the trigger check runs after four
    // values are already in the map.
    if (pageList == null) {
      throw new IllegalArgumentException("Argument \"pageList\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("pageList", pageList);
    this.arguments.put("outputUri", outputUri);
    this.arguments.put("isShare", isShare);
    this.arguments.put("event", event);
    if (trigger == null) {
      throw new IllegalArgumentException("Argument \"trigger\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("trigger", trigger);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Page[] getPageList() {
    // Returns the same array that was stored, so changes a caller makes to it show up in this
    // object.
    return (Page[]) arguments.get("pageList");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Uri getOutputUri() {
    return (Uri) arguments.get("outputUri");
  }

  @SuppressWarnings("unchecked")
  public boolean isShare() {
    return (boolean) arguments.get("isShare");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public EventExport getEvent() {
    return (EventExport) arguments.get("event");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ShareTrigger getTrigger() {
    return (ShareTrigger) arguments.get("trigger");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }

    ActionMoveToTxtPreview that = (ActionMoveToTxtPreview) object;
    if (arguments.containsKey("pageList") != that.arguments.containsKey("pageList")) {
      return false;
    }
    // Array equals is reference identity, so two instances holding different arrays with the same
    // pages are unequal.
    if (getPageList() != null ? !getPageList().equals(that.getPageList()) : that.getPageList() != null) {
      return false;
    }
    if (arguments.containsKey("outputUri") != that.arguments.containsKey("outputUri")) {
      return false;
    }
    if (getOutputUri() != null ? !getOutputUri().equals(that.getOutputUri()) : that.getOutputUri() != null) {
      return false;
    }
    if (arguments.containsKey("isShare") != that.arguments.containsKey("isShare")) {
      return false;
    }
    if (isShare() != that.isShare()) {
      return false;
    }
    if (arguments.containsKey("event") != that.arguments.containsKey("event")) {
      return false;
    }
    if (getEvent() != null ? !getEvent().equals(that.getEvent()) : that.getEvent() != null) {
      return false;
    }
    if (arguments.containsKey("trigger") != that.arguments.containsKey("trigger")) {
      return false;
    }
    if (getTrigger() != null ? !getTrigger().equals(that.getTrigger()) : that.getTrigger() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the elements, so instances that are equal by the identity check above
    // always get the same hash.
    result = 31 * result + Arrays.hashCode(getPageList());
    result = 31 * result + (getOutputUri() != null ? getOutputUri().hashCode() : 0);
    result = 31 * result + (isShare() ? 1 : 0);
    result = 31 * result + (getEvent() != null ? getEvent().hashCode() : 0);
    result = 31 * result + (getTrigger() != null ? getTrigger().hashCode() : 0);
    result = 31 * result + 2131361893;
    return result;
  }

  @Override
  public String toString() {
    // Concatenating the array prints its type and identity hash, not the pages it holds.
    return "ActionMoveToTxtPreview(actionId=" + 2131361893 + "){"
        + "pageList=" + getPageList()
        + ", outputUri=" + getOutputUri()
        + ", isShare=" + isShare()
        + ", event=" + getEvent()
        + ", trigger=" + getTrigger()
        + "}";
  }
}
