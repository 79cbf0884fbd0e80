package com.yg.shop.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.yg.shop.R

/**
 * The screens' title bar: a Toolbar with a back arrow and an optional button at its right end.
 *
 * The arrow finishes the screen the bar is in, until a caller sets another navigation listener.
 * Layout attributes: `app:title` (Toolbar's own), `app:rightButtonText` (shows the right button
 * with that text) and `app:showBackButton` (default true).
 */
class EnjoyshopToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    private val mRightButton: Button = Button(context)

    /**
     * Text of the right button; an empty or null text hides the button.
     */
    var rightButtonText: CharSequence?
        get() = mRightButton.text
        set(value) {
            mRightButton.text = value
            mRightButton.visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
        }

    init {
        val lp = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.CENTER_VERTICAL
        )
        mRightButton.layoutParams = lp
        mRightButton.visibility = View.GONE
        addView(mRightButton)

        var rightText: CharSequence? = null
        var showBack = true
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.EnjoyshopToolBar, defStyleAttr, 0)
            rightText = a.getText(R.styleable.EnjoyshopToolBar_rightButtonText)
            showBack = a.getBoolean(R.styleable.EnjoyshopToolBar_showBackButton, true)
            a.recycle()
        }
        rightButtonText = rightText
        if (showBack) {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { findActivity(getContext())?.finish() }
        }
    }

    fun setRightButtonOnClickListener(listener: View.OnClickListener?) {
        mRightButton.setOnClickListener(listener)
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
