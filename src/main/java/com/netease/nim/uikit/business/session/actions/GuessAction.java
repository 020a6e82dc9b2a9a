package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.rabbit.custommsg.fromnimdemo.GuessAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * Sends a rock-paper-scissors throw picked at random.
 */
public class GuessAction extends BaseAction {

    public GuessAction() {
        super(R.drawable.nim_message_plus_guess_selector, R.string.nim_input_panel_guess);
    }

    @Override
    public void onClick() {
        GuessAttachment attachment = new GuessAttachment();
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                attachment.getValue().getDesc(), attachment));
    }
}
