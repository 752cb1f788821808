/*
 * Bridges a plain value into a ValueEncoderContext. The kind fixed at construction picks the cast,
 * and the value goes to the context's add overload for that type, which writes a bare JSON value.
 */
package app.jsonencode;

import app.jsonencode.ValueEncoder;
import app.encoders.ValueEncoderContext;

import java.io.IOException;

/** Encodes String values (kind 0) and Boolean values (any other kind). */
public final class BuiltInValueEncoder implements ValueEncoder {
  public final int kind;

  public BuiltInValueEncoder(final int kind) {
    this.kind = kind;
  }

  @Override
  public final void encode(final Object p0, final Object p1) throws IOException {
        switch (kind) {
            case 0: {
                String s = (String) p0;
                ((ValueEncoderContext) p1).add(s);
                return;
            }
            default:
                ((ValueEncoderContext) p1).add(((Boolean) p0).booleanValue());
                return;
        }
  }
}
