/*
 * Holds an icon address, a title and a click listener, which may later be set to null.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

internal class IconBean(
        var icon: String, // icon地址

        var title: String,
        listener: View.OnClickListener
) {
    // 点击事件
    var listener: View.OnClickListener? = listener
}
