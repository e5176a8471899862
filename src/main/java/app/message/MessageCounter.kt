package app.message

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.distribution.ShopRepository
import kotlinx.coroutines.reactive.awaitFirst

/**
 * The user's unread message count, as the server reports it in the envelope's sumCount. A failed
 * call (such as while logged out) counts as none unread.
 */
class MessageCounter {
    private val count: MutableState<Int> = mutableStateOf(0)

    fun countState(): State<Int> = count

    suspend fun refreshCount(): Int {
        count.value = try {
            ShopRepository.getInstance().getUnreadCount().awaitFirst().sumCount
        } catch (e: Exception) {
            0
        }
        return count.value
    }
}
