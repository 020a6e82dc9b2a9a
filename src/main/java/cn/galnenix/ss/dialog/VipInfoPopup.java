/*
 * Shows a dimmed, centered popup that describes one VIP benefit with a title, a description, extra
 * text and an optional image scaled to the popup width. The constructor inflates the layout,
 * builds the window and wires the close icon to dismiss. showInfo fills the views from an info
 * object each time and then displays the window, so one instance can be reused for different
 * items.
 */
package cn.galnenix.ss.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

public class VipInfoPopup {

    private final ImageView closeView;
    private final TextView title_tv;
    private final ImageView infoImage;
    private final TextView content_tv;
    private final TextView extendView;
    private final CustomPopWindow customPopWindow;
    private final Context mContext;

    public VipInfoPopup(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_info, null, false);
        title_tv = view.findViewById(R.id.title_tv);
        content_tv = view.findViewById(R.id.content_tv);
        closeView =  view.findViewById(R.id.close_iv);
        infoImage =  view.findViewById(R.id.info_iv);
        extendView = view.findViewById(R.id.ext_tv);

        customPopWindow = new CustomPopWindow.Builder(context)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(view)
                .setSize(DisplayUtils.getWindowWidth(context) - DisplayUtils.dp2px(context, 90), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * info must not be null, because its text fields are read directly.
     */
    public void showInfo(View parentView, VipBuyNoInfo.TabListDTO.LegalRightListDTO.OpenInfoDTO info) {
        title_tv.setText(info.title);
        content_tv.setText(info.describe);
        extendView.setText(info.extend);

        VipBuyNoInfo.TabListDTO.LegalRightListDTO.OpenInfoDTO.ImageDTO image = info.image;
        // Without an image or its URL, the image view keeps whatever it showed before.
        if (image != null && image.url != null) {
            int  targetWidth = DisplayUtils.getWindowWidth(mContext) - DisplayUtils.dp2px(mContext, 130);
            // Keeps the aspect ratio: with a targetWidth of 800 and a 600 by 300 image, the height
            // is 300 * 800 / 600 = 400. Multiplying first avoids losing precision in the integer
            // division.
            int  targetHeight = image.h * targetWidth / image.w;
            GlideLoader.loadSized(image.url, infoImage, targetHeight, targetWidth);
        }

        customPopWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);

    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
