/*
 * Wraps an inflated title, content and button layout in a dimmed CustomPopWindow that is shown
 * centered over a given view. The constructor builds the window once, the chainable setters fill
 * the views, and show and dismiss control visibility.
 */
package cn.galnenix.ss.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.widget.CustomPopWindow;

public class CommonPopup {

    private final TextView title_tv;
    private final TextView content_tv;
    private final Button button;
    private final CustomPopWindow customPopWindow;

    public CommonPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, false);
        title_tv = view.findViewById(R.id.title_tv);
        content_tv = view.findViewById(R.id.content_tv);
        button = view.findViewById(R.id.btn_tv);

        // The width is the window width less 80 dp, the height wraps the content, and the
        // background is dimmed to half opacity.
        customPopWindow = new CustomPopWindow.Builder(context)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(view)
                .setSize(DisplayUtils.getWindowWidth(context) - DisplayUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();

    }

    public CommonPopup setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    public CommonPopup setContent(String content) {
        content_tv.setText(content);
        return this;
    }

    public CommonPopup setButton(String name, View.OnClickListener listener) {
        button.setText(name);
        // The caller's listener runs first and the popup then closes itself, so the listener must
        // not be null or the click throws.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dismiss();
            }
        });
        return this;
    }

    /**
     * Centers the popup with zero offsets; the given view serves only as the anchor.
     */
    public void show(View view) {
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }
}
