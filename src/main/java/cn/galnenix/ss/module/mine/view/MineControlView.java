/*
 * Stacks one MineBaseView per MenuEntity vertically, in list order, and forwards a UserExtInfo to
 * every row so each one refreshes its own hints.
 */
package cn.galnenix.ss.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

import java.util.List;

public class MineControlView extends LinearLayout {

    public MineControlView(Context context) {
        this(context, null);
    }

    public MineControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        initView();
    }

    private void initView() {

    }

    /**
     * Appends rows without removing existing ones; an empty list adds nothing.
     */
    public void setMenuData(List<MenuEntity> data) {
        for (MenuEntity entity : data) {
            setMenu(entity);
        }
    }

    public void setMenu(MenuEntity entity) {
        MineBaseView view = new MineBaseView(getContext());
        view.setEntity(entity);
        addView(view);
    }

    /**
     * Each child is cast to MineBaseView, so only such rows may be added to this layout. Rows are
     * bound in display order.
     */
    public void bindExtInfo(UserExtInfo extInfo) {
        for (int i = 0; i < getChildCount(); i++) {
            MineBaseView view = (MineBaseView) getChildAt(i);
            view.bindExtInfo(extInfo);
        }
    }
}
