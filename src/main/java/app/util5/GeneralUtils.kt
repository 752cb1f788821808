/*
 * Groups stateless helpers in a companion object, while subclasses supply the two abstract hooks
 * for testing and extracting a Candidate. The helpers cover a small numeric mapping, text for a
 * page's analysis, a Calendar built from a date spec, 2D segment intersection built on subtract, a
 * flag lookup through the app entry point, and adjusting a packed text range when another range is
 * removed. None of the helpers share state, so they can be called in any order.
 */
package app.util5

import android.content.Context
import android.graphics.PointF
import app.context.ApplicationContexts
import app.di.AppComponent
import app.entry.AppEntryPoint
import app.entry.StateChecks
import app.flags.FlagConstants
import app.flags.FlagRegistry
import app.init.ApplicationModule
import app.matching.Candidate
import app.scan.analysis.PageAnalysis
import app.scan.model.DateTimeSpec
import app.scan.model.PageCorners
import text.span.TextRange
import text.span.TextRangeFactory
import java.util.Calendar
import java.util.TimeZone

abstract class GeneralUtils {

  abstract fun accepts(candidate: Candidate): Boolean

  abstract fun extract(candidate: Candidate): Any?

  companion object {
    const val ZERO = 0
    // Returns arg + 1 when arg is in 0..5 and 1 otherwise; for example 3 gives 4, while 9 or -1
    // gives 1.
    @JvmStatic fun indexOfMatchingValue(arg: Int): Int {
      val values = intArrayOf(1, 2, 3, 4, 5, 6)
      for (value in values) {
        if (value - 1 == arg) return value
      }
      return 1
    }
    // Prefers the analysis text. Only when that is null are the raw bytes decoded as UTF-8 from a
    // copy, and a fixed placeholder is returned when both are missing.
    @JvmStatic fun toDisplayString(item: PageCorners): String {
      val analysis: PageAnalysis = item.analysis
      val textValue: String? = analysis.text()
      if (textValue != null) return textValue
      val bytes: ByteArray? = analysis.bytes()?.copyOf()
      return if (bytes != null) String(bytes, Charsets.UTF_8) else "?????"
    }
    // Interprets [code] as an unsigned 64-bit value.
    @JvmStatic fun toDoubleValue(code: Long): Double {
      // Splitting off the low 11 bits leaves a shifted high part of at most 53 bits, so each half
      // converts to Double exactly before they are recombined; for example 4096 gives low 0 and
      // high 2, and 2 * 2048.0 = 4096.0.
      val lowPart = code and 0x7FF
      val highPart = code ushr 11
      return (highPart * 2048.0) + lowPart
    }
    @JvmStatic fun toCalendar(dateTime: DateTimeSpec): Calendar {
      val instance = Calendar.getInstance(
        if (dateTime.utc) TimeZone.getTimeZone("UTC")
        else TimeZone.getDefault(),
      )
      // The month goes into Calendar.MONTH, so it follows Calendar's zero-based months.
      instance.set(dateTime.year, dateTime.month, dateTime.day, dateTime.hour, dateTime.minute, dateTime.second)
      // getInstance starts from the current time, so the milliseconds would otherwise carry over
      // from now.
      instance[Calendar.MILLISECOND] = 0
      return instance
    }
    @JvmStatic fun segmentsIntersect(
      start1: PointF,
      end1: PointF,
      start2: PointF,
      end2: PointF,
    ): Boolean {
      // Solves start1 + t * vec1 = start2 + u * vec2 with cross products, and touching endpoints
      // count as hits because both ranges are inclusive. Example: (0,0)-(2,0) and (1,-1)-(1,1)
      // give cross 4, t = 2/4 = 0.5 and u = 2/4 = 0.5, so the result is true. Collinear segments
      // also give cross 0 and return false.
      val vec1 = subtract(end1, start1)
      val vec2 = subtract(end2, start2)
      val diff = subtract(start2, start1)

      // Determinants for solving line segment intersection
      val det1 = diff.x * vec1.y - diff.y * vec1.x
      val cross = vec1.x * vec2.y - vec1.y * vec2.x

      // If cross product is zero, lines are parallel (no intersection)
      if (cross == 0f) return false

      val t = det1 / cross // Scaling factor for segment 1
      val u = (diff.x * vec2.y - diff.y * vec2.x) / cross // Scaling factor for segment 2

      // Check if intersection point is within both segments
      return u in 0.0f..1.0f && t in 0.0f..1.0f
    }
    @JvmStatic fun isFragmentContextFixDisabled(context: Context): Boolean {
      // Looks up the application-scoped module from the application context, then reads the flag
      // registry, which must hold at most one bound value. With none bound the method returns
      // true; otherwise it returns that single value as a Boolean.
      val entry: ApplicationModule = AppEntryPoint.get(
        ApplicationContexts.getApplication(context.applicationContext),
        ApplicationModule::class.java,
      ) as ApplicationModule
      entry as AppComponent
      val marker = FlagConstants.MARKER
      val flags: FlagRegistry = FlagRegistry.EMPTY
      StateChecks.checkState(
        flags.elementCount <= 1,
        "Cannot bind the flag @DisableFragmentGetContextFix more than once.",
      )
      if (flags.isEmpty()) return true

      return flags.iterator().next() as Boolean
    }
    @JvmStatic fun subtract(point1: PointF, point2: PointF): PointF {
      val newX = point1.x - point2.x
      val newY = point1.y - point2.y
      return PointF(newX, newY)
    }
    // Shifts or trims range [a] to account for range [b] being removed.
    @JvmStatic fun intersectRanges(a: Long, b: Long): Long {
      // The cases, in order, are: b wholly before or after a, b covering a, a containing b, b
      // overlapping a's start, and b overlapping a's end. With a = [5,10): b = [0,3) gives [2,7),
      // b = [3,7) gives [3,6), b = [6,8) gives [5,8), b = [8,12) gives [5,8), and b = [12,15)
      // leaves a unchanged.
      var start = TextRange.start(a)
      var end = TextRange.end(a)

      val otherStart = TextRange.start(b)

      if (otherStart >= TextRange.end(a) || TextRange.start(a) >= TextRange.end(b)) {
        // Only a range lying after b moves left, and a range ending at or before b's start stays
        // put.
        if (end > otherStart) {
          start -= TextRange.length(b)
          end -= TextRange.length(b)
        }
      } else if (otherStart <= TextRange.start(a) && TextRange.end(a) <= TextRange.end(b)) {
        // When b covers all of a, a collapses to an empty range at b's start.
        start = otherStart
        end = otherStart
      } else if (TextRange.start(a) <= otherStart && TextRange.end(b) <= TextRange.end(a)) {
        end -= TextRange.length(b)
      } else if (start < TextRange.end(b) && otherStart <= start) {
        start = otherStart
        end -= TextRange.length(b)
      } else {
        end = otherStart
      }

      return TextRangeFactory.create(start, end)
    }
  }
}
