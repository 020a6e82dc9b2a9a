package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

/**
 * The "someone mentioned you" mark of a team's recent contact, kept in its extension.
 */
public class TeamMemberAitHelper {

    private static final String KEY_AIT = "ait";

    public static boolean hasAitExtension(RecentContact recent) {
        if (recent == null) {
            return false;
        }
        Map<String, Object> extension = recent.getExtension();
        return extension != null && Boolean.TRUE.equals(extension.get(KEY_AIT));
    }

    public static void setRecentContactAited(RecentContact recent) {
        Map<String, Object> extension = recent.getExtension();
        extension = extension == null ? new HashMap<String, Object>() : new HashMap<>(extension);
        extension.put(KEY_AIT, true);
        recent.setExtension(extension);
    }

    public static void clearRecentContactAited(RecentContact recent) {
        if (recent == null || recent.getExtension() == null) {
            return;
        }
        Map<String, Object> extension = new HashMap<>(recent.getExtension());
        extension.remove(KEY_AIT);
        recent.setExtension(extension);
    }

    /**
     * The digest with the "[someone @ you]" mark before it.
     */
    public static String getAitAlertString(String content) {
        String mark = NimUIKit.getContext() != null ? NimUIKit.getContext().getString(R.string.nim_recent_contact_ait) : "[@]";
        return mark + (content == null ? "" : content);
    }
}
