/*
 * Binds one party enrollment per row: the applicant's avatar and nickname, plus either the two
 * action buttons or a single agreed or refused status text, chosen from is_agree. Taps on both
 * buttons are passed on as child clicks to whatever listens on the adapter.
 */
package cn.galnenix.ss.module.lug;

import android.view.View;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.Enroll;

public class BMPartyAdapter  extends BaseQuickAdapter {
    public BMPartyAdapter() {
        super(R.layout.item_bm_party);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to Enroll, so only Enroll objects may be put into this adapter's
        // data.
        convertEnroll(helper, (Enroll) item);
    }

    protected void convertEnroll(BaseViewHolder baseViewHolder, Enroll enroll) {
        if (enroll != null) {
            RoundedImageView riv_photo=baseViewHolder.getView(R.id.iv_photo);
            TextView name=baseViewHolder.getView(R.id.iv_name);
            TextView ok=baseViewHolder.getView(R.id.ok_text);
            TextView jj=baseViewHolder.getView(R.id.jj_text);
            // The layout's original jj_text label is saved once in the view's own tag. A recycled
            // row that showed a status can then get its button text back when it is rebound to an
            // undecided enrollment.
            if (jj.getTag(R.id.jj_text) == null) {
                jj.setTag(R.id.jj_text, jj.getText());
            }
            // "1" and "2" hide ok_text and turn jj_text into a status label. Any other value
            // shows ok_text and restores the layout's jj_text.
            if(enroll.is_agree.equals("1")){
                ok.setVisibility(View.GONE);
                jj.setText("已同意");
            }else if(enroll.is_agree.equals("2")){
                ok.setVisibility(View.GONE);
                jj.setText("已拒绝");
            }else{
                ok.setVisibility(View.VISIBLE);
                jj.setText((CharSequence) jj.getTag(R.id.jj_text));
            }
            GlideLoader.load2(enroll.avatar,riv_photo);
            name.setText(enroll.nickname);
            baseViewHolder.addOnClickListener(R.id.ok_text);
            baseViewHolder.addOnClickListener(R.id.jj_text);
        }

    }

}
