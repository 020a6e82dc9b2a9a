/*
 * Opens a random box on the server and shows what it contained. The box id comes from the boxid
 * query parameter of the deep-link Uri. run() subscribes to UserBiz.openRandomBox, sends a success
 * through handleResult into a prize dialog, and shows a failure as a toast with the error message.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RandomBoxPrizeResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import cn.galnenix.ss.Navigator;

public class OpenRandomBoxAction extends BaseAction2 {
    private final String boxId;

    public static OpenRandomBoxAction fromUri(Activity activity, Uri uri) {
        return new OpenRandomBoxAction(activity, uri);
    }

    public OpenRandomBoxAction(Activity activity, Uri uri) {
        super(activity);
        // The id is read once in the constructor, so a Uri without boxid gives a null id that is
        // passed straight to openRandomBox.
        boxId = uri.getQueryParameter("boxid");
    }

    @Override
    public void run() {
        UserBiz.openRandomBox(boxId).subscribeWith(new BaseRequestObserver<RandomBoxPrizeResult>() {
            @Override
            public void onSafeNext(RandomBoxPrizeResult result) {
                handleResult(result);
            }

            public void handleResult(RandomBoxPrizeResult result) {
                super.onSafeNext(result);
                // The dialog is skipped when the activity is finishing by the time the response
                // arrives.
                if (context != null && !context.isFinishing()) {
                    Navigator.showPrizeDialog(context, result);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showPlainToast(msg);
            }
        });
    }
}
