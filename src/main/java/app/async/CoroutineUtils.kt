/*
 * Gathers static helpers that share no state: running collected suspend cleanup blocks with
 * combined error reporting, mapping billing plan ids to periods, merging property names into a
 * set, building requirement sets, blocking on a coroutine, and choosing JVM types for override
 * parameters. The last two work together: isInconsistentOverride calls mapOverriddenSignature on
 * each position-paired parameter of a sub and super declaration and compares whether both sides
 * map to a primitive. Neither public field is read by any method here.
 */
package app.async

import app.actions.CoroutineTask
import app.billing2.BasePlanId
import app.billing2.PremiumBilling
import app.kotlin.scope.ContentPair
import app.coroutines.SuspendLambdaBlock
import app.coroutines2.CoroutineLauncher
import app.flow.Source
import app.graphics.VectorImage
import app.metadata.RequirementTable
import app.readonly.SetUtils
import app.typesys.TypeRef
import app.util4.ThrowableUtils
import app.versions.RequirementSet
import codegen.builtins.BuiltinChecks
import codegen.builtins.BuiltinNames
import codegen.descriptors.CallableDecl
import codegen.descriptors.ClassDecl
import codegen.descriptors.Declaration
import codegen.descriptors.ValueParamsOwner
import codegen.impl.ValueParameter
import codegen.java.JavaClassDecl
import codegen.java.JavaFunctionDecl
import codegen.mapping.TypeMappingConfig
import codegen.model.ClassFlags
import codegen.model.ObjectDescriptor
import codegen.model.PrimitiveDescriptor
import codegen.model.PrimitiveDescriptors
import codegen.overrides.BuiltinOverrides
import codegen.primitives.IntegerKind
import codegen.resolve.DeclarationUtils
import codegen.typemap.Scope
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import java.util.HashSet

public object CoroutineUtils {
    public const val requirementLimit: Int = 0

    @JvmField
    public var cachedImageVector: VectorImage? = null

    // Collects the cleanup blocks, then runs every one of them; the first failure is rethrown
    // with the later ones attached as suppressed.
    @JvmStatic
    suspend fun runAll(list: List<Any?>, source: Source) {
        val cleanups: ArrayList<suspend () -> Unit> = ArrayList()
        source.invoke(SuspendLambdaBlock(list, cleanups, null))
        // Holds only the first failure and stays null while every cleanup succeeds, so an empty
        // cleanup list finishes without throwing.
        val objectRef: Ref.ObjectRef<Throwable> = Ref.ObjectRef()
        // Every block runs even after an earlier one fails; for example, if B throws X and then C
        // throws Y, X is rethrown with Y suppressed.
        for (cleanup in cleanups) {
            try {
                cleanup()
            } catch (e: Throwable) {
                val caught: Throwable? = objectRef.element
                if (caught == null) {
                    objectRef.element = e
                } else {
                    ThrowableUtils.addSuppressed(caught, e)
                }
            }
        }
        val throwable: Throwable? = objectRef.element
        if (throwable != null) {
            throw throwable
        }
    }

    @JvmStatic
    fun PremiumBilling.toPlanPeriod(basePlanId: String): BasePlanId? {
        // An exact, case-sensitive match; any other id yields null.
        return when {
            basePlanId == "plan-1-month" -> BasePlanId.MONTHLY
            basePlanId == "plan-1-year" -> BasePlanId.ANNUALLY
            else -> null
        }
    }

    @JvmStatic
    fun flattenToSet(iterable: Iterable<ContentPair>): HashSet<Any?>? {
        val hashSet: HashSet<Any?> = HashSet<Any?>()
        for (element: ContentPair in iterable) {
            // A null name list from any element ends the call with null, and the names gathered so
            // far are discarded.
            val propertyNames: Iterable<Any?> = element.getPropertyNames() ?: return null
            SetUtils.addAll(hashSet, propertyNames)
        }
        return hashSet
    }

    @JvmStatic
    fun buildRequirements(table: RequirementTable): RequirementSet {
        // An empty list returns the shared EMPTY instance instead of building a new
        // RequirementSet.
        return if (table.requirementList.size == 0) {
            RequirementSet.Companion.EMPTY
        } else table.requirementList.let { requirements -> RequirementSet(requirements) }
    }

    @JvmStatic
    fun runBlockingInterruptible(block: Function2<Any?, Continuation<Any?>, Any?>): Any? {
        // Thread.interrupted() clears the calling thread's interrupted status and its result is
        // discarded, so a pending interrupt is dropped before the block runs.
        Thread.interrupted()
        val task: CoroutineTask = CoroutineTask(block, null)
        return CoroutineLauncher.runBlocking(EmptyCoroutineContext, task)
    }

