package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

/**
 * The view models call Transformations.switchMap(trigger) { ... } in the form of the lifecycle
 * library before 2.6. From 2.6 on that class is a Kotlin file facade that Kotlin code cannot name,
 * so this object hands the call on to the library's switchMap extension.
 */
object Transformations {
    fun <X, Y> switchMap(source: LiveData<X>, transform: (X) -> LiveData<Y>): LiveData<Y> =
        source.switchMap(transform)
}
