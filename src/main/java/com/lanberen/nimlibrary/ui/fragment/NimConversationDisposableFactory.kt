/*
 * Returns a new, empty CompositeDisposable each time it is invoked as a function.
 */
package com.lanberen.nimlibrary.ui.fragment

import io.reactivex.disposables.CompositeDisposable

object NimConversationDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
