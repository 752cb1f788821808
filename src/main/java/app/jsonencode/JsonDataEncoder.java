/*
 * Serializes an object graph to JSON through an Android JsonWriter, choosing a form for each value
 * by its type. Nulls, numbers, arrays, collections and string-keyed maps are written directly;
 * other objects go to encoders looked up in the two supplied maps, then to enum handling, then to
 * a fallback object encoder. Object encoders get this instance as their context and call its field
 * add methods back. Those methods write a name and then a value, and recurse into encodeObject for
 * nested objects, so they fit only between the beginObject and endObject that encodeObject writes
 * around the encoder.
 */
package app.jsonencode;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;
import app.jsonencode.ValueEncoder;
import app.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** An implementation of {@link ObjectEncoderContext} that wraps {@link JsonWriter}. */
public final class JsonDataEncoder implements ObjectEncoderContext, ValueEncoderContext {

  /** Whether this context may still be written to. */
  public final boolean open;

  public final JsonWriter writer;

  public final Map<Class<?>, ObjectEncoder> objectEncoders;
  public final Map<Class<?>, ValueEncoder> valueEncoders;
  public final ObjectEncoder objectEncoder;

  public final boolean ignoreNullValues;

  public JsonDataEncoder(
      final Writer out,
      final Map<Class<?>, ObjectEncoder> objectEncoders,
      final Map<Class<?>, ValueEncoder> valueEncoders,
      final ObjectEncoder objectEncoder,
      final boolean ignoreNullValues) {
    this.open = true;

    this.writer = new JsonWriter(out);
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.objectEncoder = objectEncoder;
    this.ignoreNullValues = ignoreNullValues;
  }

  /**
   * The checks run in a fixed order and the first match wins. A Map or Collection is written
   * structurally even if an encoder is registered for its class, and a registered encoder takes
   * priority over enum handling.
   */
  public final JsonDataEncoder encodeObject(final Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            writer.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                ensureOpen();
                // Byte arrays become one Base64 string instead of a JSON array of numbers.
                writer.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            writer.beginArray();
            if (obj instanceof int[]) {
                for (int z : (int[]) obj) {
                    writer.value(z);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    ensureOpen();
                    writer.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    writer.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    writer.value(z);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    encodeObject(number);
                }
            } else {
                // Each element goes back through encodeObject, so nested arrays such as int[][]
                // come out as arrays of arrays, and null elements come out as null.
                for (Object element : (Object[]) obj) {
                    encodeObject(element);
                }
            }
            writer.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            writer.beginArray();
            for (Object element : (Collection) obj) {
                encodeObject(element);
            }
            writer.endArray();
            return this;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // A non-String key fails this cast and is rethrown as an EncodingException
                    // that names the key and its class, with the ClassCastException as the cause.
                    String name = (String) key;
                    encodeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            writer.endObject();
            return this;
        }
        // The lookup uses the exact runtime class, so a subclass of a registered type is not
        // matched and falls through to the later checks.
        ObjectEncoder objectEncoder = this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            // The registered encoder adds only the fields; the surrounding braces are written
            // here.
            this.writer.beginObject();
            objectEncoder.encode(obj, this);
            this.writer.endObject();
            return this;
        }
        // Value encoders write a bare value, such as a string or a boolean, with no braces around
        // it.
        ValueEncoder valueEncoder = this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        if (obj instanceof Enum) {
            if (obj instanceof IntEnum) {
                int value = ((IntEnum) obj).getNumber();
                this.ensureOpen();
                this.writer.value(value);
                return this;
            }
            String name = ((Enum) obj).name();
            this.ensureOpen();
            this.writer.value(name);
            return this;
        }
        // This is the last resort. With the kind-0 ObjectEncoderDispatcher that EncoderConfig
        // supplies as its default, this call throws an EncodingException naming the type.
        this.writer.beginObject();
        this.objectEncoder.encode(obj, this);
        this.writer.endObject();
        return this;
    }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
    String name = field.name;
    ensureOpen();
    writer.name(name);
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
    String name = field.name;
    ensureOpen();
    writer.name(name);
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
    String name = field.name;
    ensureOpen();
    writer.name(name);
    ensureOpen();
    writer.value(value);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
    encodeField(value, field.name);
    return this;
  }

  @Override
  public final ObjectEncoderContext add(final FieldDescriptor p0, final boolean p1) throws IOException {
    String name = p0.name;
    ensureOpen();
    writer.name(name);
    ensureOpen();
    writer.value(p1);
    return this;
  }

  @Override
  public final ValueEncoderContext add(final String p0) throws IOException {
    ensureOpen();
    writer.value(p0);
    return this;
  }

  @Override
  public final ValueEncoderContext add(final boolean value) throws IOException {
    ensureOpen();
    writer.value(value);
    return this;
  }

  /**
   * With ignoreNullValues set, a null field is dropped entirely, name included; otherwise it is
   * written as a name followed by null. For example, a field a holding null gives nothing in the
   * first case and "a":null in the second.
   */
  public final JsonDataEncoder encodeField(final Object obj, final String name) throws IOException {
        if (ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            ensureOpen();
            writer.name(name);
            encodeObject(obj);
            return this;
        }
        ensureOpen();
        writer.name(name);
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        encodeObject(obj);
        return this;
    }

    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
  }
}
