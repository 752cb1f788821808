// Stand-in for a library holder of a database instance (Room internals merged by the shrinker): it
// keeps the database that is stored into it.
package C

class d_2 {
    @JvmField
    var h: y3.a_2? = null
}
