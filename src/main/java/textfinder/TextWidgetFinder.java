// Finds the app's text widgets on screen for the UI-translation tool: the text view under a point, and the screen areas of all texts in a window (the tool's own overlay windows are skipped).
package textfinder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnotix.elvedex.translate.TranslateController;
import com.valnotix.elvedex.translate.TranslateFinder;

import java.util.ArrayList;

public final class TextWidgetFinder {
    /** How deep below a window's root the search goes. */
    private final int maxDepth;

    public TextWidgetFinder(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    /** True for the translate tool's own windows (the finder and the controller). */
    public static boolean isExcluded(View root) {
        return root instanceof TranslateFinder || root instanceof TranslateController
                || (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                && (((ViewGroup) root).getChildAt(0) instanceof TranslateFinder
                || ((ViewGroup) root).getChildAt(0) instanceof TranslateController));
    }

    public static boolean shouldSkip(View root) {
        return isExcluded(root);
    }

    /** The innermost shown text view with text that covers screen point (x, y), or null. */
    public Object findTextWidget(ViewGroup root, int x, int y) {
        return find(root, x, y, 0);
    }

    private TextView find(ViewGroup group, int x, int y, int depth) {
        if (depth > maxDepth) {
            return null;
        }
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !contains(child, x, y)) {
                continue;
            }
            if (child instanceof ViewGroup) {
                TextView inner = find((ViewGroup) child, x, y, depth + 1);
                if (inner != null) {
                    return inner;
                }
            } else if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** Adds the screen area of every shown text view with text below root. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void collect(ViewGroup root, ArrayList list) {
        collect(root, list, 0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void collect(ViewGroup group, ArrayList list, int depth) {
        if (depth > maxDepth) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child, list, depth + 1);
            } else if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                list.add(screenRect(child));
            }
        }
    }

    private static boolean contains(View view, int x, int y) {
        return screenRect(view).contains(x, y);
    }

    private static Rect screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
