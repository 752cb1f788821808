/*
 * Minimal scope contract: look up one classifier by name and location, or list the descriptors
 * that pass a kind filter and a name filter.
 */
package app.kotlin.scope;

import java.util.Collection;

import kg.e_2;
import Lf.h_2;
import Tf.a_2;
import app.functions.k;

public interface ContributedScope
{
    h_2 getContributedClassifier(e_2 name, a_2 location);

    Collection getContributedDescriptors(KindFilter filter, k nameFilter);
}
