/*
 * Result of a price check: a code and a message, both empty strings until set.
 */
package com.jalrarix.rent.beans

class CheckPriceResponse {
    var code = ""
    var msg = ""
}
