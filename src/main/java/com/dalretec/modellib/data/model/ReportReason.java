package com.dalretec.modellib.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A reason a user can pick when reporting someone; type is what the report request sends.
 */
public class ReportReason {

    public final int type;

    public final String content;

    public ReportReason(int type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * The reasons offered, in the order shown; a new list on every call.
     */
    public static List<ReportReason> get() {
        List<ReportReason> reasons = new ArrayList<>();
        reasons.add(new ReportReason(1, "色情低俗"));
        reasons.add(new ReportReason(2, "广告骚扰"));
        reasons.add(new ReportReason(3, "诈骗"));
        reasons.add(new ReportReason(4, "辱骂攻击"));
        reasons.add(new ReportReason(5, "政治敏感"));
        reasons.add(new ReportReason(6, "冒充他人"));
        reasons.add(new ReportReason(7, "其他"));
        return reasons;
    }

    /**
     * The text a plain list adapter shows for the reason.
     */
    @Override
    public String toString() {
        return content;
    }
}
