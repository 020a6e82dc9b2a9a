package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The @-mentions of the text being typed. A picked member (a result: extras "type", "userid",
 * "nick") is inserted as "@nick " at the cursor, or as "nick " after an "@" just typed; a
 * mention whose text is deleted or broken is dropped. getAllAitUserInfo lists the mentions
 * left in the text.
 */
public class AitManager implements TextWatcher {

    public static final int REQUEST_CODE = 16;
    public static final int TYPE_TEAM_MEMBER = 3;
    public static final int TYPE_ROBOT = 1;

    /**
     * Told when "@" is typed in a team, so that the screen may offer its members.
     */
    public interface AitJumpListener {
        void goAitActivity();
    }

    private final Context context;
    private final String teamId;
    private final boolean robot;
    private final AitJumpListener jumpListener;
    private final List<Mention> mentions = new ArrayList<>();
    private AitTextChangeListener listener;
    private int cursor;
    private boolean ignoreChange;
    /** Where the "@" that opened the member picker was typed, or -1. */
    private int typedAt = -1;

    public AitManager(Context context, String teamId, boolean robot) {
        this(context, teamId, robot, null);
    }

    public AitManager(Context context, String teamId, boolean robot, AitJumpListener jumpListener) {
        this.context = context;
        this.teamId = teamId;
        this.robot = robot;
        this.jumpListener = jumpListener;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public List<AitUserInfo> getAllAitUserInfo() {
        List<AitUserInfo> infos = new ArrayList<>();
        for (Mention mention : mentions) {
            infos.add(new AitUserInfo(mention.account, mention.name));
        }
        return infos;
    }

    public void reset() {
        mentions.clear();
        cursor = 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screens pass their own request codes (the club rooms' picker answers to 10).
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int type = data.getIntExtra("type", -1);
        String account = data.getStringExtra("userid");
        String name = data.getStringExtra("nick");
        if (TextUtils.isEmpty(account) || (type != TYPE_TEAM_MEMBER && type != TYPE_ROBOT)) {
            return;
        }
        boolean afterTypedAt = typedAt >= 0 && typedAt == cursor - 1;
        typedAt = -1;
        insertAit(account, TextUtils.isEmpty(name) ? account : name, cursor, afterTypedAt);
    }

    /**
     * Inserts a robot mention at start.
     */
    public void insertAitRobot(String account, String name, int start) {
        if (!robot) {
            return;
        }
        insertAit(account, name, start, false);
    }

    private void insertAit(String account, String name, int start, boolean afterTypedAt) {
        String text = (afterTypedAt ? "" : "@") + name + " ";
        for (Mention mention : mentions) {
            if (mention.start >= start) {
                mention.start += text.length();
            }
        }
        mentions.add(new Mention(account, name, afterTypedAt ? start - 1 : start, name.length() + 2));
        if (listener != null) {
            ignoreChange = true;
            listener.onTextAdd(text, start, text.length());
            ignoreChange = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cursor = start + count;
        if (ignoreChange) {
            return;
        }
        if (before > 0) {
            onDeleted(start, before);
        }
        if (count > 0) {
            onInserted(start, count);
            if (count == 1 && s.charAt(start) == '@' && teamId != null && jumpListener != null) {
                typedAt = start;
                jumpListener.goAitActivity();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void onInserted(int start, int count) {
        Iterator<Mention> it = mentions.iterator();
        while (it.hasNext()) {
            Mention mention = it.next();
            if (start > mention.start && start < mention.start + mention.length) {
                // Typing inside a mention breaks it.
                it.remove();
            } else if (start <= mention.start) {
                mention.start += count;
            }
        }
    }

    private void onDeleted(int start, int count) {
        int end = start + count;
        List<int[]> rests = new ArrayList<>();
        Iterator<Mention> it = mentions.iterator();
        while (it.hasNext()) {
            Mention mention = it.next();
            int mentionEnd = mention.start + mention.length;
            if (end <= mention.start) {
                mention.start -= count;
            } else if (start < mentionEnd) {
                // Part of the mention went: the rest of it goes too.
                it.remove();
                int restStart = Math.min(start, mention.start);
                int overlap = Math.min(end, mentionEnd) - Math.max(start, mention.start);
                int rest = mention.length - overlap;
                if (rest > 0 && listener != null) {
                    ignoreChange = true;
                    listener.onTextDelete(restStart, rest);
                    ignoreChange = false;
                    rests.add(new int[]{restStart, rest});
                }
            }
        }
        for (int[] r : rests) {
            for (Mention other : mentions) {
                if (other.start >= r[0] + r[1]) {
                    other.start -= r[1];
                }
            }
        }
    }

    private static class Mention {
        final String account;
        final String name;
        int start;
        final int length;

        Mention(String account, String name, int start, int length) {
            this.account = account;
            this.name = name;
            this.start = start;
            this.length = length;
        }
    }
}
