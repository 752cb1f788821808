/*
 * Keeps one final reference to a TextScrollViewFragment, fixed at construction. It has no
 * behaviour of its own.
 */
package app.actions2;

import com.valnotix.livedewarp.fragment.TextScrollViewFragment;

public final class TextScrollHolder {
    public final TextScrollViewFragment fragment;

    public TextScrollHolder(TextScrollViewFragment textScrollViewFragment) {
        this.fragment = textScrollViewFragment;
    }
}
