/*
 * Holds valid and novalid Tag_val lists, each null until something assigns it.
 */
package com.jalrarix.xinfangbao.bean

import com.jalrarix.xinfangbao.bean.config.Tag_val

import java.util.ArrayList

class SellBlock {
    /**
     * valid : [{"val":"000","name":"不选"}]
     * novalid : []
     */

    var valid: ArrayList<Tag_val>? = null
    var novalid: ArrayList<Tag_val>? = null
}
