/*
 * Shows a list dialog with three fixed choices and reports the first two to an
 * AvatarActionListener. onCreate inflates the layout, binds the labels to the list through a
 * CommonAdapter and registers the dialog as the item click handler. onItemClick maps the tapped
 * position to a listener call and closes the dialog, and show resizes the window after it is
 * displayed.
 */
package cn.galnenix.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.app.base.CommonAdapter;
import cn.galnenix.app.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 选择头像弹框
 */
public class AvatarPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final Context context;
    private ListView listView;
    private TextView tvTitle;
    /**
     * Optional; while it is null, item taps are ignored and the dialog stays open.
     */
    private AvatarActionListener listener;

    public void setListener(AvatarActionListener listener) {
        this.listener = listener;
    }

    public AvatarPickerDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectacatar_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        listView = findViewById(R.id.lv_avatar);
        tvTitle = findViewById(R.id.title);

        // The order matters: onItemClick maps position 0 to onPickFromAlbum and position 1 to
        // onTakePhoto, while position 2 only dismisses.
        List<String> labels = Arrays.asList("从相册选择", "拍照", "取消");
        listView.setAdapter(new CommonAdapter<String>(context, labels) {
            @Override
            public void convert(ViewHolder holder, int position, String item) {
                holder.setText2(R.id.tv_text, item);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_avatar;
            }
        });
        listView.setOnItemClickListener(this);
    }

    /**
     * Has effect only after onCreate has found tvTitle; a call before the first show is silently
     * dropped.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        switch (position) {
            case 0:
                listener.onPickFromAlbum();
                break;
            case 1:
                listener.onTakePhoto();
                break;
        }
        // Reached for every position when a listener is set, including the third item, which
        // matches no case.
        dismiss();
    }

    public interface AvatarActionListener {
        void onPickFromAlbum();

        void onTakePhoto();
    }

    @Override
    public void show() {
        super.show();
        // Requires the constructor context to be an Activity, otherwise the cast throws.
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Uses integer math: a display 1080 pixels wide gives 1080 * 3 / 4 = 810 pixels.
        attributes.width = defaultDisplay.getWidth() * 3 / 4;
        getWindow().setAttributes(attributes);
    }
}
