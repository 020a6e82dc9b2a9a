/*
 * Shows another user's album as a read-only grid of three columns. The album arrives as a JSON
 * string in the album_photo extra and is parsed into Plist items for the adapter. Tapping a photo
 * hands the same raw string on, together with the tapped position, to open PhotoViewActivity.
 * Nothing here uploads, deletes or reorders photos.
 */
package cn.galnenix.ss.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.mine.adapter.ManageAdapter;
import cn.galnenix.ss.widget.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class ManageFPhotoActivity extends BaseActivity {

    @BindView(R.id.rv_manage_list)
    RecyclerView rv_manage_list;
    List<Plist> plists;
    private ManageAdapter adapter;


    private List<LocalMedia> picList;
    String albumPhoto;


    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        // gender is 2 when the extra is absent; 2 selects the first title string, and any other
        // value selects the second.
        int gender = getIntent().getIntExtra("gender", 2);

        getTitleBar()
                .setTitleAndBack(gender == 2?"她的照片" : "他的照片",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });


        picList = new ArrayList<>();
        albumPhoto = getIntent().getStringExtra("album_photo");
        initPhotoList();
    }



    private void initPhotoList() {
        // With no album the grid is left without a layout manager or adapter, so nothing is shown
        // and taps have nothing to handle.
        if(TextUtils.isEmpty(albumPhoto)){
            return;
        }

        plists = JsonUtil.parseList(albumPhoto, Plist.class);
        adapter = new ManageAdapter();
        adapter.setNewData(plists);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_manage_list.setLayoutManager(layoutManager);
        rv_manage_list.setAdapter(adapter);
        // The span of 3 matches the layout manager above, and the 2dp gap is converted to pixels
        // first.
        rv_manage_list.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dp2px(2f), true));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The viewer gets the original JSON string rather than the parsed plists, so
                // position has to index the same order as the list shown in this grid.
                Intent intent = new Intent(getMContext(), PhotoViewActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("position", position);
                intent.putExtra("isMe", false);
                intent.putExtra("dataList", albumPhoto);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();

    }


}
