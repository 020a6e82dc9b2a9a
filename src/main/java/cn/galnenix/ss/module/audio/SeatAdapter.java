/*
 * Binds audio-room seat cells laid out four to a row. A full bind picks the seat image from the
 * seat status and user, and sizes the cell. A bind that carries payload 1 only drives the speaking
 * wave from the item's speakVolume, and then resets that volume to 0. Cell and avatar sizes are
 * computed once from the screen width and shared by every bind.
 */
package cn.galnenix.ss.module.audio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.base.BaseCustomQuickAdapter;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.live.audio.AudioSeatInfo;

import java.util.List;

public class SeatAdapter extends BaseCustomQuickAdapter {
    private final int size;
    private final int contentSize;

    /**
     * Example: on a 1080 px screen where dp2px(125) is 375, size is 1080 / 4 = 270 and contentSize
     * is (1080 - 375) / 4 = 176 after integer division.
     */
    SeatAdapter() {
        super(R.layout.item_seat_layout);
        int screenSize = ScreenUtils.screenWidth;
        this.size = screenSize / 4;
        this.contentSize = (screenSize - ScreenUtils.dp2px(125.0F)) / 4;
    }

    protected void bindSeat(MViewHolder helper, AudioSeatInfo item) {
        if (item == null) {
            return;
        }

        WaveView waveView = helper.getView(R.id.v_wave);// 声波
        // The wave starts at the avatar size, converted from pixels to dp, and its view is sized
        // to fill the whole cell.
        waveView.setInitialRadius(ScreenUtils.px2dp(contentSize));
        ViewGroup.LayoutParams wLp = waveView.getLayoutParams();
        wLp.width = wLp.height = size;

        final List<Object> payloads = helper.getPayloads();
        // 处理部分更新, 主要是处理语音波
        if (!payloads.isEmpty()) {
            for (int i = 0; i < payloads.size(); i++) {
                Object payload = payloads.get(i);
                // Only payload 1 is acted on, so any other payloads in the list are ignored.
                if (payload != null && payload instanceof Integer && (int) payload == 1) {// 改变麦位ui，更新音量
                    if (item.speakVolume > 0) {// 之前已经开麦，更新话音动画
                        if (item.seatUser == null || TextUtils.isEmpty(item.seatUser.avatar)
                                || item.status != 1) { // 被抱麦或者是关麦，停止话音动画
                            // Returns without touching the wave's visibility, but still clears the
                            // volume so it is not replayed on the next payload bind.
                            item.speakVolume = 0;
                            return;
                        }
                        waveView.setSpeakVolume(item.speakVolume);
                        waveView.setVisibility(View.VISIBLE);
                        // Zeroing marks this volume as shown, so the next payload bind hides the
                        // wave unless a new volume has been set.
                        item.speakVolume = 0;
                    } else {
                        waveView.setVisibility(View.GONE);
                    }
                }
            }

        } else { // 全量更新麦位ui
            ImageView ivSeat = helper.getView(R.id.iv_seat);

            // Status 3 shows the locked image. Status 1 with a user whose id is neither empty nor
            // "0" shows the round avatar. Any other case stops the wave and shows the add-seat
            // image.
            if (item.status == 3) {
                ivSeat.setImageResource(R.drawable.ic_audio_seat_locked);

            } else if (item.status == 1 && item.seatUser != null &&
                    !TextUtils.isEmpty(item.userid) && !"0".equals(item.userid)) {
                GlideLoader.loadCircle(item.seatUser.avatar, ivSeat);

            } else {
                waveView.stop();
                GlideLoader.load(R.drawable.ic_audio_seat_add, ivSeat);
            }

            ViewGroup.LayoutParams lp = helper.getView(R.id.item_seat).getLayoutParams();
            lp.height = lp.width = size;

            ViewGroup.LayoutParams ivLp = ivSeat.getLayoutParams();
            ivLp.width = ivLp.height = contentSize;

            // Registers the seat image so taps on it reach the adapter's item-child click
            // callback.
            helper.addOnClickListener(R.id.iv_seat);

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Casts the holder to MViewHolder because bindSeat reads the partial-update payloads from
        // it.
        bindSeat((MViewHolder) baseViewHolder, (AudioSeatInfo) item);
    }
}
