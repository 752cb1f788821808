/*
 * Contract for a type constructor: its declaring classifier, parameters, supertypes, built-ins,
 * and whether it is denotable.
 */
package app.elvedex.typesys;

import java.util.Collection;
import java.util.List;

import builtins.BuiltIns;
import descriptors.Classifier;
import markers.ConstructorMarker;

public interface TypeConstructor extends ConstructorMarker {
    Classifier getDeclarationDescriptor();

    List getParameters();

    BuiltIns getBuiltIns();

    Collection getSupertypes();

    boolean isDenotable();
}
