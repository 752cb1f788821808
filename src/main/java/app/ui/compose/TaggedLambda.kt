package app.ui.compose

import androidx.work.impl.WorkerStoppedException
import app.bridge.ByteBuffer
import app.compose2.LorleFenManager
import com.valnotix.livedewarp.scantopc.ResponseBridge

/**
 * One Function1 whose behaviour is picked by tag. first and second are cast differently in each
 * branch, so a value of the wrong type throws ClassCastException only when invoke runs. Every tag
 * not listed below reaches the else branch.
 */
class TaggedLambda(
    val tag: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                val constrainScope = p1 as T1.g_2
                val self = constrainScope.c
                // The bias is 0.15 in SIMPLE mode and 0.33 in every other mode.
                val bias = if (first as DisplayMode == DisplayMode.SIMPLE) 0.15f else 0.33f
                T1.g_2.f(constrainScope, self.b, (second as T1.h_2).b, 0.0f, 0.0f, bias, 60)
                T1.g_2.c(constrainScope, self)
                Unit
            }
            1 -> {
                val holder = first as D8.r_2
                val lock = holder.c
                val continuation = second as Qg.m_2
                // The removal holds holder.c, so it cannot interleave with other code that locks
                // the same object around holder.d.
                synchronized(lock) {
                    (holder.d as ArrayList<Any?>).remove(continuation)
                }
                Unit
            }
            2 -> {
                // The value from th.a is stored only while the field still holds -256, so only the
                // first WorkerStoppedException is recorded. cancel(false) runs for every p1,
                // including null.
                val th = p1 as Throwable?
                if (th is WorkerStoppedException) {
                    (first as M3.u_2).c.compareAndSet(-256, th.a)
                }
                (second as i8.d_2).cancel(false)
                Unit
            }
            3 -> {
                val invalid = p1 as P0.l
                // Reading and incrementing e under the same lock gives each caller a distinct id.
                // For example, if e is 5, this call gets 5 and leaves 6.
                val id = synchronized(P0.n_2.c) {
                    val current = P0.n_2.e
                    P0.n_2.e = 1 + current
                    current
                }
                P0.b_2(id, invalid, first as ((Any) -> Unit)?, second as ((Any) -> Unit)?)
            }
            4 -> {
                val scope = first as Yf.o_2
                val context = second as S0.a_2
                val name = p1 as kg.e_2
                val owner = scope.n
                var result: Any? = null
                // Three sources are tried in order: names in scope.r are loaded through the class
                // loader, names in scope.s come from the builder callback, and any other name is
                // looked up in scope.t_2's map. A name found in none of them yields null.
                if ((scope.r.invoke() as Set<*>).contains(name)) {
                    val classFinder = (context.b as Xf.a_2).b
                    val ownerId = rg.d_2.f(owner)!!
                    val classId = ownerId.d(name)
                    val packageFqName = classId.a
                    // Dots in the relative name become '$' before loading, so "Outer.Inner" in
                    // package "a.b" loads "a.b.Outer$Inner". When packageFqName.a.c() is true, no
                    // package prefix is added.
                    val relativeName = Ng.t.v(classId.b.a.a, '.', '$')
                    val className = if (!packageFqName.a.c()) packageFqName.a.a + "." + relativeName else relativeName
                    val klass = Zj.a_2.l(classFinder.a as ClassLoader, className)
                    val javaClass = if (klass != null) Rf.n_2(klass) else null
                    if (javaClass != null) {
                        result = Yf.j_2(context, owner, javaClass, null)
                    }
                } else if ((scope.s.invoke() as Set<*>).contains(name)) {
                    val builder = Ai.l.l()
                    ((context.b as Xf.a_2).x as sg.a_2).c(owner, name, builder, context)
                    val generated = Ai.l.j(builder)
                    val size = generated.c()
                    // No generated class leaves result null. More than one throws, because the
                    // name cannot pick a single class.
                    if (size != 0) {
                        if (size != 1) {
                            throw IllegalStateException("Multiple classes with same name are generated: $generated")
                        }
                        result = jf.m_2.y0(generated) as Lf.e_2
                    }
                } else {
                    val javaClass = (scope.t_2.invoke() as Map<Any?, Any?>)[name] as Rf.t?
                    if (javaClass != null) {
                        val components = context.b as Xf.a_2
                        val storageManager = components.a
                        val computation = Yf.l(scope, 2)
                        val lockedManager = storageManager as Ag.m_2
                        val lazyValue = Ag.i_2(lockedManager, computation)
                        result = Of.r_2.q0(
                            components.a,
                            scope.n,
                            name,
                            lazyValue,
                            M3.E_2.i(context, javaClass),
                            components.j.a(javaClass)
                        )
                    }
                }
                result
            }
            5 -> {
                val property = first as Of.L_2
                val scope = second as Yf.o_2
                val name = p1 as kg.e_2
                // A name equal to the property's returns just that property. Any other name passes
                // the results of scope.N and scope.O to jf.m_2.u0.
                if (property.name == name)
                    Ai.l.s(property) as Collection<*>
                else
                    jf.m_2.u0(scope.N(name), scope.O(name))
            }
            6 -> {
                val resolver = first as Yf.v_2
                val outerContext = resolver.b
                val context = second as S0.a_2
                val components = context.b as Xf.a_2
                val request = p1 as Yf.r_2
                val owner = resolver.o
                val classId = kg.b_2(owner.f, request.a)
                var javaClass = request.b
                val lookup: A.j_2?
                if (javaClass != null) {
                    val kotlinClassFinder = components.c
                    // only the receiver chain is evaluated here; its value is not used
                    (outerContext.b as Xf.a_2).d.c().c
                    val fqName = javaClass.c()
                    lookup = if (fqName != null) {
                        val className = fqName.a.a
                        if (className != null) {
                            val klass = Zj.a_2.l(kotlinClassFinder.b as ClassLoader, className)
                            if (klass != null) {
                                val binaryClass = a.a_2.j(klass)
                                if (binaryClass != null) A.j_2(binaryClass, 29) else null
                            } else null
                        } else null
                    } else null
                } else {
                    val kotlinClassFinder = components.c
                    // only the receiver chain is evaluated here; its value is not used
                    (outerContext.b as Xf.a_2).d.c().c
                    lookup = kotlinClassFinder.l(classId, jg.f_2.g)
                }
                val binaryClass = if (lookup != null) lookup.b as Qf.b_2? else null
                val binaryClassId = if (binaryClass != null) Rf.c_2.a(binaryClass.a) else null
                var result: Any? = null
                // && binds tighter than ||. Work continues when there is no binary class id, or
                // when the id has neither g() nor c. Otherwise result stays null.
                if (binaryClassId == null || !binaryClassId.g() && !binaryClassId.c) {
                    // kind stays Yf.t.c unless a binary class was found. A CLASS kind with a
                    // descriptor gives Yf.s_2, and any other kind gives Yf.u_2.c.
                    var kind: Z6.e_2 = Yf.t.c
                    if (binaryClass != null) {
                        if (binaryClass.b.d as eg.a_2 == eg.a_2.CLASS) {
                            val deserializer = (outerContext.b as Xf.a_2).d
                            val classData = deserializer.f(binaryClass)
                            val descriptor = if (classData == null) null
                            else deserializer.c().t.a(Rf.c_2.a(binaryClass.a), classData)
                            if (descriptor != null) {
                                kind = Yf.s_2(descriptor)
                            }
                        } else {
                            kind = Yf.u_2.c
                        }
                    }
                    // Yf.s_2 yields its descriptor, Yf.u_2 yields null, and Yf.t falls back to
                    // loading the Java class. Any other kind throws.
                    if (kind is Yf.s_2) {
                        result = kind.c
                    } else if (kind !is Yf.u_2) {
                        if (kind !is Yf.t) {
                            throw NoWhenBranchMatchedException()
                        }
                        if (javaClass == null) {
                            val classFinder = components.b
                            val packageFqName = classId.a
                            val relativeName = Ng.t.v(classId.b.a.a, '.', '$')
                            val className = if (!packageFqName.a.c()) packageFqName.a.a + "." + relativeName else relativeName
                            val klass = Zj.a_2.l(classFinder.a as ClassLoader, className)
                            javaClass = if (klass != null) Rf.n_2(klass) else null
                        }
                        if (javaClass != null) {
                            val fqName = javaClass.c()
                            // The Java class is used only when fqName.a.c() is false and
                            // fqName.b() equals owner.f. Otherwise result stays null.
                            if (fqName != null && !fqName.a.c() && fqName.b() == owner.f) {
                                result = Yf.j_2(context, owner, javaClass, null)
                            }
                        }
                    }
                }
                result
            }
            7 -> {
                val extractor = first as cg.o_2
                val context = extractor.d as S0.a_2
                val typeInfo = second as cg.a_2
                val type = typeInfo.a
                val annotation = p1 as Mf.b_2
                // For Yf.f_2 this returns true at once when g is set or the extractor targets
                // TYPE_PARAMETER_BOUNDS. Otherwise the result is true only when the classifier
                // passes If.i_2.s and the annotation's targets include "TYPE".
                if (annotation is Yf.f_2) {
                    if (annotation.g || extractor.e as Uf.a_2 == Uf.a_2.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                var nullable = false
                if (type != null) {
                    val kotlinType = type as Bg.x_2
                    val classifier = kotlinType.r0().h()
                    if (classifier != null && If.i_2.s(classifier) != null) {
                        val value = Uf.b_2.c(annotation, If.o_2.t)
                        if (value != null) {
                            val targets = Uf.b_2.a(value, false)
                            if (!targets.isEmpty()) {
                                for (target in targets) {
                                    // A target entry that is not a String throws here.
                                    if ((target as String) == "TYPE") {
                                        nullable = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                nullable
            }
            8 -> {
                val overrides = first as cg.q_2?
                val defaults = second as Array<cg.d_2>
                // An override at index takes precedence. Without one, an index outside defaults
                // returns cg.d_2.e instead of throwing.
                val index = (p1 as Number).toInt()
                if (overrides != null) {
                    val qualifiers = overrides.a[index] as cg.d_2?
                    if (qualifiers != null) {
                        return qualifiers
                    }
                }
                if (index >= 0 && index < defaults.size) defaults[index] else cg.d_2.e
            }
            9 -> {
                val event = (p1 as i1.b_2).a
                // second runs only for key code i1.a_2.l or i1.a_2.m, with i1.c_2.h(event) equal
                // to 1 and first's value true. The branch always returns false.
                if (jf.k.v(arrayOf(i1.a_2.l, i1.a_2.m), v5.i_2.c(event.keyCode)) &&
                    i1.c_2.h(event) == 1 &&
                    ((first as E0.Z<*>).value as Boolean)
                ) {
                    (second as Function0<*>).invoke()
                }
                false
            }
            10 -> {
                val result = p1 as Result<Any?>
                val continuation = (first as ByteBuffer).continuation
                val guard = second as B1.r_2
                val err = result.exceptionOrNull()
                // The success value is cast to ResponseBridge, so null or another type throws. On
                // failure, a true result from B1.r_2.h rethrows err instead of resuming. Otherwise
                // the error is logged and handed to the continuation.
                if (err == null) {
                    val bridge = result.getOrNull() as ResponseBridge
                    LorleFenManager.logInfo("Bridge established successfully with target")
                    continuation.resumeWith(Result.success(bridge))
                } else {
                    if (B1.r_2.h(guard, err)) {
                        throw err
                    }
                    LorleFenManager.logError("Failed to establish bridge with target: ${err.message}")
                    continuation.resumeWith(Result.failure(err))
                }
                Unit
            }
            11 -> {
                val result = p1 as Result<Any?>
                val self = first as TaggedLambda
                val guard = second as B1.r_2
                val err = result.exceptionOrNull()
                // Success passes the same Result through. A failure is re-wrapped after the same
                // guard check as tag 10.
                if (err == null) {
                    self.invoke(result)
                } else {
                    if (B1.r_2.h(guard, err)) {
                        throw err
                    }
                    self.invoke(Result.failure<Any?>(err))
                }
                Unit
            }
            12 -> {
                val result = p1 as Result<Any?>
                val str = first as String
                val continuation = second as mf.k<Boolean>
                // A Result is either success or failure, so exactly one resume runs: true after a
                // deletion, false after an error. The continuation is never resumed with an
                // exception.
                if (result.isSuccess) {
                    LorleFenManager.logInfo("Bridge $str deleted successfully.")
                    continuation.resumeWith(Result.success(true))
                }
                val err = result.exceptionOrNull()
                if (err != null) {
                    LorleFenManager.logError("Failed to delete target $str: ${err.message}")
                    continuation.resumeWith(Result.success(false))
                }
                Unit
            }
            13 -> {
                val other = p1 as Lf.c_2
                (first as ng.k).d(second as Lf.c_2, other)
                Unit
            }
            14 -> {
                (first as androidx.lifecycle.N_2).j(second as rb.g_2)
                Unit
            }
            else -> {
                val scope = first as S0.a_2
                val owner = second as zg.g_2
                val components = owner.r
                val name = p1 as kg.e_2
                // A name missing from scope.b yields null. The ComposeEntry built with tag 19
                // carries owner and entry.
                val entry = (scope.b as LinkedHashMap<Any?, Any?>)[name] as fg.t?
                if (entry != null) {
                    Of.r_2.q0(
                        (components.a as xg.i_2).a,
                        owner,
                        name,
                        scope.d as Ag.i_2,
                        zg.a_2((components.a as xg.i_2).a, ComposeEntry(19, owner, entry)),
                        Lf.O_2.r0
                    )
                } else null
            }
        }
    }
}
