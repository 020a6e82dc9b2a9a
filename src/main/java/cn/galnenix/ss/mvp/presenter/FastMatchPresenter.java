package cn.galnenix.ss.mvp.presenter;

import com.pingan.baselibs.base.mvp.presenter.BasePresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.Map;

import cn.galnenix.ss.mvp.view.PromptView;

public class FastMatchPresenter extends BasePresenter<PromptView> {
    public FastMatchPresenter(PromptView view) {
        super(view);
    }

    public void sendFastAvInvite(String otherId,final String matchtype){
        addSubscribe(UserBiz.dealFastAvMatch(otherId,"video_joinroom_invite",matchtype).subscribeWith(new BaseRequestObserver<Map<String,String>>() {
            @Override
            public void onSafeNext(Map<String,String> response) {
                super.onSafeNext(response);
                // A non-null reply shows whatever the "to_audio_edition" entry holds, which is
                // null if that key is absent. A null reply shows "1.0" only when matchtype is "1";
                // otherwise nothing is shown. Errors are not passed to the view.
                if(response != null){
                    mView.showPrompt(response.get("to_audio_edition"));
                }else{
                    if("1".equals(matchtype)){
                        mView.showPrompt("1.0");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        }));
    }
}
