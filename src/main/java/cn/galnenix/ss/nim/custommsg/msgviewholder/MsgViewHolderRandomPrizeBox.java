/*
 * Renders a chat message whose attachment carries blind-box data: the box image follows the type
 * code, shows as selected once the message's local extension holds "box_open_tag", and the caption
 * names the box tier. Tapping the body sends the stored box id to the server through
 * openRandomBoxCheck. A status of "0" opens the navigator with the message. A status of "1" writes
 * the open tag into the local extension, then saves and refreshes the message. Any status other
 * than "0" shows the server's msg as a toast. The boxId field is the only state that binding
 * passes to the click listener.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.Navigator;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.msg.RandomBoxCheckInfo;
import com.dalretec.modellib.data.model.msg.RandomBoxData;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 盲盒消息
 */

public class MsgViewHolderRandomPrizeBox extends MsgViewHolderBase {

    private ImageView iv_box_1;
    private TextView tv_desc;

    /**
     * Reassigned on every bind that passes the type checks, and read only inside bindContentView.
     */
    private CommonTextMsg<RandomBoxData> attachment;

    /**
     * The click listener reads this when tapped. Each bind with data sets it, and a bind without
     * data clears it.
     */
    private String boxId;

    public MsgViewHolderRandomPrizeBox(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        this.iv_box_1 = findViewById(R.id.iv_box_1);
        this.tv_desc = findViewById(R.id.tv_desc);
    }

    @Override
    protected void bindContentView() {
        // On either early return the views and boxId keep whatever the previous bind set.
        if (message.getAttachment() == null) {
            return;
        }
        if (!(message.getAttachment() instanceof CommonTextMsg)) {
            return;
        }
        try {
            // This is a raw cast, so the generic type is not checked here; if datas holds another
            // type, the assignment below throws ClassCastException, which the catch at the end
            // absorbs.
            attachment = (CommonTextMsg) message.getAttachment();
            // Clearing boxId makes a later tap on this row do nothing; the caption is blanked but
            // the image is left as it was.
            if (attachment.datas == null) {
                boxId = null;
                tv_desc.setText(null);
                return;
            }
            RandomBoxData data = attachment.datas;
            Map<String, Object> localExtension = message.getLocalExtension();
            // Only the presence of the key counts and its value is ignored; the click handler is
            // what writes it.
            boolean hasOpened = localExtension != null && localExtension.containsKey("box_open_tag");

            // An unknown type maps to resource 0, which leaves no image. A null type makes the
            // String switch throw NullPointerException, which the catch below absorbs before the
            // caption is set.
            iv_box_1.setImageResource(getBoxSrc(data.type));
            // Selected state lets the selector drawable show its opened look.
            iv_box_1.setSelected(hasOpened ? true : false);

            // "1" gives 精品 and "2" gives 稀有; every other value, including "3", gives 史诗.
            tv_desc.setText(String.format("恭喜你，获得一个%s盲盒",
                    "1".equals(data.type) ?
                            "精品" : "2".equals(data.type) ?
                            "稀有" : "史诗"));
            boxId = data.boxid;

            // The listener is replaced on each bind and reads the boxId field at tap time, so it
            // always uses the latest bound box.
            findViewById(R.id.rl_body).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps that come too close to the previous one.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(boxId)) {
                        return;
                    }
                    // The server status decides the outcome: "0" navigates, "1" marks the box
                    // opened, and any other value only shows the toast below.
                    UserBiz.openRandomBoxCheck(boxId)
                            .subscribeWith(new BaseRequestObserver<RandomBoxCheckInfo>() {
                                @Override
                                public void onSafeNext(RandomBoxCheckInfo checkInfo) {
                                    super.onSafeNext(checkInfo);
                                    if ("0".equals(checkInfo.status)) {
                                        Navigator.open(context, message);
                                    } else if ("1".equals(checkInfo.status)) {
                                        // 标记为已开启
                                        Map<String, Object> localExtension = new HashMap<>();
                                        // The new map replaces the whole local extension, so any
                                        // earlier keys are dropped.
                                        localExtension.put("box_open_tag", "1");
                                        message.setLocalExtension(localExtension);
                                        // Persisting the change and then refreshing makes the
                                        // rebind read the tag and draw the box as selected.
                                        NIMClient.getService(MsgService.class).updateIMMessage(message);
                                        NimMsgRefreshUtil.getInstance().refreshMsg(message);
                                    }
                                    // Covers "1" and any unrecognised status; "0" navigates
                                    // silently.
                                    if (!"0".equals(checkInfo.status)) {
                                        ToastUtil.showPlainToast(checkInfo.msg);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    ToastUtil.showPlainToast(msg);
                                }
                            });
                }
            });
        } catch (Exception e) {
            // Any failure during bind is only printed, so the row can be left partly updated.
            e.printStackTrace();
        }
    }

    private int getBoxSrc(String type) {
        switch (type) {
            case "1":
                return R.drawable.selector_random_box_1;
            case "2":
                return R.drawable.selector_random_box_2;
            case "3":
                return R.drawable.selector_random_box_3;
            default:
                return 0;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_random_prize_box;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

}
