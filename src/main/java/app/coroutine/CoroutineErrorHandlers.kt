/*
 * Defines one shared coroutine exception handler that shows each uncaught error's message as a
 * short toast.
 */
package app.coroutine

import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler

object CoroutineErrorHandlers {
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ToastUtils.showShort(throwable.message)
    }
}
