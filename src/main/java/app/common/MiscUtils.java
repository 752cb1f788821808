/*
 * Gathers independent static helpers that share no state apart from cachedLoader, plus two
 * abstract methods, combine and build, that subclasses must supply. renderCard is a composable
 * that records per-parameter change bits and resolves omitted arguments. It keeps colour and
 * elevation state in composer slots, hands everything to TextFieldHelpers.DrawOutlinedTextField
 * and registers itself for restart. writeValue encodes an IndexValue into a ToastHelper as tags
 * and payloads, calling itself for array elements and map values. The remaining helpers build a
 * Credential, check arguments and state, hide the soft keyboard, parse a NotesMasterDocument, and
 * transform OpenGL matrices around the point (0.5, 0.5).
 */
package app.common;

import app.coroutines.ComposeHelpers;
import app.coroutines.ComposeState;
import app.coroutines.Composer;
import app.coroutines.ComposerCompanion;
import app.coroutines.ComposerEmptyMarker;
import app.coroutines.RecomposeScope;

import app.graphics.Brush;
import app.graphics.ColorUtils2;

import kotlin.collections.CollectionsKt;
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

public abstract class MiscUtils {

  /**
   * Records for each parameter whether it changed, fills in the arguments that bits of defaults
   * mark as omitted, derives colours and an animated elevation, then draws. Every group started
   * below is ended in the same branch, which keeps the composer's slot positions aligned across
   * recompositions.
   */
  public static final void renderCard(
      Function0 onClick,
      Modifier2 modifier,
      boolean enabled,
      FocusState focusState,
      LoaderHolder loaderHolder,
      Brush brush,
      BorderSpec card,
      ChoreographerExecutor cardColors,
      BaseViewModel viewModel,
      Function3 content,
      Composer composer,
      int changed,
      int defaults) {
    // Paired with endRestartGroup at the end of the method; the restart scope returned there
    // re-runs this function with the saved arguments.
    composer.startRestartGroup(-2116133464);
    int dirty;
    // Each parameter owns a small field of bits in changed and dirty: onClick's mask is 6,
    // modifier's is 48 (6 shifted left by 3), and so on. When the caller left a field at zero, the
    // composer is asked, and it writes 4 for changed or 2 for unchanged.
    if ((changed & 6) == 0) {
      dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
    } else {
      dirty = changed;
    }
    if ((changed & 48) == 0) {
      dirty |= composer.changed(modifier) ? 32 : 16;
    }
    // A set bit in defaults means the caller omitted that argument. Its field is then filled
    // without querying the composer, and the real default is assigned in the defaults block below.
    int enabledDefault = defaults & 4;
    if (enabledDefault != 0) {
      dirty |= 384;
    } else {
      dirty |= composer.changed(enabled) ? 256 : 128;
    }
    int focusStateDefault = defaults & 8;
    if (focusStateDefault != 0) {
      dirty |= 3072;
    } else if ((changed & 3072) == 0) {
      dirty |= composer.changed(focusState) ? 2048 : 1024;
    }
    LoaderHolder elevation = loaderHolder;
    if ((changed & 24576) == 0) {
      // Elevation is compared only when changed has not already settled its field; a defaulted
      // elevation (bit 16 of defaults) always records 8192.
      dirty |= (defaults & 16) == 0 ? composer.changed(loaderHolder) ? 16384 : 8192 : 8192;
    }
    dirty |= composer.changed(brush) ? 131072 : 65536;
    int cardDefault = defaults & 64;
    BorderSpec border = card;
    if (cardDefault != 0) {
      dirty |= 1572864;
    } else {
      dirty |= composer.changed(card) ? 1048576 : 524288;
    }
    dirty |= composer.changed(cardColors) ? 8388608 : 4194304;
    if ((changed & 100663296) == 0) {
      dirty |= composer.changed(viewModel) ? 67108864 : 33554432;
    }
    if ((changed & 805306368) == 0) {
      dirty |= composer.changedInstance(content) ? 536870912 : 268435456;
    }
    FocusState interactionSource;
    // When dirty matches the fixed pattern tested here and the composer permits skipping, the
    // whole body is skipped and the incoming focusState is kept for the restart block.
    if ((dirty & 306783379) == 306783378 && composer.skipping()) {
      composer.skipToGroupEnd();
      interactionSource = focusState;
    } else {
      composer.startDefaults();
      ComposerEmptyMarker empty = ComposerCompanion.empty;
      // Bit 1 of changed together with still-valid defaults means the defaults were resolved on an
      // earlier pass. The passed values are reused as they are, and only elevation's dirty field
      // is cleared if it had been defaulted.
      if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
        composer.skipToGroupEnd();
        if ((defaults & 16) != 0) {
          dirty &= ~57344;
        }
        interactionSource = focusState;
      } else {
        if (enabledDefault != 0) {
          enabled = true;
        }
        if (focusStateDefault != 0) {
          interactionSource = null;
        } else {
          interactionSource = focusState;
        }
        // The default elevation is built from four literals and remembered. It is rebuilt only
        // when one of those literals reports a change or nothing has been stored yet, so later
        // recompositions get the same LoaderHolder instance.
        if ((defaults & 16) != 0) {
          float leadingIconSize = TextFieldDefaults.LeadingIconSize;
          float defaultValue = 2;
          float pressedValue = 8;
          float disabledValue = 0;
          float otherValue = 4;
          boolean invalid =
              composer.changed(defaultValue)
                  | composer.changed(pressedValue)
                  | composer.changed(disabledValue)
                  | composer.changed(otherValue)
                  | composer.changed(otherValue);
          Object rememberedValue = composer.rememberedValue();
          if (invalid || rememberedValue == empty) {
            rememberedValue =
                new LoaderHolder(defaultValue, pressedValue, disabledValue, otherValue, otherValue);
            composer.updateRememberedValue(rememberedValue);
          }
          elevation = (LoaderHolder) rememberedValue;
          // Clearing elevation's field leaves shifted & 896 at 0, and 0 ^ 384 = 384 > 256, so the
          // later change test falls through to composer.changed(elevation).
          dirty &= ~57344;
        }
        if (cardDefault != 0) {
          border = null;
        }
      }
      composer.endDefaults();
      FocusState source;
      // With no caller-supplied focusState, one is taken from the remembered slot or from
      // Logger2.rememberFocusState. The two branches use different group keys, so switching
      // between them does not misalign remembered slots.
      if (interactionSource == null) {
        composer.startReplaceableGroup(1050577827);
        Object rememberedValue2 = composer.rememberedValue();
        source =
            (FocusState)
                (rememberedValue2 == empty ? Logger2.rememberFocusState(composer) : rememberedValue2);
        composer.endGroup(false);
      } else {
        composer.startReplaceableGroup(-243205708);
        composer.endGroup(false);
        source = interactionSource;
      }
      // Shifting by 6 moves enabled's field down to bits 1-2: a dirty value of 256 (enabled
      // changed) becomes 4 and 384 (defaulted) becomes 6, while elevation's 16384 becomes 256
      // under the 384 mask.
      int shifted = dirty >> 6;
      int enabledBits = shifted & 14;
      composer.startReplaceableGroup(-2133647540);
      // The container colour is selected by enabled and held in remembered state; its value is
      // read here for the container and is also handed to ContentWrapper.
      long containerColor = enabled ? cardColors.enabledContainer : cardColors.disabledContainer;
      ComposeState containerState =
          ComposeHelpers.rememberColorState(new ColorUtils2(containerColor), composer);
      composer.endGroup(false);
      // The modifier is wrapped with a fixed interaction source from InteractionSources, not with
      // the resolved source.
      Modifier2 focusable =
          FocusModifiers.focusable(modifier, false, InteractionSources.focusInteractionSource);
      composer.startReplaceableGroup(-655254499);
      long contentColor = enabled ? cardColors.enabledContent : cardColors.disabledContent;
      ComposeState contentState =
          ComposeHelpers.rememberColorState(new ColorUtils2(contentColor), composer);
      composer.endGroup(false);
      long contentValue = ((ColorUtils2) contentState.getValue()).value;
      long containerValue =
          ColorUtils2.withAlpha(((ColorUtils2) containerState.getValue()).value, 1.0f);
      AnimationState elevationState;
      // Without an elevation spec no animation is set up, and 0 is passed as the elevation when
      // drawing.
      if (elevation == null) {
        composer.startReplaceableGroup(1050984484);
        composer.endGroup(false);
        elevationState = null;
      } else {
        composer.startReplaceableGroup(-243191939);
        composer.startReplaceableGroup(-1588756907);
        // The interaction list is remembered once. The PageLoaderCoroutine built over it is
        // recreated only when source changes, and launchedEffect keyed on source restarts it at
        // that point.
        Object rememberedValue3 = composer.rememberedValue();
        if (rememberedValue3 == empty) {
          rememberedValue3 = new InteractionList();
          composer.updateRememberedValue(rememberedValue3);
        }
        InteractionList interactionList = (InteractionList) rememberedValue3;
        boolean sourceChanged = composer.changed(source);
        Object rememberedValue4 = composer.rememberedValue();
        if (sourceChanged || rememberedValue4 == empty) {
          rememberedValue4 = new PageLoaderCoroutine(source, interactionList, null, 1);
          composer.updateRememberedValue(rememberedValue4);
        }
        ComposeHelpers.launchedEffect(composer, source, (Function2) rememberedValue4);
        // The last interaction decides the target, but a disabled card ignores interactions. For
        // example, enabled with a PressInteraction last gives pressedElevation, while enabled
        // false gives disabledElevation whatever the list holds.
        Interaction interaction = (Interaction) CollectionsKt.last(interactionList);
        float target;
        if (!enabled) {
          target = elevation.disabledElevation;
        } else if (interaction instanceof FocusInteraction) {
          target = elevation.focusedElevation;
        } else if (interaction instanceof HoverInteraction) {
          target = elevation.hoveredElevation;
        } else if (interaction instanceof PressInteraction) {
          target = elevation.pressedElevation;
        } else {
          target = elevation.defaultElevation;
        }
        Object rememberedValue5 = composer.rememberedValue();
        // The AnimatedValue is created once, with the first target; later targets do not rebuild
        // it but are passed to the IndicationCoroutine effect.
        if (rememberedValue5 == empty) {
          rememberedValue5 = new AnimatedValue(new Dp(target), ResettableView.SpringSpec, null, 12);
          composer.updateRememberedValue(rememberedValue5);
        }
        AnimatedValue animatedValue = (AnimatedValue) rememberedValue5;
        Dp dp = new Dp(target);
        // The top-level | operators evaluate every outer term on each pass, so the composer reads
        // its slots in a fixed order. Enabled is queried only when its shifted field leaves the
        // answer open: field 4 counts as changed with no query (4 ^ 6 = 2), field 6 counts as
        // unchanged (6 ^ 6 = 0), and field 0 triggers the query (0 ^ 6 = 6 > 4). Elevation follows
        // the same scheme under 384 and 256.
        boolean changed3 =
            composer.changedInstance(animatedValue)
                | composer.changed(target)
                | ((enabledBits ^ 6) > 4 && composer.changed(enabled) || (shifted & 6) == 4)
                | ((shifted & 896 ^ 384) > 256 && composer.changed(elevation)
                    || (shifted & 384) == 256)
                | composer.changedInstance(interaction);
        Object rememberedValue6 = composer.rememberedValue();
        if (changed3 || rememberedValue6 == empty) {
          rememberedValue6 =
              new IndicationCoroutine(animatedValue, target, enabled, elevation, interaction, null, 2);
          composer.updateRememberedValue(rememberedValue6);
        }
        // Keyed on the new target Dp, so a change of target cancels the running effect and starts
        // one built from the current arguments.
        ComposeHelpers.launchedEffect(composer, dp, (Function2) rememberedValue6);
        elevationState = animatedValue.state;
        composer.endGroup(false);
        composer.endGroup(false);
      }
      // The flags argument forwards slices of dirty, such as onClick's and enabled's fields, so
      // that change results gathered here are passed on. The content is wrapped in a keyed
      // composable lambda that also captures containerState and viewModel.
      TextFieldHelpers.DrawOutlinedTextField(
          onClick,
          focusable,
          enabled,
          brush,
          contentValue,
          containerValue,
          border,
          elevationState != null ? ((Dp) elevationState.state.getValue()).value : 0,
          source,
          ComposableLambdas.composableLambda(
              7524271, new ContentWrapper(containerState, viewModel, content, 6), composer),
          composer,
          dirty & 14 | 805306368 | dirty & 896 | shifted & 7168 | 3670016 & dirty,
          0);
    }
    // A null scope means nothing can restart this call. Otherwise RenderCardUpdate stores the
    // resolved arguments with the original changed and defaults, so a restart re-enters with the
    // same default flags.
    RecomposeScope endRestartGroup = composer.endRestartGroup();
    if (endRestartGroup != null) {
      endRestartGroup.block =
          new RenderCardUpdate(
              onClick,
              modifier,
              enabled,
              interactionSource,
              elevation,
              brush,
              border,
              cardColors,
              viewModel,
              content,
              changed,
              defaults);
    }
  }

  /**
   * Returns null and logs a warning when the user has neither email nor phone, or when both
   * password and accountType are null. Otherwise the identifier is the email, falling back to
   * phone when the email is empty. The password is passed only when it is non-empty, and the
   * accountType argument only when the password is empty. user must be a GoogleUser, or the cast
   * throws ClassCastException.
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

  public static void checkArgument(boolean condition) {
    if (!condition) {
      throw new IllegalArgumentException();
    }
  }

  /**
   * String.valueOf turns a null message into the text "null" instead of failing.
   */
  public static void checkArgumentWithMessage(boolean condition, String str) {
    if (!condition) {
      throw new IllegalArgumentException(String.valueOf(str));
    }
  }

  /**
   * Both bounds are inclusive, and the message names the side that was crossed; for example,
   * ("index", 12, 0, 10) throws "index is out of range of [0, 10] (too high)".
   */
  public static void checkIndexInRange(String str, int value, int min, int max) {
    int lower;
    String suffix;
    if (value < min) {
      lower = min;
      suffix = " (too low)";
    } else if (value > max) {
      lower = min;
      suffix = " (too high)";
    } else {
      return;
    }
    String format = String.format(Locale.US, "%s is out of range of [%d, %d]%s", str, lower, max, suffix);
    throw new IllegalArgumentException(format);
  }

  public static void checkNonNegative(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkNotNull(Object obj, String str) {
    if (obj == null) {
      throw new NullPointerException(String.valueOf(str));
    }
  }

  public static void checkState(String str, boolean condition) {
    if (!condition) {
      throw new IllegalStateException(str);
    }
  }

  /**
   * Does nothing when no view in the activity has focus, because the window token is taken from
   * the focused view.
   */
  public static void hideKeyboard(Activity activity) {
    View currentFocus = activity.getCurrentFocus();
    if (currentFocus != null) {
      ((InputMethodManager) activity.getSystemService("input_method"))
          .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }

  /**
   * Parses the stream as NOTES_MASTER_TYPE. The shared loader is looked up and created under the
   * class lock; the soft reference lets the garbage collector drop it, and the next call then
   * builds a new one. Parsing itself runs outside the lock. Any throwable, including checked parse
   * and I/O exceptions, leaves the method unwrapped through sneakyThrow.
   */
  public static NotesMasterDocument parseNotesSave(InputStream inputStream, XmlOptions xmlOptions) {
    try {
      SchemaTypeLoader schemaTypeLoader;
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
      return
          (NotesMasterDocument)
              schemaTypeLoader.parse(
                  inputStream, NotesMasterDocument.NOTES_MASTER_TYPE, xmlOptions);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rotates about the z axis around (0.5, 0.5) rather than the origin. android.opengl.Matrix
   * post-multiplies, so points are first shifted by -0.5, then rotated, then shifted back; with
   * angle 90 the point (1, 0.5) becomes (0.5, 1). The three calls must stay in this order.
   */
  public static void applyCenteredRotation(float[] matrix, float angle) {
    Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
    Matrix.rotateM(matrix, 0, angle, 0.0f, 0.0f, 1.0f);
    Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
  }

  /**
   * Mirrors y around 0.5 and leaves x untouched, so y becomes 1 - y (0.2 becomes 0.8); it relies
   * on the same call order as the rotation above.
   */
  public static void applyVerticalFlip(float[] matrix) {
    Matrix.translateM(matrix, 0, 0.0f, 0.5f, 0.0f);
    Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
    Matrix.translateM(matrix, 0, -0.0f, -0.5f, 0.0f);
  }

  /**
   * Writes indexValue as a type tag followed by its payload, recursing into arrays and maps.
   * Strings, bytes, arrays and maps all end with tag 2.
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
        // Integers are written as doubles under the same tag 15 as case 3, so 1 and 1.0 produce
        // identical output. Values above 2^53 in magnitude lose precision in the conversion.
        toastHelper.writeDouble((double) indexValue.getIntegerValue());
        return;
      case 3:
        double doubleValue = indexValue.getDoubleValue();
        // NaN gets its own tag 13 with no payload. The -0.0 test below is also true for 0.0, so
        // both zeros are written as 0.0.
        if (Double.isNaN(doubleValue)) {
          toastHelper.writeTag(13);
          return;
        }
        toastHelper.writeTag(15);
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
        toastHelper.writeTag(timestampValue.E());
        // Both values go through writeTag in this order, E() then D(); swapping them changes the
        // encoding.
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
        // With order 0, each byte goes through writeEscaped and the run ends with raw 0 then 1;
        // any other order uses the inverted variants of the same writes.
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
        // Each segment that is written is preceded by tag 60, so a reference with five or fewer
        // segments writes only tag 37.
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
        // Elements are written in list order, each through a recursive call that emits its own
        // tag.
        for (IndexValue element : (List<IndexValue>) arrayValue.getValuesList()) {
          writeValue(element, toastHelper);
        }
        toastHelper.writeTag(2);
        return;
      case 10:
        // A map whose "__type__" field equals TypeKeys.TYPE_KEY is written as the single tag
        // Integer.MAX_VALUE, and none of its fields are written.
        if (TypeKeys.TYPE_KEY.equals(indexValue.getMapValue().getFieldsMap().get("__type__"))) {
          toastHelper.writeTag(Integer.MAX_VALUE);
          return;
        }
        BillingConstants mapValue = indexValue.getMapValue();
        toastHelper.writeTag(55);
        // Each entry writes tag 25 and the key the same way as a string value, then writes the
        // value recursively. Entries follow the map's own iteration order, so the output depends
        // on how getFieldsMap orders its keys.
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
        // Any case index outside 0 to 10 throws, naming the value type as given by
        // Logger2.typeName.
        String typeName = Logger2.typeName(indexValue.getValueTypeCase());
        StringBuilder sb = new StringBuilder(typeName.length() + 27);
        sb.append("unknown index value type ");
        sb.append(typeName);
        throw new IllegalArgumentException(sb.toString());
    }
  }

  public abstract MiscUtils combine(Comparable other);

  public abstract NodeTree build();

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so callers need no throws clause. The
    // declared return type only lets callers write throw sneakyThrow(thrown); the method never
    // returns.
    throw (T) thrown;
  }

  /**
   * parseNotesSave reads and writes this only while holding the MiscUtils class lock; it stays
   * null until the first parse.
   */
  public static SoftReference<SchemaTypeLoader> cachedLoader;
}
