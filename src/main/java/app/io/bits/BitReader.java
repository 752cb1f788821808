/*
 * Reads values of up to 63 bits from a byte stream. Little-endian order takes the low bits first;
 * any other order takes the high bits first. readBits refills the 64-bit bitBuffer one byte at a
 * time through the counting wrapper, then hands off to readBitsFromBuffer. That method cuts the
 * requested bits and lowers bitCount, while bitBuffer and bitCount carry the unused bits between
 * calls.
 */
package app.io.bits;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class BitReader implements Closeable {
   /**
    * Entry i has its low i bits set: entry 3 is 7, and entry 0 stays 0.
    */
   public static final long[] BIT_MASKS = new long[64];
   public long bitBuffer = 0L;
   public int bitCount = 0;
   public final CountingInputStream input;
   public final ByteOrder byteOrder;

   static {
      for (int i = 1; i <= 63; ++i) {
         long[] masks = BIT_MASKS;
         masks[i] = masks[i - 1] << 1 | 1L;
      }
   }

   public BitReader(InputStream stream, ByteOrder byteOrder) {
      this.input = new CountingInputStream(stream);
      this.byteOrder = byteOrder;
   }

   /**
    * Requires bitCount >= count. In big-endian mode the bits already taken stay in bitBuffer above
    * bitCount, and the mask drops them.
    */
   public final long readBitsFromBuffer(int count) {
      long value;
      if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
         value = this.bitBuffer & BIT_MASKS[count];
         this.bitBuffer >>>= count;
      } else {
         value = this.bitBuffer >> this.bitCount - count;
         value &= BIT_MASKS[count];
      }

      this.bitCount -= count;
      return value;
   }

   @Override
   public final void close() throws IOException {
      this.input.close();
   }

   // Returns the next count bits, or -1 when the stream ends first.
   public final long readBits(int count) throws IOException {
      // 63 is the widest entry in the mask table, and it keeps every result non-negative so -1 can
      // still signal end of stream.
      if (count < 0 || count > 63) {
         throw new IllegalArgumentException("count must not be negative or greater than 63");
      }

      long value;
      int available;
      // Refilling only while fewer than 57 bits are held means one more byte added on top still
      // fits in the 64-bit buffer.
      while ((available = this.bitCount) < count && available < 57) {
         value = this.input.read();
         if (value < 0L) {
            return -1L;
         }

         if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.bitBuffer |= value << this.bitCount;
         } else {
            this.bitBuffer = this.bitBuffer << 8 | value;
         }

         this.bitCount += 8;
      }

      // Only wide reads reach this branch. For count 63 with 59 bits held, 4 bits come from the
      // next byte and its other 4 become the new buffer with bitCount 4.
      if (this.bitCount < count) {
         int missing = count - this.bitCount;
         int remaining = 8 - missing;
         value = this.input.read();
         if (value < 0L) {
            return value;
         } else {
            long leftover;
            if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
               this.bitBuffer |= (value & BIT_MASKS[missing]) << this.bitCount;
               leftover = value >>> missing & BIT_MASKS[remaining];
            } else {
               this.bitBuffer = this.bitBuffer << missing | value >>> remaining & BIT_MASKS[missing];
               leftover = value & BIT_MASKS[remaining];
            }

            value = this.bitBuffer & BIT_MASKS[count];
            this.bitBuffer = leftover;
            this.bitCount = remaining;
            return value;
         }
      } else {
         return this.readBitsFromBuffer(count);
      }
   }
}
