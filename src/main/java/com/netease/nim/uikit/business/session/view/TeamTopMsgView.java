package com.netease.nim.uikit.business.session.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.model.msg.TeamMsgInfo;

/**
 * The pinned message bar of a team room.
 */
public class TeamTopMsgView extends FrameLayout {

    private final TextView content;

    public TeamTopMsgView(Context context) {
        this(context, null);
    }

    public TeamTopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.nim_team_top_msg_view, this, true);
        content = findViewById(R.id.tv_top_msg);
    }

    public void setData(TeamMsgInfo info) {
        content.setText(info == null || info.msg == null ? "" : info.msg);
    }
}
