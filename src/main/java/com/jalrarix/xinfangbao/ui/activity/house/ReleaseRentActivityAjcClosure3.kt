package com.jalrarix.xinfangbao.ui.activity.house

import android.view.View

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.internal.Conversions

// Runs the woven choosePhoto body with the arguments captured in state
class `ReleaseRentActivity$AjcClosure3` (args: Array<Any>): AroundClosure(args) {

    /**
     * State slots are 0 activity, 1 view, 2 boxed position, 3 boxed type, 4 join point;
     * Conversions.intValue unboxes the two ints, and args is not read.
     */
    override fun run(args: Array<Any?>): Any? {
        val activity = this.state[0] as ReleaseRentActivity
        val view = this.state[1] as View
        val position = Conversions.intValue(this.state[2])
        val type = Conversions.intValue(this.state[3])
        ReleaseRentActivity.`choosePhoto_aroundBody2`(activity, view, position, type, this.state[4] as JoinPoint)
        return null
    }
}
