package com.netease.nim.uikit.business.recent.qmui;

/**
 * One action revealed by swiping a row: its text, colours and padding. type is the caller's own
 * tag for the action.
 */
public class QMUISwipeAction {

    public final String text;
    public final int textSize;
    public final int textColor;
    public final int backgroundColor;
    public final int paddingStartEnd;
    public int type;

    private QMUISwipeAction(ActionBuilder builder) {
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.backgroundColor = builder.backgroundColor;
        this.paddingStartEnd = builder.paddingStartEnd;
    }

    public static class ActionBuilder {
        String text;
        int textSize;
        int textColor;
        int backgroundColor;
        int paddingStartEnd;

        public ActionBuilder text(String text) {
            this.text = text;
            return this;
        }

        public ActionBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public ActionBuilder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ActionBuilder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ActionBuilder paddingStartEnd(int paddingStartEnd) {
            this.paddingStartEnd = paddingStartEnd;
            return this;
        }

        public QMUISwipeAction build() {
            return new QMUISwipeAction(this);
        }
    }
}
