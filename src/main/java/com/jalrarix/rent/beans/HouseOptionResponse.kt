/*
 * Response holding only an id string, which is empty until set.
 */
package com.jalrarix.rent.beans

class HouseOptionResponse {
    var id = ""
}
