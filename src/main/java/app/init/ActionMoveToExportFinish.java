/*
 * Carries the five arguments for a navigation step to an export-finish screen: the output Uri,
 * export type, share flag, event and trigger. The constructor stores each one by name in a map and
 * rejects a null export type or trigger. getArguments copies the map into a new Bundle, and the
 * typed getters read single values back. equals, hashCode and toString cover the same five values
 * plus the fixed action id 2131361892.
 */
package app.init;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnotix.livedewarp.data.ExportType;
import com.valnotix.livedewarp.data.ShareTrigger;
import com.valnotix.livedewarp.event.EventExport;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionMoveToExportFinish {
  /**
   * Raw map from argument name to value. The constructor always puts all five keys, so the
   * containsKey checks further down find them unless a caller removes entries from this public
   * map.
   */
  public final HashMap arguments = new HashMap();

  /**
   * outputUri is stored before the exportType check, so a failing call has already changed the map
   * of an instance that is never returned. outputUri and event may be null; isShare is autoboxed
   * to a Boolean.
   */
  public ActionMoveToExportFinish(Uri outputUri, ExportType exportType, boolean isShare,
      EventExport event, ShareTrigger trigger) {
    this.arguments.put("outputUri", outputUri);
    if (exportType == null) {
      throw new IllegalArgumentException("Argument \"exportType\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("exportType", exportType);
    this.arguments.put("isShare", isShare);
    this.arguments.put("event", event);
    if (trigger == null) {
      throw new IllegalArgumentException("Argument \"trigger\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("trigger", trigger);
  }

  /**
   * Each call builds a new Bundle. For every key the value goes in as a Parcelable when its type
   * implements Parcelable or the value is null, since casting null always succeeds. Otherwise it
   * goes in as a Serializable, and if the type is neither, the call throws. Uri is Parcelable on
   * Android, so outputUri always takes the first branch.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle result = new Bundle();
    if (arguments.containsKey("outputUri")) {
      Uri outputUri = (Uri) arguments.get("outputUri");
      if (Parcelable.class.isAssignableFrom(Uri.class) || outputUri == null) {
        result.putParcelable("outputUri", Parcelable.class.cast(outputUri));
      } else if (Serializable.class.isAssignableFrom(Uri.class)) {
        result.putSerializable("outputUri", Serializable.class.cast(outputUri));
      } else {
        throw new UnsupportedOperationException(Uri.class.getName()
            + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("exportType")) {
      ExportType exportType = (ExportType) arguments.get("exportType");
      if (Parcelable.class.isAssignableFrom(ExportType.class) || exportType == null) {
        result.putParcelable("exportType", Parcelable.class.cast(exportType));
      } else if (Serializable.class.isAssignableFrom(ExportType.class)) {
        result.putSerializable("exportType", Serializable.class.cast(exportType));
      } else {
        throw new UnsupportedOperationException(ExportType.class.getName()
            + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("isShare")) {
      // The unboxing here relies on the constructor having stored a non-null Boolean.
      result.putBoolean("isShare", (boolean) arguments.get("isShare"));
    }
    if (arguments.containsKey("event")) {
      EventExport event = (EventExport) arguments.get("event");
      if (Parcelable.class.isAssignableFrom(EventExport.class) || event == null) {
        result.putParcelable("event", Parcelable.class.cast(event));
      } else if (Serializable.class.isAssignableFrom(EventExport.class)) {
        result.putSerializable("event", Serializable.class.cast(event));
      } else {
        throw new UnsupportedOperationException(EventExport.class.getName()
            + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("trigger")) {
      ShareTrigger trigger = (ShareTrigger) arguments.get("trigger");
      if (Parcelable.class.isAssignableFrom(ShareTrigger.class) || trigger == null) {
        result.putParcelable("trigger", Parcelable.class.cast(trigger));
      } else if (Serializable.class.isAssignableFrom(ShareTrigger.class)) {
        result.putSerializable("trigger", Serializable.class.cast(trigger));
      } else {
        throw new UnsupportedOperationException(ShareTrigger.class.getName()
            + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return result;
  }

  /**
   * Each getter casts the stored value straight back without copying it.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public Uri getOutputUri() {
    return (Uri) arguments.get("outputUri");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ExportType getExportType() {
    return (ExportType) arguments.get("exportType");
  }

  @SuppressWarnings("unchecked")
  public boolean isShare() {
    // Throws NullPointerException on unboxing if the "isShare" entry has been removed or set to
    // null.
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

  /**
   * Checks the five arguments in a fixed order and returns false at the first difference. For each
   * one, key presence must match, then the values must match, with two nulls counting as equal.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }

    ActionMoveToExportFinish that = (ActionMoveToExportFinish) object;
    if (arguments.containsKey("outputUri") != that.arguments.containsKey("outputUri")) {
      return false;
    }
    if (getOutputUri() != null ? !getOutputUri().equals(that.getOutputUri()) : that.getOutputUri() != null) {
      return false;
    }
    if (arguments.containsKey("exportType") != that.arguments.containsKey("exportType")) {
      return false;
    }
    if (getExportType() != null ? !getExportType().equals(that.getExportType()) : that.getExportType() != null) {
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
    // Starts at 1, then for each argument multiplies by 31 and adds its hash (0 for null; 1 or 0
    // for isShare), finishing with the action id. For example, if outputUri hashes to 5, the first
    // step gives 31*1+5 = 36. The int arithmetic wraps on overflow.
    int result = 1;
    result = 31 * result + (getOutputUri() != null ? getOutputUri().hashCode() : 0);
    result = 31 * result + (getExportType() != null ? getExportType().hashCode() : 0);
    result = 31 * result + (isShare() ? 1 : 0);
    result = 31 * result + (getEvent() != null ? getEvent().hashCode() : 0);
    result = 31 * result + (getTrigger() != null ? getTrigger().hashCode() : 0);
    result = 31 * result + 2131361892;
    return result;
  }

  @Override
  public String toString() {
    // Prints the action id and then each getter's value through String concatenation, so null
    // values appear as "null".
    return "ActionMoveToExportFinish(actionId=" + 2131361892 + "){"
        + "outputUri=" + getOutputUri()
        + ", exportType=" + getExportType()
        + ", isShare=" + isShare()
        + ", event=" + getEvent()
        + ", trigger=" + getTrigger()
        + "}";
  }
}
