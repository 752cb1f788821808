/*
 * Base for simple, rigid types that renders them as text and routes the generic nullability and
 * annotation changes to subclass methods returning this same base type.
 */
package app.elvedex.typesys;

import java.util.Iterator;

import annotations.TypeAnnotation;
import kotlin.collections.CollectionsKt;
import markers.RigidMarker;
import markers.SimpleMarker;
import rendering.Renderer;

public abstract class KotlinTypeBase extends KotlinTypeBase2 implements SimpleMarker, RigidMarker {
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator it = getAnnotations().iterator();
        while (it.hasNext()) {
            for (String append : new String[]{"[", Renderer.standard.renderAnnotation((TypeAnnotation) it.next(), null), "] "}) {
                sb.append(append);
            }
        }
        sb.append(getConstructor());
        if (!getArguments().isEmpty()) {
            CollectionsKt.joinTo(getArguments(), sb, ", ", "<", ">", null, 112);
        }
        if (isMarkedNullable()) {
            sb.append("?");
        }
        return sb.toString();
    }

    @Override
    public KotlinTypeBase2 makeNullable(boolean z) {
        return withNullability(z);
    }

    @Override
    public KotlinTypeBase2 makeAnnotated(TypeAttributes attributes) {
        return withAnnotations(attributes);
    }

    public abstract KotlinTypeBase withNullability(boolean z);

    public abstract KotlinTypeBase withAnnotations(TypeAttributes attributes);
}
