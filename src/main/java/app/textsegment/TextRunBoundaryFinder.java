/*
 * Finds cursor positions with the paint's text-run cursor logic, so boundaries follow how the
 * paint places the cursor between glyphs rather than a BreakIterator.
 */
package app.textsegment;

import android.text.TextPaint;

import app.util3.SegmentFinderBase;

public final class TextRunBoundaryFinder extends SegmentFinderBase {
    public final CharSequence text;
    public final TextPaint paint;

    public TextRunBoundaryFinder(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    // cursor option 0: position after the given offset
    @Override
    public final int following(int i) {
        CharSequence charSequence = this.text;
        // Context and run cover the whole text and isRtl is false, so every query treats the text
        // as one left-to-right run.
        return this.paint.getTextRunCursor(charSequence, 0, charSequence.length(), false, i, 0);
    }

    // cursor option 2: position before the given offset
    @Override
    public final int preceding(int i) {
        CharSequence charSequence = this.text;
        return this.paint.getTextRunCursor(charSequence, 0, charSequence.length(), false, i, 2);
    }
}
