/*
 * Tracks, for one stream id, a running total and the acknowledged part of it. The unacknowledged
 * remainder is their difference. The static update adds both increments while holding the
 * counter's monitor, and getUnacknowledged takes the same lock, so it reads the two fields as a
 * matching pair.
 */
package app.flow;

public final class WindowCounter {
   public long total;
   public long acknowledged;
   public final int streamId;

   public WindowCounter(int streamId) {
      this.streamId = streamId;
   }

   // Bit 1 of defaults resets delta, bit 2 resets consume.
   public static void update(WindowCounter counter, long delta, long consume, int defaults) {
      // Masking happens before the sign checks, so a set bit turns even a negative argument into
      // zero; for example, defaults 3 makes the call add nothing.
      if ((defaults & 1) != 0) {
         delta = 0L;
      }

      if ((defaults & 2) != 0) {
         consume = 0L;
      }

      synchronized (counter) {
         if (delta < 0L) {
            throw new IllegalStateException("Check failed.");
         }

         if (consume < 0L) {
            throw new IllegalStateException("Check failed.");
         }

         counter.total += delta;
         counter.acknowledged += consume;
         // Keeps acknowledged at or below total: with total 10 and acknowledged 8, a consume of 3
         // and a delta of 0 throws.
         if (counter.acknowledged > counter.total) {
            throw new IllegalStateException("Check failed.");
         }
      }
   }

   public final long getAcknowledged() {
      return this.acknowledged;
   }

   public final int getStreamId() {
      return this.streamId;
   }

   public final long getTotal() {
      return this.total;
   }

   /**
    * For example, total 10 and acknowledged 4 give 6.
    */
   public final synchronized long getUnacknowledged() {
      return this.total - this.acknowledged;
   }

   @Override
   public final String toString() {
      return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged + ", unacknowledged=" + this.getUnacknowledged() + ')';
   }
}
