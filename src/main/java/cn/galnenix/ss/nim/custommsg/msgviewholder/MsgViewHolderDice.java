/*
 * Shows a dice result: bindContentView reads the point from either a CommonTextMsg with
 * ComMsgExtData or a LiveDiceMsg, then either plays a roll animation once or shows the static
 * face. A "tag_dice" key in the message's local extension marks a roll that still has to be
 * animated. That key is removed before the animation starts. When the animation reports its
 * result, the shortened map is saved back through MsgService, so later binds show the face
 * directly.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.msg.ComMsgExtData;

import java.util.Iterator;
import java.util.Map;

/**
 * 骰子点数消息
 */
public class MsgViewHolderDice extends MsgViewHolderBase {
    private ImageView iv_dice;

    public MsgViewHolderDice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_dice = findViewById(R.id.diceView);
    }

    @Override
    protected void bindContentView() {
        // Clearing the image first keeps a reused view from showing an earlier face when this
        // message yields no point.
        iv_dice.setImageResource(0);
        final BaseCustomMsg attachment = (BaseCustomMsg) message.getAttachment();
        if (attachment == null) {
            return;
        }
        int dicePoint = 0;
        if (attachment instanceof CommonTextMsg) {
            CommonTextMsg msg = (CommonTextMsg) attachment;
            if (msg.datas != null && msg.datas instanceof ComMsgExtData) {
                dicePoint = ((ComMsgExtData) msg.datas).realmGet$dicePoint();
            }
        } else if (attachment instanceof LiveDiceMsg) {
            dicePoint = ((LiveDiceMsg) attachment).dicePoint;
        }
        // 0 means no point: it stays 0 for other attachment types or a missing payload, and the
        // view is then left empty.
        if (dicePoint == 0) {
            return;
        }
        final Map localExtension = message.getLocalExtension();
        boolean roll=false;
        if (localExtension != null) {
            Iterator<String> it = localExtension.keySet().iterator() ;
            // roll is overwritten for each key, but the loop breaks as soon as it becomes true, so
            // it ends true only if some key equals "tag_dice"; e.g. keys {"a","tag_dice"} lose
            // "tag_dice" and leave {"a"}.
            while (it.hasNext()){
                String key = it.next(); //获取key
                roll = "tag_dice".equals(key);
                if (roll) {
                    it.remove();
                    break;
                }
            }
        }
        if (roll) {
            AnimationUtil.rollDice(iv_dice, ScreenUtils.dp2px(60f), dicePoint, new AnimationUtil.DiceResultListener() {
                @Override
                public void onDiceResult() {
                    message.setLocalExtension(localExtension);
                    NIMClient.getService(MsgService.class).updateIMMessage(message); // 更新消息状态
                }

                public void onDiceAnimFinish() {

                }
            });
        } else {
            iv_dice.setImageResource(AnimationUtil.getDiceFaceRes(dicePoint));
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.shake_sieves_item;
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
