/*
 * Builds private-key parameter objects for two schemes from encoded bytes. The bytes may hold a
 * two-element sequence of octet strings or a single octet string. Any exception while parsing
 * sends both methods to a fallback that wraps the whole encoding unparsed. The constructor only
 * stores kind; the parsing methods are static.
 */
package app.security.asn1;

import codec.EncodedValue;
import codec.OctetValue;
import codec.Primitive;
import codec.Sequence;

public final class Asn1PairParser {

    public final int kind;

    public Asn1PairParser(int kind) {
        this.kind = kind;
    }

    // A sequence carries two octet strings; anything else is read as a single octet string.
    public static firstscheme.PrivateKeyParams parseFirstKey(firstscheme.SchemeParams def, EncodedValue encoding) {
        try {
            Primitive parsed = Primitive.fromBytes(encoding.getBytes());
            firstscheme.PrivateKeyParams result;
            if (parsed instanceof Sequence) {
                Sequence seq = Sequence.getInstance(parsed);
                // Only elements 0 and 1 are read, so extra elements are ignored; if reading either
                // one, or its octets, throws, the catch path below runs.
                byte[] key0 = OctetValue.getInstance(seq.getElement(0)).octets;
                byte[] key1 = OctetValue.getInstance(seq.getElement(1)).octets;
                result = new firstscheme.PrivateKeyParams(def, key0, key1);
            } else {
                byte[] bytes = OctetValue.getInstance(parsed).octets;
                result = new firstscheme.PrivateKeyParams(def, bytes);
            }
            return result;
        } catch (Exception e) {
            // The fallback passes encoding.getBytes() as a single value, so malformed input still
            // yields a params object rather than an error.
            return new firstscheme.PrivateKeyParams(def, encoding.getBytes());
        }
    }

    /**
     * Same decoding and fallback as parseFirstKey, producing the second scheme's params type.
     */
    public static secondscheme.PrivateKeyParams parseSecondKey(secondscheme.SchemeParams def, EncodedValue encoding) {
        try {
            Primitive parsed = Primitive.fromBytes(encoding.getBytes());
            secondscheme.PrivateKeyParams result;
            if (parsed instanceof Sequence) {
                Sequence seq = Sequence.getInstance(parsed);
                byte[] key0 = OctetValue.getInstance(seq.getElement(0)).octets;
                byte[] key1 = OctetValue.getInstance(seq.getElement(1)).octets;
                result = new secondscheme.PrivateKeyParams(def, key0, key1);
            } else {
                byte[] bytes = OctetValue.getInstance(parsed).octets;
                result = new secondscheme.PrivateKeyParams(def, bytes);
            }
            return result;
        } catch (Exception e) {
            return new secondscheme.PrivateKeyParams(def, encoding.getBytes());
        }
    }
}
