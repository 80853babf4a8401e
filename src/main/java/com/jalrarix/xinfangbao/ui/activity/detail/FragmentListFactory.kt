package com.jalrarix.xinfangbao.ui.activity.detail

import androidx.fragment.app.Fragment

/**
 * Returns a new, empty fragment list each time it is invoked.
 */
internal object FragmentListFactory : () -> ArrayList<Fragment> {

    override fun invoke(): ArrayList<Fragment> {
        return arrayListOf()
    }

}
