// databinding.FragmentTrashBinding: the trash list's binding (fragment_trash), generated as
// app.databinding.TrashBinding; the list's names for its parts are extension properties in
// com.valnotix.livedewarp.fragment (TrashSupport.kt).
package databinding

typealias FragmentTrashBinding = app.databinding.TrashBinding
