/*
 * EncoderConfig uses kind 0 as its fallback, so JsonDataEncoder reaches that case for any object
 * that matched none of its other rules. The exception message names the object's canonical class.
 */
package app.jsonencode;

import com.google.firebase.encoders.EncodingException;

import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import app.fieldencode.FieldDescriptorKeys;

import java.io.IOException;
import java.util.Map;

/** Object encoder that writes map entries as key and value fields, and throws for any other kind. */
public final class ObjectEncoderDispatcher implements ObjectEncoder {
  public final int kind;

  public ObjectEncoderDispatcher(final int kind) {
    this.kind = kind;
  }

  @Override
  public final void encode(final Object p0, final Object p1) throws IOException {
        switch (kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + p0.getClass().getCanonicalName());
            case 1: {
                Map.Entry entry = (Map.Entry) p0;
                ObjectEncoderContext context = (ObjectEncoderContext) p1;
                // The key and value go through the context's Object overload, so with
                // JsonDataEncoder each is encoded recursively. A null key or value is dropped or
                // written as null, following ignoreNullValues.
                context.add(FieldDescriptorKeys.KEY, entry.getKey());
                context.add(FieldDescriptorKeys.VALUE, entry.getValue());
                return;
            }
            default:
                throw new EncodingException("Couldn't find encoder for type " + p0.getClass().getCanonicalName());
        }
  }
}
