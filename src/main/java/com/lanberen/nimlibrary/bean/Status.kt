/*
 * The three outcomes a Resource reports, one per factory method.
 */
package com.lanberen.nimlibrary.bean

enum class Status {
    SUCESS, FAIL, Exception
}
