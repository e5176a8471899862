package im;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat with one user or group, whose id and chat type come in the arguments "userId" and
 * "chatType".
 */
public class ChatFragment extends EaseChatFragment {
}
