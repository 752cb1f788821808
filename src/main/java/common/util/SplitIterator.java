/*
 * Lazily splits a string on a single separator character and yields each piece after trimming it
 * with a second matcher. hasNext does all the work: it finds the next piece, stores it in
 * nextValue and records the outcome in state. next hands that value out and resets state so the
 * following hasNext computes again. Empty pieces are kept. A limit count makes the last allowed
 * piece take the rest of the input.
 */
package common.util;

import app.misc.ResourceHolder;
import app.util4.ComposeTextUtils;
import app.util4.GuardUtils;
import helpers.SqlSupport;
import messaging.MessagingRegistry;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator {
    public String nextValue;
    /**
     * Supplies the separator. Its separator field must be a CharIsMatcher, or hasNext fails on the
     * cast.
     */
    public final MessagingRegistry strategy;
    // 1 = ready, 2 = not ready, 3 = done, 4 = failed
    public int state = 2;
    /**
     * Trim matcher taken from the ResourceHolder payload. Characters it accepts are stripped from
     * both ends of each piece.
     */
    public final ComposeTextUtils matcher;
    /**
     * Pieces still allowed. At 1 the current piece swallows the rest of the input. A starting
     * value of 0 or below is only ever decremented, never reaches 1, and so sets no cap.
     */
    public int limit;
    /**
     * Index where the next search starts, or -1 once the last piece has been taken.
     */
    public int offset = 0;
    public final String input;

    public SplitIterator(MessagingRegistry messagingRegistry, ResourceHolder resourceHolder, String str) {
        this.strategy = messagingRegistry;
        this.matcher = (ComposeTextUtils) resourceHolder.payload;
        this.limit = resourceHolder.count;
        this.input = str;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state == 4) {
            throw new IllegalStateException();
        }
        // If the mapped ordinal is 0, a value is already waiting and true is returned. If it is 2,
        // iteration has ended. Any other ordinal computes a new piece.
        int ordinal = SqlSupport.ordinal(state);
        if (ordinal != 0) {
            if (ordinal != 2) {
                // Marks the iterator failed while computing, so an exception thrown partway
                // through makes every later hasNext throw IllegalStateException.
                this.state = 4;
                int start = this.offset;
                String value;
                while (true) {
                    int end = this.offset;
                    // An offset of -1 means the previous piece reached the end of the input, so
                    // iteration finishes with no value.
                    if (end == -1) {
                        this.state = 3;
                        value = null;
                        break;
                    }
                    CharIsMatcher separator = (CharIsMatcher) this.strategy.separator;
                    String str = this.input;
                    int length = str.length();
                    // offset never exceeds the length, so this check passes. An empty input with
                    // offset 0 yields one empty piece.
                    GuardUtils.checkPositionIndex(end, length);
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        }
                        if (separator.isDelimiter(str.charAt(end))) {
                            break;
                        }
                        end++;
                    }
                    str = this.input;
                    // With no separator left, the piece runs to the end of the input and the next
                    // call finishes. Otherwise the search resumes just after the separator, so an
                    // input ending in "a," also yields a final empty piece.
                    if (end == -1) {
                        end = str.length();
                        this.offset = -1;
                    } else {
                        this.offset = end + 1;
                    }
                    int next = this.offset;
                    if (next == start) {
                        next++;
                        this.offset = next;
                        if (next > str.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    ComposeTextUtils trimMatcher;
                    while (true) {
                        trimMatcher = this.matcher;
                        // Leading trim: start advances while the trim matcher accepts the
                        // character, and stops at end so an all-trimmed piece becomes empty.
                        if (start >= end || !trimMatcher.isDelimiter(str.charAt(start))) {
                            break;
                        }
                        start++;
                    }
                    for (; end > start && trimMatcher.isDelimiter(str.charAt(end - 1)); end--) {
                    }
                    int remaining = this.limit;
                    // Example with separator ',', a trim matcher accepting spaces and limit 2 on "
                    // a, b ,c": the first piece is "a" and the limit drops to 1. The second piece
                    // is then extended to the end and right-trimmed, giving "b ,c".
                    if (remaining == 1) {
                        end = str.length();
                        this.offset = -1;
                        // Trailing trim runs again because the end moved to the full length.
                        for (; end > start && trimMatcher.isDelimiter(str.charAt(end - 1)); end--) {
                        }
                    } else {
                        this.limit = remaining - 1;
                    }
                    value = str.subSequence(start, end).toString();
                    break;
                }
                this.nextValue = value;
                // State 3 is set only at the end-of-input exit, so every other path leaves a value
                // ready.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting to not ready makes the next hasNext compute a fresh piece. Clearing
            // nextValue drops the reference to the handed-out string.
            this.state = 2;
            String str = this.nextValue;
            this.nextValue = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
