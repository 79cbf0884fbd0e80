package com.yg.shop.activity

import android.app.Activity
import android.os.Bundle
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife

/**
 * Base of every screen: sets the layout named by [getContentResourseId], binds ButterKnife fields
 * and click handlers, then calls [init].
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * This screen, for code that needs an Activity inside listeners and callbacks. A lateinit
     * property's backing field is public, so Java subclasses read it as the field `activity`.
     */
    lateinit var activity: Activity

    /**
     * Id of the shop user the screen is about; screens that need one override it.
     *
     * Its JVM getter is getUserId(), the same signature as the framework's hidden
     * Context.getUserId() (the device user), which the framework may call on an Activity. The
     * default is therefore the device user of this process (uid / 100000, as UserHandle counts),
     * so screens that do not override it answer the framework as before.
     */
    open var userId: Int = Process.myUid() / 100000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        setContentView(getContentResourseId())
        ButterKnife.bind(this)
        init()
    }

    /** Layout resource of the screen. */
    protected abstract fun getContentResourseId(): Int

    /** Runs once the layout is set and bound. */
    protected abstract fun init()
}
