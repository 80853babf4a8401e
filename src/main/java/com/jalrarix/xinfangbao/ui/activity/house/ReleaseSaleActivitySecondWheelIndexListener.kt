/*
 * Writes each selected wheel row into a shared IntRef, so anyone holding that IntRef sees the
 * latest choice; for example, row 1 sets index2.element to 1.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener

import kotlin.jvm.internal.Ref

class ReleaseSaleActivitySecondWheelIndexListener(val index2: Ref.IntRef) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        index2.element = index
    }
}
