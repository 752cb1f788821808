package com.valnotix.livedewarp.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

// Base of the data-binding screens: reads the intent, sets up the view model, inflates the layout
// through DataBindingUtil and hands the binding to setupViews.
abstract class BaseActivity<B : ViewDataBinding>(private val layoutId: Int) : AppCompatActivity() {

    lateinit var binding: B

    /** Reads the intent extras before anything else runs. */
    open fun readIntentExtras() {}

    /** Creates the view models; runs before the layout is inflated. */
    open fun initViewModel() {}

    /** Sets up the views once the binding exists. */
    open fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        initViewModel()
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        setupViews()
    }
}
