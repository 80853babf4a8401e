/*
 * Splits Tag_val options into valid and novalid lists; both stay null until assigned.
 */
package com.jalrarix.xinfangbao.bean

import com.jalrarix.xinfangbao.bean.config.Tag_val

import java.util.ArrayList

class RentBlock {
    /**
     * valid : [{"val":"000","name":"不选"}]
     * novalid : []
     */

    var valid: ArrayList<Tag_val>? = null
    var novalid: ArrayList<Tag_val>? = null
}
