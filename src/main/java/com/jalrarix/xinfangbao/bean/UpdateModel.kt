/*
 * Bundles an UpdateType with an edit flag, a bean count and a display flag.
 */
package com.jalrarix.xinfangbao.bean

class UpdateModel {

    /**
     * Null until assigned, so readers must handle a missing type.
     */
    var type: UpdateType? = null
    /*是否编辑状态*/
    var isEdit = false
    /*刷新需要的热豆数*/

    var beans: Int = 0
    /**
     * 暂不需要  只做设置显示含义
     */
    var isShow = false


    enum class UpdateType {
        UPDATE_HOUSE_EDIT,/*刷新列表状态*/
        REFRESH_HOUSE_LIST,
        REFRESH_DRAFT_LIST,
        UPDATE_EDIT_STATE,
        RESET_EDIT_STATE,
        /* 设置头部编辑按钮显隐*/
        UPDATE_EDIT_SHEET_STATE,
        /*重新刷新组件*/
        REFRESH_HOME_DATA,
    }
}
