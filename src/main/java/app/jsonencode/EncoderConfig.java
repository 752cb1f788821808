package app.jsonencode;

import app.encoders.ObjectEncoder;
import app.jsonencode.ValueEncoder;

import app.encoders.config.EncoderRegistry;

import java.util.Date;
import java.util.HashMap;

/**
 * A map of encoders based on the type of an object.
 *
 */
public final class EncoderConfig implements EncoderRegistry {
  /**
   * One shared kind-0 dispatcher. It throws for every object and is the default for unregistered
   * types.
   */
  public static final ObjectEncoderDispatcher fallbackEncoder = new ObjectEncoderDispatcher(0);

  /** Maps from a type to an ObjectEncoder */
  public final HashMap<Class<?>, ObjectEncoder> objectEncoders = new HashMap<>();

  /** Maps from a type to a ValueEncoder */
  public final HashMap<Class<?>, ValueEncoder> valueEncoders = new HashMap<>();

  /** Encoder used for objects that have no registered encoder. */
  public final ObjectEncoderDispatcher defaultEncoder = EncoderConfig.fallbackEncoder;

  public static final BuiltInValueEncoder stringEncoder = new BuiltInValueEncoder(0);

  public static final BuiltInValueEncoder booleanEncoder = new BuiltInValueEncoder(1);

  /** Encoder used to encode {@link Date} objects. */
  public static final DateEncoder dateEncoder = new DateEncoder();

  /** Tells the encoder to ignore null object fields. */
  public boolean ignoreNullValues = false;

  /**
   * Each type is kept in at most one map, so the two encoder maps never both claim it.
   */
  public EncoderConfig() {
    this.valueEncoders.put(String.class, stringEncoder);
    this.objectEncoders.remove(String.class);
    this.valueEncoders.put(Boolean.class, booleanEncoder);
    this.objectEncoders.remove(Boolean.class);
    this.valueEncoders.put(Date.class, dateEncoder);
    this.objectEncoders.remove(Date.class);
  }

  @Override
  public final EncoderRegistry registerEncoder(final Class p0, final ObjectEncoder p1) {
    objectEncoders.put(p0, p1);
    // JsonDataEncoder checks objectEncoders first. Dropping the value encoder keeps one encoder
    // per type.
    valueEncoders.remove(p0);
    // Returns this so that registrations can be chained.
    return this;
  }
}
