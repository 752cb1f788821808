/*
 * Time units with display names, declared from NANOS to FOREVER so that comparing declaration
 * order classifies them; between and c pass the work to the Temporal argument.
 */
package j$.time.temporal;

import j$.time.Duration;

public enum ChronoUnit implements TemporalUnit {
   NANOS("Nanos", Duration.d(1L)),
   MICROS("Micros", Duration.d(1000L)),
   MILLIS("Millis", Duration.d(1000000L)),
   SECONDS("Seconds", Duration.e(1L)),
   MINUTES("Minutes", Duration.e(60L)),
   HOURS("Hours", Duration.e(3600L)),
   HALF_DAYS("HalfDays", Duration.e(43200L)),
   DAYS("Days", Duration.e(86400L)),
   WEEKS("Weeks", Duration.e(604800L)),
   MONTHS("Months", Duration.e(2629746L)),
   YEARS("Years", Duration.e(31556952L)),
   DECADES("Decades", Duration.e(315569520L)),
   CENTURIES("Centuries", Duration.e(3155695200L)),
   MILLENNIA("Millennia", Duration.e(31556952000L)),
   ERAS("Eras", Duration.e(31556952000000000L)),
   FOREVER("Forever", Duration.f(Long.MAX_VALUE, 999999999L));

   private final String displayName;

   /**
    * The Duration argument is accepted but not stored; only the display name is kept.
    */
   private ChronoUnit(String displayName, Duration duration) {
      this.displayName = displayName;
   }

   @Override
   public boolean a() {
      return this.compareTo(DAYS) < 0;
   }

   @Override
   public boolean b() {
      return this.compareTo(DAYS) >= 0 && this != FOREVER;
   }

   @Override
   public long between(Temporal start, Temporal end) {
      return start.until(end, this);
   }

   @Override
   public Temporal c(Temporal temporal, long amount) {
      return temporal.f(amount, this);
   }

   @Override
   public String toString() {
      return this.displayName;
   }
}
