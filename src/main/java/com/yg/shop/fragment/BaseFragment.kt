package com.yg.shop.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the fragments: inflates [getContentResourseId] into [mView], then, once the view is the
 * fragment's view (so requireView() and synthetic view names work), calls [init] and [initData].
 *
 * The view is inflated once per fragment instance and reused if the view is created again (for
 * example when a container detaches and re-attaches the fragment), so [init], which registers
 * listeners and EventBus subscribers, runs only once.
 */
abstract class BaseFragment : Fragment() {

    lateinit var mView: View

    private var initialized = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!this::mView.isInitialized) {
            mView = inflater.inflate(getContentResourseId(), container, false)
        } else {
            (mView.parent as? ViewGroup)?.removeView(mView)
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!initialized) {
            initialized = true
            init()
            initData()
        }
    }

    /** Layout resource of the fragment. */
    protected abstract fun getContentResourseId(): Int

    /** Sets up the views; runs once, after the view exists. */
    protected abstract fun init()

    /** Loads the data; runs right after [init]. */
    protected abstract fun initData()
}
