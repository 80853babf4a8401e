/*
 * Pairs rent and sell block data, either of which may be null.
 */
package com.jalrarix.xinfangbao.bean

class GetBlockResponse {
    var rentBlock: RentBlock? = null
    var sellBlock: SellBlock? = null
}
