/*
 * Starts FishActivity with an explicit intent and then records a GAME_POP_UP click event through
 * UMengAgentUtil.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.content.Intent;

import cn.galnenix.ss.web.FishActivity;

import com.dalretec.modellib.util.UMengAgentUtil;

public class OpenFishActivityAction extends BaseAction2 {
    private  OpenFishActivityAction(Activity activity) {
        super(activity);
    }

    public static OpenFishActivityAction create(Activity activity){
        return new OpenFishActivityAction(activity);
    }
    @Override
    public void run() {
        Intent intent = new Intent(context, FishActivity.class);
        context.startActivity(intent);
        // The event is logged after startActivity, so it is recorded only when the launch call
        // returned without throwing.
        UMengAgentUtil.addMobileClickAgent(context, "GAME_POP_UP");
    }

}
