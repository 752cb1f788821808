/*
 * Builds twelve extension descriptors once, at class initialization, and registerAll adds every
 * one of them to a caller's ExtensionRegistry. Each descriptor ties a field number from 150 to 153
 * on a containing message type to a value type. Ten of them carry DocumentInfo messages,
 * serviceOptionsField151 carries SettingsLockFolderAmplitudeLogger, and messageOptionsField151
 * carries a plain Integer. Because registerAll is a static member of this class, calling it first
 * runs the static initializers, so no field is null when it is added.
 */
package app.proto.ext;

import messages.AdvertisingIdsContinuation;
import messages.AltActionBaseBinding;
import messages.DocumentInfo;
import messages.EditingBuffer;
import messages.EnumOptions;
import messages.FieldOptions;
import messages.MessageOptions;
import messages.SchemaDocument;
import messages.ServiceOptions;
import messages.SettingsLockFolderAmplitudeLogger;
import messages.TextFieldValue;

import extensions.Extension;
import extensions.ExtensionKind;
import extensions.ExtensionRegistry;
import extensions.Extensions;

public abstract class ProtoExtensions {
    /**
     * This is the only scalar extension: field 151 on MessageOptions, of kind INT32 and boxed as
     * Integer. It is set in its declaration rather than in the static block.
     */
    public static final Extension messageOptionsField151 = Extensions.newExtension(MessageOptions.DEFAULT_INSTANCE, 0, null, 151, ExtensionKind.INT32, Integer.class);
    public static final Extension editingBufferField150;
    public static final Extension fieldOptionsField150;
    public static final Extension textFieldValueField150;
    public static final Extension serviceOptionsField150;
    public static final Extension serviceOptionsField152;
    public static final Extension serviceOptionsField153;
    public static final Extension serviceOptionsField151;
    public static final Extension advertisingIdsContinuationField150;
    public static final Extension enumOptionsField150;
    public static final Extension altActionBaseBindingField150;
    public static final Extension schemaDocumentField150;

    static {
        // Unlike the rest, the container here is EditingBuffer.FILE_OPTIONS rather than an
        // INSTANCE or DEFAULT_INSTANCE.
        editingBufferField150 = Extensions.newMessageExtension(EditingBuffer.FILE_OPTIONS, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        fieldOptionsField150 = Extensions.newMessageExtension(FieldOptions.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        textFieldValueField150 = Extensions.newMessageExtension(TextFieldValue.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        // ServiceOptions carries four extensions, numbered 150 to 153, so only the field number
        // tells them apart on that container.
        serviceOptionsField150 = Extensions.newMessageExtension(ServiceOptions.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        serviceOptionsField152 = Extensions.newMessageExtension(ServiceOptions.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 152, ExtensionKind.MESSAGE, DocumentInfo.class);
        serviceOptionsField153 = Extensions.newMessageExtension(ServiceOptions.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 153, ExtensionKind.MESSAGE, DocumentInfo.class);
        // It is built with newExtension instead of newMessageExtension and passes the
        // SettingsLockFolderAmplitudeLogger default instance twice, so its value type differs from
        // the other ServiceOptions fields.
        serviceOptionsField151 = Extensions.newExtension(ServiceOptions.INSTANCE, SettingsLockFolderAmplitudeLogger.DEFAULT_INSTANCE, SettingsLockFolderAmplitudeLogger.DEFAULT_INSTANCE, 151, ExtensionKind.MESSAGE, SettingsLockFolderAmplitudeLogger.class);
        advertisingIdsContinuationField150 = Extensions.newMessageExtension(AdvertisingIdsContinuation.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        enumOptionsField150 = Extensions.newMessageExtension(EnumOptions.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        altActionBaseBindingField150 = Extensions.newMessageExtension(AltActionBaseBinding.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
        schemaDocumentField150 = Extensions.newMessageExtension(SchemaDocument.INSTANCE, DocumentInfo.DEFAULT_INSTANCE, 150, ExtensionKind.MESSAGE, DocumentInfo.class);
    }

    /**
     * Adds the twelve descriptors in declaration order; a field newly declared above also needs
     * its own add call here.
     */
    public static void registerAll(ExtensionRegistry registry) {
        registry.add(messageOptionsField151);
        registry.add(editingBufferField150);
        registry.add(fieldOptionsField150);
        registry.add(textFieldValueField150);
        registry.add(serviceOptionsField150);
        registry.add(serviceOptionsField152);
        registry.add(serviceOptionsField153);
        registry.add(serviceOptionsField151);
        registry.add(advertisingIdsContinuationField150);
        registry.add(enumOptionsField150);
        registry.add(altActionBaseBindingField150);
        registry.add(schemaDocumentField150);
    }
}
