/*
 * Finds user-perceived character boundaries in the text with a character BreakIterator for the
 * default locale.
 */
package app.textsegment;

import java.text.BreakIterator;

import app.util3.SegmentFinderBase;

public final class CharacterBoundaryFinder extends SegmentFinderBase {
    public final BreakIterator iterator;

    public CharacterBoundaryFinder(CharSequence text) {
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        // toString takes a String snapshot, so later edits to a mutable CharSequence are not seen.
        characterInstance.setText(text.toString());
        this.iterator = characterInstance;
    }

    @Override
    public final int following(int i) {
        // Returns BreakIterator.DONE (-1) when no boundary follows; preceding does the same when
        // none comes before.
        return this.iterator.following(i);
    }

    @Override
    public final int preceding(int i) {
        return this.iterator.preceding(i);
    }

}
