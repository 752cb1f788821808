package app.reflect;

import app.calls.CallerUtils;
import app.collections.ListBuilder;
import kotlin.collections.CollectionsKt;
import app.readonly.ListFactory;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides the common functionality for ReflectiveMember implementations.
 */
public abstract class MemberInvoker implements ReflectiveMember {

    /**
     * Shared state for reflective members. A non-null declaringClass stands for the receiver and
     * becomes the first parameter type.
     */
    public final Member    member;
    public final Type      returnType;
    public final Class <?> declaringClass;
    public final List      parameterTypes;

    public MemberInvoker(Member member, Type returnType, Class <?> declaringClass, Type[] parameterTypes) {
        this.member = member;
        this.returnType = returnType;
        this.declaringClass = declaringClass;

        // For example, a member of Foo taking (int) reports [Foo, int], so callers pass the
        // receiver as the first argument.
        if (declaringClass != null) {
            final ListBuilder builder = new ListBuilder(2);
            builder.add(declaringClass);
            builder.addAll(parameterTypes);
            final ArrayList items = builder.items;
            this.parameterTypes = CollectionsKt.listOf(
                (Type[]) items.toArray(new Type[items.size()])
            );
        } else {
            // Without a declaring class, the list holds only the given parameter types.
            this.parameterTypes = ListFactory.toList(parameterTypes);
        }
    }

    @Override
    public final boolean isVarargs() {
        // Always false: no member here is treated as varargs.
        return false;
    }

    @Override
    public final Member getMember() {
        return member;
    }

    /**
     * This only checks the argument count against the reported parameter types, receiver included.
     */
    public void invokeWithArgs(Object[] args) {
        CallerUtils.checkArgumentCount(this, args);
    }

    /**
     * Assert that the <code>receiver</code> is a non-null instance of the class declaring <code>member</code>.
     *
     * @param receiver An object which may be a valid receiver. May be <code>null</code>.
     * @throws IllegalArgumentException If <code>receiver</code> is not valid.
     */
    public final void checkReceiver(Object receiver) {
        // This uses the member's own declaring class, not the declaringClass field, which may be
        // null.
        final Class <?> declaringClass = member.getDeclaringClass();
        if (receiver == null || !declaringClass.isInstance(receiver)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final List getParameterTypes() {
        // Any time that this is exposed we must provide the
        // full list including the "this" type if there is one.
        return parameterTypes;
    }

    @Override
    public final Type getReturnType() {
        return returnType;
    }
}
