/*
 * Gives a member scope default answers: name lookups through f, a and c return null or empty, and
 * g returns null. The name sets from b and d are derived by calling e with a c_2 kind filter and
 * FunctionsKt.a.
 */
package scope

import a00.e_2
import ez.d_2
import ez.f_2
import scope.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.g_2
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt

abstract class BaseMemberScope : MemberScope {
    override fun g(): Set<e_2>? {
        return null
    }

    override fun f(name: e_2, location: NoLookupLocation): d_2? {
        return null
    }

    override fun a(name: e_2, location: NoLookupLocation): Collection<Nothing> {
        return emptyList()
    }

    /**
     * Keeps only g_2 results and collects their names into a LinkedHashSet, so duplicate names
     * collapse and first-seen order is kept.
     */
    override fun b(): Set<e_2> {
        return e(c_2.p, FunctionsKt.a).filterIsInstance<g_2>().mapTo(LinkedHashSet()) { it.getName() }
    }

    override fun c(name: e_2, location: NoLookupLocation): Collection<Nothing> {
        return emptyList()
    }

    override fun d(): Set<e_2> {
        return e(c_2.q, FunctionsKt.a).filterIsInstance<g_2>().mapTo(LinkedHashSet()) { it.getName() }
    }

    /**
     * Returns empty here, so b and d also yield empty sets unless a subclass overrides this
     * method.
     */
    override fun e(
            kindFilter: c_2,
            nameFilter: (e_2) -> Boolean
    ): Collection<f_2> {
        return emptyList()
    }
}
