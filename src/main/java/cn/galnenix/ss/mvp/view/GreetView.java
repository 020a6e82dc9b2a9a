/*
 * Ends a greeting screen's loading state and passes it a GreetHelloResult.
 */
package cn.galnenix.ss.mvp.view;

import com.pingan.baselibs.base.mvp.view.BaseView;
import com.dalretec.modellib.data.model.GreetHelloResult;

public interface GreetView extends BaseView {
    void hideGreetLoading();

    void showGreetHello(GreetHelloResult result);
}
