// Stand-in for a library database handle type (Room internals merged by the shrinker); only held.
package y3

open class a_2
