/*
 * Request with tab, type and ids; ids is one string rather than a list, so several ids share that
 * single value.
 */
package com.jalrarix.rent.beans

class HouseOptionRequest {
    var tab = ""
    var type = ""
    var ids = ""
}
