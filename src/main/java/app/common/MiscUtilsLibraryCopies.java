// Library-internal members (FirebaseUI credential builder, POI xmlbeans parse, GL matrix helpers, Firestore index value encoder) moved unchanged out of MiscUtils.java; nothing in the program calls them; this file stays out of the build.
package app.common;

import app.coroutines.ComposeHelpers;
import app.coroutines.ComposeState;
import app.coroutines.Composer;
import app.coroutines.ComposerCompanion;
import app.coroutines.ComposerEmptyMarker;
import app.coroutines.RecomposeScope;
import app.graphics.Brush;
import app.graphics.ColorUtils2;
import app.readonly.CollectionUtils;
import effects.IndicationCoroutine;
import app.shape.PageLoaderCoroutine;
import app.tasks3.BorderSpec;
import app.tasks3.Logger2;
import app.util4.TextFieldHelpers;
import app.encoding.OrderedKeyEncoder;
import app.encoding.ToastHelper;
import auth.AuthUser;
import users.GoogleUser;
import android.app.Activity;
import android.net.Uri;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.protobuf.B0_2;
import animation.AnimatedValue;
import animation.AnimationState;
import animation.ResettableView;
import content.ContentWrapper;
import values.ArrayValue;
import values.BillingConstants;
import values.IndexValue;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import interaction.FocusState;
import interaction.FocusInteraction;
import interaction.HoverInteraction;
import interaction.Interaction;
import interaction.PressInteraction;
import layout.BaseViewModel;
import unit.Dp;
import modifier.Modifier2;
import lambdas.ComposableLambdas;
import model.PathUtils;
import model.SegmentList;
import model.TypeKeys;
import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlOptions;
import app.functions.Function0;
import app.functions.Function2;
import app.functions.Function3;
import material.ChoreographerExecutor;
import material.LoaderHolder;
import material.RenderCardUpdate;
import material.TextFieldDefaults;
import material.InteractionSources;
import util.SqlSupport;
import geo.GeoPoint;
import tree.Comparable;
import tree.NodeTree;
import focus.FocusModifiers;
import snapshots.InteractionList;

