package registry

/** The same registry under the name the library screen uses (DialogRegistry.of(scope)). */
object DialogRegistry {
    @JvmStatic
    fun of(name: String): InstanceRegistry = InstanceRegistry.scope(name)
}
