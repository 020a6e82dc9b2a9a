package cn.galnenix.ss.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list of profile info rows inside the scrolling edit screen: the list shows all rows at
 * full height and leaves scrolling to the screen around it.
 */
public class UserInfoLayoutManager extends LinearLayoutManager {

    public UserInfoLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
