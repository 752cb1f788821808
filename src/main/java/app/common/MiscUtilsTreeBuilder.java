// Abstract tree-builder members (combine/build over tree.NodeTree, a library copy) moved unchanged out of MiscUtils.java; no class extends MiscUtils; this file stays out of the build.
package app.common;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import java.lang.ref.SoftReference;
import java.util.Locale;
import org.apache.xmlbeans.SchemaTypeLoader;
import tree.Comparable;
import tree.NodeTree;

abstract class MiscUtilsTreeBuilder {
  public abstract MiscUtils combine(Comparable other);

  public abstract NodeTree build();
}
