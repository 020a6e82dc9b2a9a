package com.pingan.baselibs;

/**
 * Unread message counts shared between the message list and the screens that show them.
 */
public class Unread {

    public static class UnreadManager {

        private static final UnreadManager INSTANCE = new UnreadManager();

        private int firstItemUnread;
        private int totalUnread;

        private UnreadManager() {
        }

        public static UnreadManager getInstance() {
            return INSTANCE;
        }

        public void setFirstItemUnread(int firstItemUnread) {
            this.firstItemUnread = firstItemUnread;
        }

        public int getFirstItemUnread() {
            return firstItemUnread;
        }

        public void setTotalUnread(int totalUnread) {
            this.totalUnread = totalUnread;
        }

        public int getTotalUnread() {
            return totalUnread;
        }
    }
}
