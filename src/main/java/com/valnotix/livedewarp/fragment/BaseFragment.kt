package com.valnotix.livedewarp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

// Base of the data-binding fragments: creates the view models, inflates the layout through
// DataBindingUtil and hands the new binding to the subclass hooks.
abstract class BaseFragment<B : ViewDataBinding>(private val layoutId: Int) : Fragment() {

    private var _binding: B? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    val binding: B
        get() = _binding ?: throw IllegalStateException("Binding is accessed outside of the view lifecycle")

    fun requireBinding(): B = binding

    /** The binding, under the name some screens use. */
    val dataBinding: B
        get() = binding

    /** Creates the view models; runs right after the binding is made, before onBindingCreated. */
    open fun initViewModels(savedInstanceState: Bundle?) {}

    /** Binds the data once the binding exists. */
    open fun onInitDataBinding(savedInstanceState: Bundle?) {}

    /** Called right after the binding is made, before onInitDataBinding. */
    open fun onBindingCreated(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Bound by the layout's tag, so a layout alias (another name for the same layout) binds too.
        val binding = DataBindingUtil.inflate<B>(inflater, layoutId, container, false)
            ?: DataBindingUtil.bind<B>(inflater.inflate(layoutId, container, false))
            ?: throw IllegalStateException("The layout of ${javaClass.simpleName} has no binding")
        binding.lifecycleOwner = viewLifecycleOwner
        _binding = binding
        // The view models are made once the binding exists (TrashFragment hands them to it there).
        initViewModels(savedInstanceState)
        onBindingCreated(savedInstanceState)
        onInitDataBinding(savedInstanceState)
        return binding.root
    }

    /** Starts observing the view models once the view exists. */
    open fun observeViewModel(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
