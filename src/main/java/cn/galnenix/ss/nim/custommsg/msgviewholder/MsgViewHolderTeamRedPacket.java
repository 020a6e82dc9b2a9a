/*
 * Displays a group red-packet message: a label chosen by the host activity, plus the sender's
 * nickname from the attachment. A tap shows a loading dialog and requests the packet with
 * getTeamRedPacket using its id and scene. On success with non-empty money, it builds a thank-you
 * text that mentions the sender and passes it to the adapter's event listener. In every success
 * with a response it opens RedPacketDialog as already opened, carrying the server's money, content
 * and button.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.login.RedPacketDialog;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.RedPacketMsg;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderTeamRedPacket extends MsgViewHolderBase {

    private RelativeLayout ivRedPacket;
    private TextView tv_nick, tv_type;

    public MsgViewHolderTeamRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        ivRedPacket = findViewById(R.id.rl_red_packet_up);
        tv_nick = findViewById(R.id.tv_nick);
        tv_type = findViewById(R.id.tv_type);
    }

    @Override
    protected void bindContentView() {
        // TeamMessageActivity shows 大厅红包, any other host that is not P2PMessageActivity shows
        // 俱乐部红包, and a P2P host leaves the text unchanged.
        if (context instanceof TeamMessageActivity) {
            tv_type.setText("大厅红包");
        } else if (!(context instanceof P2PMessageActivity)) {
            tv_type.setText("俱乐部红包");
        }
        RedPacketMsg redPacketMsg = (RedPacketMsg) message.getAttachment();
        tv_nick.setText(redPacketMsg.nickname);
        // A fresh dialog is created on each bind and captured by this bind's listener.
        LoadingDialog2 loadingDialog = new LoadingDialog2(ivRedPacket.getContext(), "加载中...", false);
        ivRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // Every tap shows the dialog and sends a request, because nothing debounces
                // repeated taps.
                UserBiz.getTeamRedPacket(redPacketMsg.redpacketId, redPacketMsg.scene)
                        .subscribe(new BaseRespObserver<RedpacketMoney>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtil.showPlainToast(msg);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(RedpacketMoney redpacketMoney) {
                                // The result dialog opens whether or not money is empty; only the
                                // thank-you message depends on it.
                                if (redpacketMoney != null) {
                                    if (!TextUtils.isEmpty(redpacketMoney.money)) {
                                        sendMsg(redpacketMoney, redPacketMsg.nickname);
                                    }

                                    // Base fields come from the attachment, then money, content
                                    // and button are overwritten with the server's reply.
                                    UserUpdateResp.Redpacket rp = redPacketMsg.toRedpacket();
                                    rp.money = redpacketMoney.money;
                                    rp.content = redpacketMoney.content;
                                    rp.button = redpacketMoney.button;

                                    RedPacketDialog dialog = new RedPacketDialog()
                                            .setOpened(true)
                                            .setRedpacket(rp);
                                    // The host context must be a FragmentActivity, or this cast
                                    // throws.
                                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
                                    loadingDialog.dismiss();
                                }
                            }
                        });
            }
        });

    }

    /**
     * For money "1.88" and nickname "nick", the content is "抢到了1.88，谢谢老板@nick". The mention entry
     * ties that nickname to the packet sender's account. The message is only built here and then
     * handed to onRedPacketClick with the mention list.
     */
    private void sendMsg(RedpacketMoney redpacketMoney, String nickname) {

        String content = String.format("抢到了%s，谢谢老板@%s", redpacketMoney.money, nickname);
        List<AitUserInfo> infos = new ArrayList<>();
        AitUserInfo info = new AitUserInfo();
        info.nickName = nickname;
        info.userId = message.getFromAccount();
        infos.add(info);

        // The reply goes to the same session id and session type as the red-packet message.
        IMMessage imMessage = MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), content);
        getMsgAdapter().getEventListener().onRedPacketClick(imMessage, infos);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_item_red_packet;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