    @JvmStatic
    fun isInconsistentOverride(superDescriptor: CallableDecl, subDescriptor: CallableDecl): Boolean {
        // Only a Java function overriding a declaration with value parameters is checked; any
        // other pairing counts as consistent.
        if (subDescriptor !is JavaFunctionDecl || superDescriptor !is ValueParamsOwner) {
            return false
        }
        subDescriptor.valueParameters.size
        superDescriptor.valueParameters.size
        // Parameters are paired by position from the original declarations; zip stops at the
        // shorter list, so extra parameters on either side are never compared.
        val zip: List<Pair<ValueParameter, ValueParameter>> = subDescriptor.originalFunction.valueParameters.zip(
            superDescriptor.original.valueParameters
        )
        val iterator: Iterator<Pair<ValueParameter, ValueParameter>> = zip.iterator()
        while (iterator.hasNext()) {
            val next: Pair<ValueParameter, ValueParameter> = iterator.next()
            val first: ValueParameter = next.first
            val second: ValueParameter = next.second
            val subIsPrimitive: Boolean =
                mapOverriddenSignature(subDescriptor as ValueParamsOwner, first) is PrimitiveDescriptor
            // Returns true at the first position where exactly one side maps to a
            // PrimitiveDescriptor, such as int against an object type; false if every pair agrees.
            if (!subIsPrimitive.equals(mapOverriddenSignature(superDescriptor, second) is PrimitiveDescriptor)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun mapOverriddenSignature(f: ValueParamsOwner, s: ValueParameter): PrimitiveDescriptors {
        // Special case: a one-parameter remove, neither rooted in a Java class nor built in, whose
        // parameter maps to int and whose built-in counterpart sits in MutableCollection with a
        // java/lang/Object parameter, maps the unwrapped type.
        if (f.name.asString() == "remove" && f.valueParameters.size == 1
            && DeclarationUtils.overriddenRoot(f).containingDeclaration !is JavaClassDecl
            && !BuiltinChecks.isBuiltIn(f)
        ) {
            val paramType: TypeRef = f.original.valueParameters.first().type
            val flags: ClassFlags = ClassFlags.DEFAULT
            val primitive: PrimitiveDescriptor? =
                Scope.mapType(paramType, flags, TypeMappingConfig) as? PrimitiveDescriptor
            if (primitive != null && primitive.kind == IntegerKind.INT) {
                val overriddenTarget: ValueParamsOwner? = BuiltinOverrides.overriddenTarget(f)
                if (overriddenTarget != null) {
                    val overriddenParamType: TypeRef = overriddenTarget.original.valueParameters.first().type
                    val overriddenMapped: PrimitiveDescriptors =
                        Scope.mapType(overriddenParamType, flags, TypeMappingConfig) as PrimitiveDescriptors
                    val overriddenOwner: Declaration = overriddenTarget.containingDeclaration
                    if (DeclarationUtils.fqNameOf(overriddenOwner) == BuiltinNames.mutableCollection.fqName
                        && overriddenMapped is ObjectDescriptor
                        && overriddenMapped.internalName == "java/lang/Object"
                    ) {
                        return Scope.mapType(
                            ThrowableUtils.unwrapped(s.type),
                            ClassFlags.DEFAULT,
                            TypeMappingConfig
                        ) as PrimitiveDescriptors
                    }
                }
            }
        }
        // Outside that case, functions without exactly one parameter, or not declared in a class,
        // map the declared type directly.
        if (f.valueParameters.size != 1) {
            return Scope.mapType(
                s.type,
                ClassFlags.DEFAULT,
                TypeMappingConfig
            ) as PrimitiveDescriptors
        }
        val containingClass: ClassDecl? = f.containingDeclaration as? ClassDecl
        if (containingClass == null) {
            return Scope.mapType(
                s.type,
                ClassFlags.DEFAULT,
                TypeMappingConfig
            ) as PrimitiveDescriptors
        }
        val parameterClass: ClassDecl? =
            f.valueParameters.first().type.constructor.declarationDescriptor as? ClassDecl
        // The unwrapped type is used only when the containing class has a primitive type and the
        // single parameter's class has the same fully qualified name; otherwise s.type is mapped.
        return if (parameterClass != null && BuiltinChecks.primitiveTypeOf(containingClass) != null
            && DeclarationUtils.classFqNameOf(containingClass) == DeclarationUtils.classFqNameOf(parameterClass)
        ) Scope.mapType(
            ThrowableUtils.unwrapped(s.type),
            ClassFlags.DEFAULT,
            TypeMappingConfig
        ) as PrimitiveDescriptors else
            Scope.mapType(
                s.type,
                ClassFlags.DEFAULT,
                TypeMappingConfig
            ) as PrimitiveDescriptors
    }
}