abstract class MiscUtilsLibraryCopies {
  /**
   * The user must be a GoogleUser or the cast throws. Returns null when there is neither email nor
   * phone, or when password and accountType are both null.
   */
  public static Credential buildCredential(AuthUser user, String password, String accountType) {
    GoogleUser googleUser = (GoogleUser) user;
    Uri parse = null;
    String email = googleUser.profile.email;
    String phone = googleUser.profile.phone;
    if (user.getPhotoUri() != null) {
      parse = Uri.parse(user.getPhotoUri().toString());
    }
    if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
      StringBuilder sb = new StringBuilder(88);
      sb.append("User (accountType=");
      sb.append(accountType);
      sb.append(") has no email or phone number, cannot build credential.");
      Log.w("CredentialUtils", sb.toString());
      return null;
    } else if (password == null && accountType == null) {
      Log.w("CredentialUtils", "User has no accountType or password, cannot build credential.");
      return null;
    } else {
      // Email is preferred over phone as the identifier. A non-empty password is passed and
      // accountType dropped; otherwise accountType goes without a password, so at most one is set.
      return new Credential(
          TextUtils.isEmpty(email) ? phone : email,
          googleUser.profile.accountType,
          parse,
          null,
          TextUtils.isEmpty(password) ? null : password,
          TextUtils.isEmpty(password) ? accountType : null,
          null,
          null);
    }
  }

  /**
   * Any throwable, including checked parse or I/O exceptions, is rethrown undeclared through
   * sneakyThrow.
   */
  public static void parseNotesSave(InputStream inputStream, XmlOptions xmlOptions) {
    try {
      SchemaTypeLoader schemaTypeLoader;
      // The class lock makes check-and-create atomic. A soft reference cleared by the collector is
      // simply rebuilt from the class loader.
      synchronized (MiscUtils.class) {
        SoftReference<SchemaTypeLoader> softReference = cachedLoader;
        schemaTypeLoader =
            softReference == null ? null : (SchemaTypeLoader) softReference.get();
        if (schemaTypeLoader == null) {
          schemaTypeLoader =
              XmlBeans.typeLoaderForClassLoader(NotesMasterDocument.class.getClassLoader());
          cachedLoader = new SoftReference<>(schemaTypeLoader);
        }
      }
      NotesMasterDocument parse =
          (NotesMasterDocument)
              schemaTypeLoader.parse(
                  inputStream, NotesMasterDocument.NOTES_MASTER_TYPE, xmlOptions);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  /**
   * Rotates by angle degrees about z around the centre (0.5, 0.5). Each call post-multiplies, so
   * points are shifted by -0.5 first, rotated, then shifted back. (0.5, 0.5) stays fixed.
   */
  public static void applyCenteredRotation(float[] matrix, float angle) {
    Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
    Matrix.rotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f);
    Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
  }

  /**
   * Mirrors y about 0.5, so y becomes 1 - y: 0 maps to 1, 0.25 to 0.75. x and z are untouched.
   */
  public static void applyVerticalFlip(float[] matrix) {
    Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f);
    Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
    Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f);
  }

  /**
   * Appends the value's ordered encoding. The leading tag fixes the order across types: null 5,
   * boolean 10, NaN 13, numbers 15, timestamp 20, string 25, bytes 30, reference 37, geo point 45,
   * array 50, map 55. Tag 2 ends variable-length parts.
   */
  public static void writeValue(IndexValue indexValue, ToastHelper toastHelper) {
    switch (SqlSupport.toSwitchIndex(indexValue.getValueTypeCase())) {
      case 0:
        toastHelper.writeTag(5);
        return;
      case 1:
        toastHelper.writeTag(10);
        toastHelper.writeTag(indexValue.getBooleanValue() ? 1 : 0);
        return;
      case 2:
        toastHelper.writeTag(15);
        // Integers are written as doubles, so 1 and 1.0 encode identically.
        toastHelper.writeDouble((double) indexValue.getIntegerValue());
        return;
      case 3:
        double doubleValue = indexValue.getDoubleValue();
        // NaN gets its own tag, below all other numbers.
        if (Double.isNaN(doubleValue)) {
          toastHelper.writeTag(13);
          return;
        }
        toastHelper.writeTag(15);
        // -0.0 == 0.0 is true, so both zeros take this branch and encode as 0.0.
        if (doubleValue == -0.0d) {
          toastHelper.writeDouble(0.0d);
          return;
        } else {
          toastHelper.writeDouble(doubleValue);
          return;
        }
      case 4:
        B0_2 timestampValue = indexValue.getTimestampValue();
        toastHelper.writeTag(20);
        // The order of these two writes is part of the encoding.
        toastHelper.writeTag(timestampValue.E());
        toastHelper.writeTag(timestampValue.D());
        return;
      case 5:
        String stringValue = indexValue.getStringValue();
        toastHelper.writeTag(25);
        toastHelper.writeString(stringValue);
        toastHelper.writeTag(2);
        return;
      case 6:
        toastHelper.writeTag(30);
        com.google.protobuf.k bytesValue = indexValue.getBytesValue();
        // Order 0 writes escaped bytes as is, and any other order writes the inverted form. The
        // raw 0,1 pair after the data ends the value.
        switch (toastHelper.order) {
          case 0:
            {
              OrderedKeyEncoder orderedKeyEncoder = toastHelper.holder.encoder;
              for (int i = 0; i < bytesValue.size(); i++) {
                orderedKeyEncoder.writeEscaped(bytesValue.d(i));
              }
              orderedKeyEncoder.writeRaw((byte) 0);
              orderedKeyEncoder.writeRaw((byte) 1);
              break;
            }
          default:
            {
              OrderedKeyEncoder orderedKeyEncoder2 = toastHelper.holder.encoder;
              for (int i = 0; i < bytesValue.size(); i++) {
                orderedKeyEncoder2.writeEscapedInverted(bytesValue.d(i));
              }
              orderedKeyEncoder2.writeRawInverted((byte) 0);
              orderedKeyEncoder2.writeRawInverted((byte) 1);
              break;
            }
        }
        toastHelper.writeTag(2);
        return;
      case 7:
        String referenceValue = indexValue.getReferenceValue();
        toastHelper.writeTag(37);
        SegmentList parseSegments = PathUtils.parseSegments(referenceValue);
        int size = parseSegments.items.size();
        // Segments before index 5 are not written.
        for (int i2 = 5; i2 < size; i2++) {
          String str = parseSegments.get(i2);
          toastHelper.writeTag(60);
          toastHelper.writeString(str);
        }
        return;
      case 8:
        GeoPoint geoPointValue = indexValue.getGeoPointValue();
        toastHelper.writeTag(45);
        toastHelper.writeDouble(geoPointValue.getLatitude());
        toastHelper.writeDouble(geoPointValue.getLongitude());
        return;
      case 9:
        ArrayValue arrayValue = indexValue.getArrayValue();
        toastHelper.writeTag(50);
        // Elements recurse in list order; an empty array writes just 50 then 2.
        for (IndexValue element : (List<IndexValue>) arrayValue.getValuesList()) {
          writeValue(element, toastHelper);
        }
        toastHelper.writeTag(2);
        return;
      case 10:
        // A map whose __type__ field equals TYPE_KEY is written as the single tag
        // Integer.MAX_VALUE, with none of its fields.
        if (TypeKeys.TYPE_KEY.equals(indexValue.getMapValue().getFieldsMap().get("__type__"))) {
          toastHelper.writeTag(Integer.MAX_VALUE);
          return;
        }
        BillingConstants mapValue = indexValue.getMapValue();
        toastHelper.writeTag(55);
        // Entries follow the map's own iteration order. Each key is tagged 25 and followed by its
        // value.
        for (Map.Entry entry : (Set<Map.Entry>) mapValue.getFieldsMap().entrySet()) {
          String key = (String) entry.getKey();
          IndexValue value = (IndexValue) entry.getValue();
          toastHelper.writeTag(25);
          toastHelper.writeString(key);
          writeValue(value, toastHelper);
        }
        toastHelper.writeTag(2);
        return;
      default:
        // Any value case without a branch above throws.
        String typeName = Logger2.typeName(indexValue.getValueTypeCase());
        StringBuilder sb = new StringBuilder(typeName.length() + 27);
        sb.append("unknown index value type ");
        sb.append(typeName);
        throw new IllegalArgumentException(sb.toString());
    }
  }
}
