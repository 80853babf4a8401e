/*
 * Lets AspectJ advice go on into ReleaseRentActivity's takePhoto body by unpacking the stored call
 * arguments.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

// Runs the woven takePhoto body with the arguments captured in state
class `ReleaseRentActivity$AjcClosure1` (args: Array<Any>): AroundClosure(args) {

    /**
     * State slots are 0 activity, 1 view, 2 boxed type, 3 join point; the args parameter is not
     * read and null is returned.
     */
    override fun run(args: Array<Any?>): Any? {
        val activity = this.state[0] as ReleaseRentActivity
        val view = this.state[1] as View
        val type = Conversions.intValue(this.state[2])
        ReleaseRentActivity.`takePhoto_aroundBody0`(activity, view, type, this.state[3] as JoinPoint)
        return null
    }
}
