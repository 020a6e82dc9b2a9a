/*
 * Test screen for the gift combo animation: each of seven buttons sends a sample gift whose count
 * is the button's own label. sendTestGift parses the label, fills a GiftModel with fixed sample
 * sender, receiver and images, and hands it to the GiftComboLayout.
 */
package cn.galnenix.ss.dialog.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.apppublicmodule.anim.gift.GiftComboLayout;
import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftAnimTestActivity extends BaseActivity{


    @BindView(R.id.v_gift)
    GiftComboLayout vGift;

    @BindView(R.id.et_num)
    EditText etNum;

    @Override
    @OnClick({R.id.btn_1, R.id.btn_30, R.id.btn_188, R.id.btn_520, R.id.btn_1314, R.id.btn_3344, R.id.btn_9999})
    public void onClick(View view) {
        // The cast relies on each listed id being a Button in the layout.
        sendTestGift((Button) view);


    }

    private void sendTestGift(Button btn) {


        String text = btn.getText().toString();


        // An empty label counts as 1; a non-numeric label throws NumberFormatException.
        int giftCount = Integer.parseInt(TextUtils.isEmpty(text) ? "1" : text);

        // generateViewId returns a new value on each call, so each press gives the gift a fresh
        // id.
        String cid = String.valueOf(View.generateViewId());

        GiftModel giftModel = new GiftModel();
        giftModel.image    = "https://gifts.example/uploads/gift/202005/15/37d9102eb0fe3e5f.png";
        giftModel.receiveUserName="啊啊啊啊";
        giftModel.sendUserName="测试用户";
        giftModel.giftCount = giftCount;
        giftModel.multi_amount = 1;
        giftModel.sendUserPic = "https://avatars.example/iconurl/202004/30/6722a19fbcfdf72e.png?x-oss-process=image/resize,w_720";
        giftModel.id = cid;


        vGift.addGift(giftModel);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_gift_anim_test;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }
}
