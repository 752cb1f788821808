package app.permission

// The answer to the launcher's permission request: each permission that was asked for, and whether
// it was granted.
class PermissionResult(val grants: Map<String, Boolean>) {

    /** The permissions that were asked for and refused, in the order they were asked. */
    val deniedPermissions: List<String>
        get() = grants.filterValues { granted -> !granted }.keys.toList()
}
