/*
 * Returns a new empty ArrayList of fragments on every invocation.
 */
package com.lanberen.nimlibrary.ui.fragment

import androidx.fragment.app.Fragment

object NimConversationFragmentsFactory : () -> ArrayList<Fragment> {
    override fun invoke(): ArrayList<Fragment> = ArrayList()
}
