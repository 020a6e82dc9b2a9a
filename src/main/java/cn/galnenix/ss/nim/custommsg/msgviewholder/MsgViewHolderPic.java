/*
 * Shows a picture message as a fixed-size rounded image and opens it in PhotoViewActivity when
 * tapped. bindContentView sizes the view from the screen width and loads pic_url at that size. On
 * tap, it packs the single URL into a one-element Plist list and sends that list as JSON.
 */
package cn.galnenix.ss.nim.custommsg.msgviewholder;

import android.content.Intent;
import android.view.View;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.mine.PhotoViewActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.rabbit.custommsg.msg.PicChatMsg;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderPic extends MsgViewHolderBase{

    private RoundedImageView iv_photo;

    public MsgViewHolderPic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        iv_photo = findViewById(R.id.iv_photo);
    }

    @Override
    protected void bindContentView() {
        final PicChatMsg msg = (PicChatMsg) message.getAttachment();
        int halfWidth = ScreenUtils.screenWidth / 2;
        // The image is half the screen wide and 1.4 times that tall; a 1080 px screen gives 540 by
        // 756 px, with the float product truncated to int.
        int height = (int) ((float)halfWidth * 1.4f);

        setLayoutParams(halfWidth, height, iv_photo);
        GlideLoader.loadSized(msg.pic_url, iv_photo, height, halfWidth);
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Plist> picUrlList = new ArrayList<>();
                Plist plist = new Plist();
                plist.realmSet$src(msg.pic_url);
                picUrlList.add(plist);
                Intent intent = new Intent(context, PhotoViewActivity.class);
                // The viewer gets type 2, starting position 0 in the one-item list, and isMe
                // false, with the JSON list under dataList.
                intent.putExtra("type", 2);
                intent.putExtra("position", 0);
                intent.putExtra("isMe", false);
                intent.putExtra("dataList", JsonUtil.toJson(picUrlList));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_adapter_pic;
    }

}
