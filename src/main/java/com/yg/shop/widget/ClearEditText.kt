/*
 * Keeps one clear drawable and, through a single update method, puts it into the right compound
 * slot or takes it out after construction and on every text or focus change. Touch handling treats
 * a release inside that slot as a clear request only while the drawable is showing. The other
 * three compound drawables are carried over unchanged each time.
 */
package com.yg.shop.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import com.yg.shop.R

/**
 * EditText with a clear icon at its end, shown while it has focus and text; a tap on the icon
 * empties the field.
 */
class ClearEditText : AppCompatEditText {
    /**
     * Each constructor runs the init block after the superclass finishes, so the icon logic
     * applies however the view is created.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    private var mClearDrawable: Drawable? = null

    init {
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds;
        // without them the icon would have zero size.
        mClearDrawable = AppCompatResources.getDrawable(context, R.drawable.abc_ic_clear_material)?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        // Every edit, including setText, re-evaluates the icon in afterTextChanged.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
        // Sets the starting state; a view not yet focused shows no icon.
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val show = mClearDrawable != null && hasFocus() && !text.isNullOrEmpty()
        // Index 2 is the right slot; the left, top and bottom drawables are passed back as they
        // are.
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], if (show) mClearDrawable else null, d[3])
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // updateClearIcon leaves this slot null while the icon is hidden, so taps then go straight
        // to super.
        val icon = compoundDrawables[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP) {
            // The hit zone runs from where the total right padding begins to the inner edge of the
            // plain padding: with width 600, paddingRight 20 and a 48px icon, x from 532 to 580
            // clears.
            val left = width - totalPaddingRight
            if (event.x >= left && event.x <= width - paddingRight) {
                // Emptying the text fires afterTextChanged, which hides the icon.
                setText("")
                // The release is consumed and super never sees it.
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
