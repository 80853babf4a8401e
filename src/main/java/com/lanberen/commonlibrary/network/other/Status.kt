/*
 * The three states a Resource can report for a request.
 */
package com.lanberen.commonlibrary.network.other

/**
 * 网络请求状态
 */
enum class Status {
    SUCESS, ERROR, LOADING
}
