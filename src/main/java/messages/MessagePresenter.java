/*
 * Presenter bound to MessageActivity, adding nothing to BasePresenter.
 */
package messages;

import com.solvirio.and_user.module.message.MessageActivity;
import com.allavex.common.base.BasePresenter;

public class MessagePresenter extends BasePresenter<MessageActivity> {
}
