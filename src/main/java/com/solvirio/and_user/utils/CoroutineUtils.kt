/*
 * Defines a coroutine exception handler that shows an uncaught exception's message as a short
 * toast.
 */
package com.solvirio.and_user.utils

import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler

val exceptionToastHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
    ToastUtils.showShort(throwable.message)
}
