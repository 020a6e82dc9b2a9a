/*
 * Reads a type query parameter from a deep-link Uri and, when run, asks the server for a fast
 * video check only if type is "video". The asynchronous result goes from onSafeNext into
 * handleResult, which runs the base observer's handling first. It then opens the fast video room
 * with the returned room name and state, but only if the activity is still alive and a result came
 * back.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.Navigator;

public class FastVideoCheckAction extends BaseAction2 {
    private final String type;

    public static FastVideoCheckAction fromUri(Activity activity, Uri uri) {
        String type = uri.getQueryParameter("type");
        return new FastVideoCheckAction(activity, type);
    }

    private FastVideoCheckAction(Activity activity, String type) {
        super(activity);
        this.type = type;
    }

    @Override
    public void run() {
        // Putting the constant first in equals means a missing type parameter (null) does nothing
        // instead of throwing.
        if ("video".equals(type)) {
            UserBiz.checkFastAv(null).subscribe(new BaseRequestObserver<FastCheckResult>() {
                @Override
                public void onSafeNext(FastCheckResult result) {
                    handleResult(result);
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                public void handleResult(FastCheckResult result) {
                    super.onSafeNext(result);
                    if (context != null && !context.isFinishing() && result != null) {
                        Navigator.showFastVideoRoom(context, result.roomName, result.state);
                    }
                }
            });
        }
    }
}
