package cn.galnenix.ss.module.blogs;

import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;

import android.text.TextUtils;

/**
 * Keeps the post red dots that arrive as TOOLTIP_DOT notifications: the count of new posts from
 * followed users, and the latest interaction notice (who acted on one of my posts). The blog
 * screen registers as listener while it is shown.
 */
public class BlogUnreadManager {

    public interface BlogUnreadListener {
        /**
         * @return false when the followed-posts tab is showing, so the count needn't be kept
         */
        boolean onBlogFocusUnread(int unread);

        void onBlogNewsUnread(ToolTipsMsg msg);
    }

    private static volatile BlogUnreadManager instance;

    private BlogUnreadListener listener;
    private int focusUnread;
    private ToolTipsMsg newsMsg;

    private BlogUnreadManager() {
    }

    public static BlogUnreadManager getInstance() {
        if (instance == null) {
            synchronized (BlogUnreadManager.class) {
                if (instance == null) {
                    instance = new BlogUnreadManager();
                }
            }
        }
        return instance;
    }

    public void setUnreadListener(BlogUnreadListener listener) {
        this.listener = listener;
        if (listener != null && newsMsg != null) {
            listener.onBlogNewsUnread(newsMsg);
        }
    }

    /**
     * A notice with text is an interaction notice; one without is the new-post count of followed users.
     */
    public void onNewMessage(ToolTipsMsg msg) {
        if (msg == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg.content)) {
            newsMsg = msg;
            if (listener != null) {
                listener.onBlogNewsUnread(msg);
            }
        } else {
            focusUnread = Math.max(0, msg.number);
            if (listener != null && !listener.onBlogFocusUnread(focusUnread)) {
                focusUnread = 0;
            }
        }
    }

    public int getFocusUnread() {
        return focusUnread;
    }

    public void clearFocusUnread() {
        focusUnread = 0;
    }

    public ToolTipsMsg getNews() {
        return newsMsg;
    }

    public void clearNews() {
        newsMsg = null;
    }

    public void release() {
        listener = null;
    }
}
