/*
 * Returns a new, empty, mutable string list on each invoke.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

/**
 * 创建空的标题列表
 */
internal object TitlesProvider : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> {
        return ArrayList()
    }
}
