/*
 * Supplies a new UploadImageUtil, created with true, every time it is invoked.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.jalrarix.xinfangbao.utils.UploadImageUtil

object ReleaseRentActivityUpload2 : Function0<UploadImageUtil> {
    override fun invoke(): UploadImageUtil {
        return UploadImageUtil(true)
    }
}
