package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;

import java.util.List;

/**
 * A call record in the chat: a video or phone icon and how the call ended, or how long it lasted
 * when it was answered.
 */
public class MsgViewHolderNertcCall extends MsgViewHolderBase {

    /** NetCallAttachment types. */
    private static final int TYPE_AUDIO = 1;
    /** NetCallAttachment statuses. */
    private static final int STATUS_COMPLETED = 1;
    private static final int STATUS_CANCELED = 2;
    private static final int STATUS_REJECTED = 3;
    private static final int STATUS_TIMEOUT = 4;
    private static final int STATUS_BUSY = 5;

    private ImageView typeView;
    private TextView stateView;

    public MsgViewHolderNertcCall(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_nertc_call;
    }

    @Override
    protected void inflateContentView() {
        typeView = findViewById(R.id.iv_call_type);
        stateView = findViewById(R.id.tv_call_state);
    }

    @Override
    protected void bindContentView() {
        NetCallAttachment attachment = (NetCallAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        typeView.setImageResource(attachment.getType() == TYPE_AUDIO ? R.drawable.ic_msg_call_audio : R.drawable.ic_msg_call_video);
        String text;
        switch (attachment.getStatus()) {
            case STATUS_COMPLETED:
                text = context.getString(R.string.msg_call_duration, TimeUtil.secToTime(totalDuration(attachment)));
                break;
            case STATUS_CANCELED:
                text = context.getString(isReceivedMessage() ? R.string.msg_call_canceled_by_peer : R.string.msg_call_canceled);
                break;
            case STATUS_REJECTED:
                text = context.getString(isReceivedMessage() ? R.string.msg_call_rejected : R.string.msg_call_rejected_by_peer);
                break;
            case STATUS_TIMEOUT:
                text = context.getString(isReceivedMessage() ? R.string.msg_call_missed : R.string.msg_call_no_answer);
                break;
            case STATUS_BUSY:
                text = context.getString(R.string.msg_call_busy);
                break;
            default:
                text = context.getString(R.string.msg_call_unknown);
                break;
        }
        stateView.setText(text);
        stateView.setOnLongClickListener(longClickListener);
    }

    /** The longest of the participants' durations, in seconds. */
    private static int totalDuration(NetCallAttachment attachment) {
        int seconds = 0;
        List<NetCallAttachment.Duration> durations = attachment.getDurations();
        if (durations != null) {
            for (NetCallAttachment.Duration duration : durations) {
                seconds = Math.max(seconds, duration.getDuration());
            }
        }
        return seconds;
    }
}
