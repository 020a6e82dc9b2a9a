package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The extra figures of the mine page: balance, VIP and earnings texts, the call switch and the
 * dots of the task and greeting rows. The texts may carry HTML.
 */
public class UserExtInfo {

    @SerializedName("gold_balance")
    public String gold_balance;

    @SerializedName("is_vip")
    public String is_vip;

    @SerializedName("myEarning")
    public MyEarning myEarning;

    /**
     * Video calls: "1" accepted, "2" do not disturb.
     */
    @SerializedName("callaccept")
    public String callaccept;

    @SerializedName("task_tip")
    public String task_tip;

    /**
     * "1" shows the dot of the task row.
     */
    @SerializedName("taskCenterTip")
    public String taskCenterTip;

    /**
     * 1 shows the dot of the greeting row.
     */
    @SerializedName("my_say_hello_dot")
    public int my_say_hello_dot;

    /**
     * A woman's earnings: the points, their value, and the boost; a speed that is empty or
     * contains "暂无" means no boost.
     */
    public static class MyEarning {

        @SerializedName("shell")
        public String shell;

        @SerializedName("evaluation")
        public String evaluation;

        @SerializedName("speed")
        public String speed;
    }
}
