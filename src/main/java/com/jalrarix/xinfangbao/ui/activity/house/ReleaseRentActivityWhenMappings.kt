package com.jalrarix.xinfangbao.ui.activity.house

import com.jalrarix.xinfangbao.bean.UploadTaskModel

// Maps upload states to the branch numbers used by when expressions
object `ReleaseRentActivity$WhenMappings` {
    @JvmField
    val `$EnumSwitchMapping$0` = IntArray(UploadTaskModel.UploadState.values().size)

    /**
     * States not listed stay 0, matching no branch. The 1 and 2 are branch labels, not ordinals.
     */
    init {
        `$EnumSwitchMapping$0`[UploadTaskModel.UploadState.UPLOADFAIL.ordinal] = 1
        `$EnumSwitchMapping$0`[UploadTaskModel.UploadState.UPLOADSUCCESS.ordinal] = 2
    }
}
