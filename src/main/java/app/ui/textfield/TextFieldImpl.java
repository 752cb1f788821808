/*
 * Draws a text field through a composer. TextField records which arguments changed and skips when
 * all are unchanged. Otherwise it maps focus and text emptiness to one InputFocusState. One
 * transition on that state drives label progress, placeholder alpha, label alpha and two colors;
 * the slots and the progress value then go to FieldLayout.layout. After its group closes,
 * TextField stores a restart lambda holding every argument. TextFieldPlaceholder applies a color
 * and style to its content the same way, and getTextValue reads an id from a measured child's
 * data.
 */
package app.ui.textfield;

import app.adapters.ActionDispatcher;
import app.coroutines.ComposeHelpers;
import app.coroutines.ComposeState;
import app.coroutines.ComposerCompanion;
import app.coroutines.ComposerEmptyMarker;
import app.coroutines.RestartScope;
import app.coroutines.SnapshotState2;
import app.coroutines.UiComposer;
import app.graphics.ColorUtils2;
import app.reflect.model.UiHelpers;
import app.shape.FieldColors;
import app.shape.FieldLayout;
import app.shape.SelectorFunction;
import app.shape.TypeScale;
import app.shape.TypeScaleLocal;

import animation.AnimatedValue;
import animation.AnimationController;
import animation.AnimationSpecs;
import animation.Converters;
import animation.FiniteSpec;
import animation.TimedSpec;
import animation.TransitionSegment;
import animation.Transitions;
import animation.ValueConverter;

import colorspace.ColorModel;

import content.ContentProviders;

import conversion.AnimationConfig;

import functions.ContentFunction;

import input.ime.OffsetMap;
import input.ime.TransformedValue;

import interaction.FocusState;

import kotlin.NoWhenBranchMatchedException;

import lambdas.ComposableLambdas;
import lambdas.LambdaHolder;

import layout.PaddingSpec;

import measure.ChildNode;
import measure.IdProvider;

import text.span.AnnotatedText;
import text.span.TextAppearance;

import ui.ModifierCompanion;
import ui.ModifierSpec;

import unit.ConstraintsFactory;

public abstract class TextFieldImpl {

    /**
     * Shared sizing constants; Padding and Spacing both end up as 16, and the static block builds
     * ContentPadding once from ModifierCompanion.instance and two values of 48.
     */
    public static final long ZeroConstraints = ConstraintsFactory.create(0, 0, 0, 0);
    public static final float TinyGap = (float) 2;
    public static final float SmallGap = (float) 4;
    public static final float MediumGap = (float) 12; // 0x41400000
    public static final float LargeGap = (float) 16;
    public static final float IconSize = (float) 24; // 0x41c00000
    public static final ModifierSpec ContentPadding;
    public static final float Padding;
    public static final float Spacing = LargeGap;

    static {
        float spacing = Spacing;
        Padding = spacing;
        ContentPadding = androidx.compose.foundation.layout.c_2.a(
                ModifierCompanion.instance,
                (float) 48, // 0x42400000
                (float) 48  // 0x42400000
        );
    }

