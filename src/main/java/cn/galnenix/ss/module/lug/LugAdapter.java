/*
 * Renders one party card per LugModel: the cover image, title, city, a start-end time line and a
 * nested list of tags. Tags arrive as one comma-separated string and are split into items for a
 * LugTagAdapter inside each card.
 */
package cn.galnenix.ss.module.lug;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.widget.MyLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.dynamic.LugModel;

import java.util.ArrayList;
import java.util.List;

public class LugAdapter extends BaseQuickAdapter {
    public LugAdapter() {
        super(R.layout.item_lug_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertLugModel(helper, (LugModel) item);
    }

    protected void convertLugModel(BaseViewHolder baseViewHolder, LugModel lugModel){
        TextView title=baseViewHolder.getView(R.id.tv_title);
        TextView city=baseViewHolder.getView(R.id.tv_city);
        TextView time=baseViewHolder.getView(R.id.tv_time);
        ImageView bg_img=baseViewHolder.getView(R.id.bg_img);
        RecyclerView rv_tag=baseViewHolder.getView(R.id.rv_tag);
        String tags=lugModel.party_tags;
        Log.d("wwwdd", "convert: "+tags);
        // Null or empty tags hide the nested list. Otherwise a fresh LugTagAdapter and layout
        // manager are attached on every bind, so a recycled card never shows the previous item's
        // tags.
        if(TextUtils.isEmpty(tags)){
            rv_tag.setVisibility(View.GONE);
        }else {
            rv_tag.setVisibility(View.VISIBLE);
            LugTagAdapter lugTagAdapter = new LugTagAdapter();
            rv_tag.setLayoutManager(new MyLayoutManager());
            rv_tag.setAdapter(lugTagAdapter);
            // String.split drops trailing empty pieces: "music,food," yields two tags, while
            // "music,,food" yields three, one of them empty.
            String[] split=tags.split(",");
            List<String> tagList=new ArrayList<>();
            for(int i=0;i<split.length;i++){
                tagList.add(split[i]);
            }
            lugTagAdapter.setNewData(tagList);
            lugTagAdapter.notifyDataSetChanged();
        }
        GlideLoader.load2(lugModel.party_cover_pic,bg_img);
        title.setText(lugModel.party_title);
        city.setText(lugModel.party_city);
        // For example, start "19:00" and end "22:00" display as "19:00-22:00"; a null field shows
        // as "null".
        time.setText(lugModel.party_start_time+"-"+lugModel.party_end_time);

    }

}
