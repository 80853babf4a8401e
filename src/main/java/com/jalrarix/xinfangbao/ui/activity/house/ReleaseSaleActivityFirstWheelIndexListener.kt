/*
 * Writes each selected wheel row into a shared IntRef, so anyone holding that IntRef sees the
 * latest choice; for example, row 2 sets index1.element to 2.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener

import kotlin.jvm.internal.Ref

class ReleaseSaleActivityFirstWheelIndexListener(val index1: Ref.IntRef) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        index1.element = index
    }
}
