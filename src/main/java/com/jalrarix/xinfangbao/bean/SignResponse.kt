/*
 * Carries one point value as a string, defaulting to empty.
 */
package com.jalrarix.xinfangbao.bean

class SignResponse {
    /**
     * point : 10 积分
     */

    var point = ""

}
