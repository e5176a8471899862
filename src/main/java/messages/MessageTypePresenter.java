/*
 * Presenter bound to MessageTypeActivity, adding nothing to BasePresenter.
 */
package messages;

import com.solvirio.and_user.module.message.MessageTypeActivity;
import com.allavex.common.base.BasePresenter;

public class MessageTypePresenter extends BasePresenter<MessageTypeActivity> {
}
