package com.valnotix.livedewarp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

// Base of the data-binding screens: inflates the layout through DataBindingUtil, reads the intent,
// sets up the view model and hands the binding to setupViews.
abstract class BaseActivity<B : ViewDataBinding>(private val layoutId: Int) : AppCompatActivity() {

    lateinit var binding: B

    /** Reads the intent extras (the binding exists already). */
    open fun readIntentExtras() {}

    /** Creates the view models; runs before setupViews. */
    open fun initViewModel() {}

    /** Sets up the views once the binding exists. */
    open fun setupViews() {}

    /** Same moment as setupViews, under the name some screens use (runs right after it). */
    open fun setUpBinding() {}

    /** Same moment again, under the name the data-binding screens of the newer code use. */
    open fun onInitDataBinding() {}

    /** Shows the screen's content (the page-list screens); runs last in onCreate. */
    open fun showBookPages() {}

    /** The binding, as a call. */
    fun binding(): B = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        readIntentExtras()
        initViewModel()
        setupViews()
        setUpBinding()
        onInitDataBinding()
        showBookPages()
    }
}
