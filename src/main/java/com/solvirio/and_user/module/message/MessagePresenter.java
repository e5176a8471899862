/*
 * Presenter for MessageActivity that adds nothing to BasePresenter.
 */
package com.solvirio.and_user.module.message;

import com.allavex.common.base.BasePresenter;

public class MessagePresenter extends BasePresenter<MessageActivity> {
}