    /**
     * changed and changed1 hold three bits per argument from the caller, and a slot left at zero
     * is filled here by asking the composer. Each check ORs in the slot's upper value (4, 32, 256,
     * ...) when the composer reports a change, and its lower value (2, 16, 128, ...) when it does
     * not. For example, with changed = 0 and an unchanged text, dirty gains 16.
     */
    public static final void TextField(String text, ContentFunction textField, ActionDispatcher actionDispatcher, ContentFunction placeholder, boolean singleLine, boolean enabled, FocusState focusState, PaddingSpec interactionSource, FieldColors colors, ContentFunction content, UiComposer composer, int changed, int changed1) {
        // Locals reused later: animationConfig for both color converters, num as the last argument
        // to labelSpec, f as the placeholder's target alpha, and valueOf as both ends of the label
        // animation.
        AnimationConfig animationConfig = AnimationConfig.DEFAULT;
        Integer num = 0;
        float f = 1.0F;
        Float valueOf = 1.0F;
        composer.startRestartGroup(1514469103);
        int dirty;
        if ((changed & 6) == 0) {
            // The first slot tracks the constant TextFieldVariant.Filled rather than a parameter.
            dirty = (composer.changed(TextFieldVariant.Filled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(text) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(textField) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(actionDispatcher) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            // Several slots test null, and later false, instead of a parameter, so all ten slots
            // of dirty and all eight of dirty1 still receive bits before the skip test.
            dirty |= composer.changedInstance(null) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changedInstance(placeholder) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(null) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(null) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(null) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(null) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composer.changedInstance(null) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composer.changedBoolean(singleLine) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.changedBoolean(false) ? 2048 : 1024;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.changed(focusState) ? 16384 : 8192;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= composer.changed(interactionSource) ? 131072 : 65536;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= composer.changed(colors) ? 1048576 : 524288;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1 |= composer.changedInstance(content) ? 8388608 : 4194304;
        }
        // The body is skipped only when the lower bit of every slot in both words is set, bit 0 is
        // clear (the 0x12492492 and 0x492492 patterns), and the composer is skipping. Any slot
        // that reported a change fails the test and runs the body.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x492493) == 4793490 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Nonzero when the text slot (0x70) reads 32 or the actionDispatcher slot (0x1c00)
            // reads 2048, that is, when either reported a change; the transformed text is then
            // rebuilt, otherwise the remembered one is reused.
            int textChanged = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0x1c00) == 2048 ? 1 : 0);
            Object obj = composer.rememberedValue();
            ComposerEmptyMarker empty = ComposerCompanion.empty;
            if (textChanged != 0 || obj == empty) {
                AnnotatedText annotatedText = new AnnotatedText(6, text, null);
                // getClass() throws NullPointerException for a null actionDispatcher before
                // anything is remembered; the text itself is wrapped with the identity offset map.
                actionDispatcher.getClass();
                TransformedValue transformedText = new TransformedValue(annotatedText, OffsetMap.IDENTITY);
                composer.updateRememberedValue(transformedText);
                obj = transformedText;
            }
            String text2 = ((TransformedValue) obj).text.content;
            // dirty1 >> 12 & 0xe moves focusState's slot bits (0xe000) down to the first slot
            // position for rememberVisibility.
            boolean focused = (Boolean) UiHelpers.rememberVisibility(focusState, composer, dirty1 >> 12 & 0xe).getValue();
            // Focus comes first: a focused field is Focused even when empty; unfocused, "" gives
            // UnfocusedEmpty and "a" gives UnfocusedNotEmpty.
            InputFocusState state = focused
                    ? InputFocusState.Focused
                    : text2.length() == 0 ? InputFocusState.UnfocusedEmpty : InputFocusState.UnfocusedNotEmpty;
            // Disabled takes priority over focus when picking the label color.
            long labelColor;
            if (!enabled) {
                labelColor = colors.disabledLabelColor;
            } else if (focused) {
                labelColor = colors.focusedLabelColor;
            } else {
                labelColor = colors.unfocusedLabelColor;
            }
            TypeScale typography = (TypeScale) composer.consume(TypeScaleLocal.key);
            TextAppearance textStyle = typography.bodyLarge;
            TextAppearance textStyle2 = typography.bodySmall;
            long largeColor0 = textStyle.getColor();
            long unspecified = ColorUtils2.UNSPECIFIED;
            // Exactly one of the two styles leaves its color unspecified.
            boolean overrideColors = ColorUtils2.sameColor(largeColor0, unspecified) && !ColorUtils2.sameColor(textStyle2.getColor(), unspecified)
                    || !ColorUtils2.sameColor(textStyle.getColor(), unspecified) && ColorUtils2.sameColor(textStyle2.getColor(), unspecified);
            // Each style's color is replaced by labelColor only when overrideColors holds and that
            // color equals 16L; otherwise it is kept as the style gives it.
            long smallColor = textStyle2.getColor();
            if (overrideColors && smallColor == 16L) {
                smallColor = labelColor;
            }
            long largeColor1 = textStyle.getColor();
            long largeColor = overrideColors && largeColor1 == 16L ? labelColor : largeColor1;
            // Every animation below reads this one controller, so all of them follow the same
            // current and target InputFocusState.
            AnimationController controller = Transitions.update(state, "TextFieldInputState", composer, 48);
            SnapshotState2 targetFlow = controller.targetState;
            ValueConverter fontWeight = Converters.FLOAT;

            InputFocusState currentState = (InputFocusState) controller.getCurrentState();
            composer.startReplaceGroup(-2036730335);
            float progressStart;
            // Label progress is 0 for UnfocusedEmpty and 1 for the other two states, applied to
            // both the current and the target state; a value outside the three cases throws
            // NoWhenBranchMatchedException.
            switch (currentState) {
                case Focused:
                    progressStart = 1.0F;
                    break;
                case UnfocusedEmpty:
                    progressStart = 0.0F;
                    break;
                case UnfocusedNotEmpty:
                    progressStart = 1.0F;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            composer.endGroup(false);
            Float progressStartValue = progressStart;
            InputFocusState targetState = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(-2036730335);
            float progressEnd;
            switch (targetState) {
                case Focused:
                    progressEnd = 1.0F;
                    break;
                case UnfocusedEmpty:
                    progressEnd = 0.0F;
                    break;
                case UnfocusedNotEmpty:
                    progressEnd = 1.0F;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            composer.endGroup(false);
            Float progressEndValue = progressEnd;
            controller.getSegment();
            composer.startReplaceGroup(1276209157);
            TimedSpec floatTweenSpec = AnimationSpecs.tween(150, 0, null, 6);
            composer.endGroup(false);
            // Going from UnfocusedEmpty to Focused animates this value from 0 to 1 with the
            // tween(150, 0, null, 6) spec; its current value later becomes the layout's progress
            // argument.
            AnimatedValue alpha = Transitions.animate(controller, progressStartValue, progressEndValue, floatTweenSpec, fontWeight, composer, 196608);

            InputFocusState currentPlaceholderState = (InputFocusState) controller.getCurrentState();
            composer.startReplaceGroup(1435837472);
            float placeholderStart;
            // Placeholder alpha is 1 for Focused and UnfocusedEmpty and 0 for UnfocusedNotEmpty.
            switch (currentPlaceholderState) {
                case Focused:
                case UnfocusedEmpty:
                    placeholderStart = 1.0F;
                    break;
                case UnfocusedNotEmpty:
                    placeholderStart = 0.0F;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            composer.endGroup(false);
            Float placeholderStartValue = placeholderStart;
            InputFocusState targetPlaceholderState = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(1435837472);
            // The target value lives in f, which starts at 1.0F at the top of the method and
            // becomes 0 only for UnfocusedNotEmpty.
            switch (targetPlaceholderState) {
                case Focused:
                case UnfocusedEmpty:
                    break;
                case UnfocusedNotEmpty:
                    f = 0.0F;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            composer.endGroup(false);
            Float placeholderEndValue = f;
            TransitionSegment segment = controller.getSegment();
            // Unlike the tween-based animations, this one takes its spec from
            // TransitionSpecs.labelSpec for the current segment, with num (0) as the last
            // argument.
            FiniteSpec spec = (FiniteSpec) TransitionSpecs.labelSpec.invoke(segment, composer, num);
            AnimatedValue alpha2 = Transitions.animate(controller, placeholderStartValue, placeholderEndValue, spec, fontWeight, composer, 196608);

            InputFocusState currentLabelState = (InputFocusState) controller.getCurrentState();
            composer.startReplaceGroup(1128033978);
            // These switches only reject unknown enum values; both ends of alpha3 are valueOf
            // (1.0F), so it stays at 1 in every state.
            switch (currentLabelState) {
                case Focused:
                case UnfocusedEmpty:
                case UnfocusedNotEmpty:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            composer.endGroup(false);
            InputFocusState targetLabelState = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(1128033978);
            switch (targetLabelState) {
                case Focused:
                case UnfocusedEmpty:
                case UnfocusedNotEmpty:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            composer.endGroup(false);
            controller.getSegment();
            composer.startReplaceGroup(-1868044898);
            TimedSpec labelTweenSpec = AnimationSpecs.tween(150, 0, null, 6);
            composer.endGroup(false);
            AnimatedValue alpha3 = Transitions.animate(controller, valueOf, valueOf, labelTweenSpec, fontWeight, composer, 196608);

            InputFocusState targetColorState = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(-107432127);
            long targetTextColor;
            // Text color target: smallColor for Focused, largeColor for the other two states.
            switch (targetColorState) {
                case Focused:
                    targetTextColor = smallColor;
                    break;
                default:
                    targetTextColor = largeColor;
                    break;
            }
            composer.endGroup(false);
            // The converter is rebuilt only when the target color's color space changes or nothing
            // is remembered yet, so switching between colors in one space reuses it.
            ColorModel colorSpace = ColorUtils2.colorSpaceOf(targetTextColor);
            boolean colorSpaceChanged = composer.changed(colorSpace);
            Object obj13 = composer.rememberedValue();
            if (colorSpaceChanged || obj13 == empty) {
                SelectorFunction selector = new SelectorFunction(colorSpace, 17);
                obj13 = new ValueConverter(animationConfig, selector);
                composer.updateRememberedValue(obj13);
            }
            ValueConverter colorAnimSpec = (ValueConverter) obj13;
            InputFocusState currentColorState = (InputFocusState) controller.getCurrentState();
            composer.startReplaceGroup(-107432127);
            long startTextColor;
            switch (currentColorState) {
                case Focused:
                    startTextColor = smallColor;
                    break;
                default:
                    startTextColor = largeColor;
                    break;
            }
            composer.endGroup(false);
            // The start color must be built before the next switch, which overwrites smallColor
            // with largeColor for non-focused targets.
            ColorUtils2 obj14 = new ColorUtils2(startTextColor);
            InputFocusState endColorState = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(-107432127);
            switch (endColorState) {
                case Focused:
                    break;
                default:
                    smallColor = largeColor;
                    break;
            }
            composer.endGroup(false);
            // After that switch smallColor equals targetTextColor, so obj15 is the end color of
            // the text color animation.
            ColorUtils2 obj15 = new ColorUtils2(smallColor);
            controller.getSegment();
            composer.startReplaceGroup(1528582156);
            TimedSpec colorTweenSpec = AnimationSpecs.tween(150, 0, null, 6);
            composer.endGroup(false);
            Transitions.animate(controller, obj14, obj15, colorTweenSpec, colorAnimSpec, composer, 196608);

            InputFocusState obj17 = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(1023351670);
            composer.endGroup(false);
            // The label color animation uses labelColor as both start and end, with its own
            // converter remembered per labelColor's color space.
            ColorModel labelColorSpace = ColorUtils2.colorSpaceOf(labelColor);
            boolean labelColorSpaceChanged = composer.changed(labelColorSpace);
            Object obj19 = composer.rememberedValue();
            if (labelColorSpaceChanged || obj19 == empty) {
                SelectorFunction selector = new SelectorFunction(labelColorSpace, 17);
                obj19 = new ValueConverter(animationConfig, selector);
                composer.updateRememberedValue(obj19);
            }
            ValueConverter colorAnimSpec2 = (ValueConverter) obj19;
            InputFocusState obj20 = (InputFocusState) controller.getCurrentState();
            composer.startReplaceGroup(1023351670);
            composer.endGroup(false);
            ColorUtils2 obj21 = new ColorUtils2(labelColor);
            InputFocusState obj16 = (InputFocusState) targetFlow.getValue();
            composer.startReplaceGroup(1023351670);
            composer.endGroup(false);
            ColorUtils2 obj23 = new ColorUtils2(labelColor);
            controller.getSegment();
            composer.startReplaceGroup(-543659263);
            TimedSpec labelColorTweenSpec = AnimationSpecs.tween(150, 0, null, 6);
            composer.endGroup(false);
            Transitions.animate(controller, obj21, obj23, labelColorTweenSpec, colorAnimSpec2, composer, 196608);

            // Reads the progress animation's current value once per composition;
            // FieldLayout.layout receives this float, not the animated state.
            float animation = ((Number) alpha.animatedState.getValue()).floatValue();
            composer.startReplaceGroup(-156998101);
            composer.endGroup(false);
            // Placeholder color follows the same disabled, focused, unfocused order as the label
            // color.
            long placeholderTextColor = !enabled
                    ? colors.disabledPlaceholderColor
                    : focused ? colors.focusedPlaceholderColor : colors.unfocusedPlaceholderColor;
            // Created only on the first composition; later passes reuse the remembered derived
            // state, which wraps alpha2 in AlphaCheck kind 0.
            Object obj22 = composer.rememberedValue();
            if (obj22 == empty) {
                obj22 = ComposeHelpers.derivedState(ComposerEmptyMarker.policy, new AlphaCheck(alpha2, 0));
                composer.updateRememberedValue(obj22);
            }
            ComposeState showPlaceholder = (ComposeState) obj22;
            composer.startReplaceGroup(-156965270);
            // The placeholder slot is filled only when a placeholder is given, the text is empty
            // and showPlaceholder is true; once text is typed, null is passed instead.
            LambdaHolder placeholderContent = placeholder != null && text2.length() == 0 && ((Boolean) showPlaceholder.getValue()).booleanValue()
                    ? ComposableLambdas.remember(-660524084, new PlaceholderContent(alpha2, placeholderTextColor, textStyle, placeholder), composer)
                    : null;
            composer.endGroup(false);
            // Same pattern for the label: AlphaCheck kind 1 over alpha3, remembered once.
            Object obj24 = composer.rememberedValue();
            if (obj24 == empty) {
                obj24 = ComposeHelpers.derivedState(ComposerEmptyMarker.policy, new AlphaCheck(alpha3, 1));
                composer.updateRememberedValue(obj24);
            }
            ComposeState showLabel = (ComposeState) obj24;
            composer.startReplaceGroup(-156940524);
            composer.endGroup(false);
            composer.startReplaceGroup(-156921964);
            composer.endGroup(false);
            composer.startReplaceGroup(-156902962);
            composer.endGroup(false);
            composer.startReplaceGroup(-156893937);
            composer.endGroup(false);
            composer.startReplaceGroup(-156884470);
            composer.endGroup(false);
            composer.startReplaceGroup(-568105095);
            // Only textField, the placeholder and the container content are passed as slots; the
            // others get null. dirty >> 3 & 0x70 moves textField's bits (0x380) down one slot.
            // dirty1 << 21 & 0xe000000 moves singleLine's bits (0x70) up. dirty1 >> 9 & 0x380
            // moves interactionSource's bits (0x70000) down. Each 6 sets both bits of the first
            // slot.
            FieldLayout.layout(
                    textField,
                    null,
                    placeholderContent,
                    null,
                    null,
                    null,
                    null,
                    singleLine,
                    animation,
                    ComposableLambdas.remember(1750327932, new ContainerContent(content, 0, (byte) 0), composer),
                    null,
                    interactionSource,
                    composer,
                    dirty >> 3 & 0x70 | 6 | dirty1 << 21 & 0xe000000,
                    dirty1 >> 9 & 0x380 | 6
            );
            composer.endGroup(false);
        }
        // endRestartGroup runs on the skip path too; when it returns a scope, onUpdate receives a
        // TextFieldRestartLambda holding every argument and both original change words.
        RestartScope it = composer.endRestartGroup();
        if (it != null) {
            TextFieldRestartLambda block = new TextFieldRestartLambda(text, textField, actionDispatcher, placeholder, singleLine, enabled, focusState, interactionSource, colors, content, changed, changed1);
            it.onUpdate = block;
        }
    }

    /**
     * Checks its three arguments as TextField does and, unless all are unchanged, passes color,
     * style and content to ContentProviders.provideColorAndStyle.
     */
    public static final void TextFieldPlaceholder(long disabledPlaceholderColor, TextAppearance textStyle, ContentFunction content, UiComposer composer, int changed) {
        int dirty;
        composer.startRestartGroup(1208685580);
        if ((changed & 6) == 0) {
            dirty = (composer.changedLong(disabledPlaceholderColor) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(textStyle) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 147 masks bit 0 and the lower bit of each of the three slots; 146 means every slot
        // reported no change and bit 0 is clear.
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // dirty & 1022 passes on the three slots' bits (1 to 9) and drops bit 0.
            ContentProviders.provideColorAndStyle(disabledPlaceholderColor, textStyle, content, composer, dirty & 1022);
        }
        RestartScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // RestartLambda kind 1 keeps the color, style, content and the original changed value.
            recomposeScope.onUpdate = new RestartLambda(disabledPlaceholderColor, textStyle, content, changed, 1);
        }
    }

    public static final Object getTextValue(ChildNode measurable) {
        Object e = measurable.data();
        // instanceof is false for null, so a child with no data, or with data that is not an
        // IdProvider, yields null.
        IdProvider provider = e instanceof IdProvider ? (IdProvider) e : null;
        if (provider != null) {
            return provider.getId();
        }
        return null;
    }
}
