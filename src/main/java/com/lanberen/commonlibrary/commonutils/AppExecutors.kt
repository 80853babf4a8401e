/*
 * Runs lambdas on one shared background thread, so ioThread tasks run one at a time in the order
 * given. mainThread tasks are posted to the Android main thread.
 */
package com.lanberen.commonlibrary.commonutils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private val IO_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

private val MAIN_EXECUTOR = MainThreadExecutor()

/**
 * 在单线程的IO线程中执行
 */
fun ioThread(f: () -> Unit) {
    IO_EXECUTOR.execute { f() }
}

/**
 * 在主线程中执行
 */
fun mainThread(f: () -> Unit) {
    MAIN_EXECUTOR.execute { f() }
}

/**
 * 通过主线程Handler调度任务的Executor
 */
private class MainThreadExecutor : Executor {
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        // post only queues the command, so it runs later even when called from the main thread.
        mainThreadHandler.post(command)
    }
}
