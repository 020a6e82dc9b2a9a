/*
 * Shows the user's photos full screen, one per page, and deletes the photo on screen after the
 * user confirms. The photo list arrives as JSON in the launching intent together with a start
 * position. A horizontal RecyclerView with a PagerSnapHelper pages through the list, and a scroll
 * listener keeps currentPosition on the page in view. Confirming a delete sends a one-entry change
 * list to PhotoPresenter and removes the page locally. The presenter answers through
 * showPhotoList, which returns the server's updated list to the caller as the activity result, or
 * through managePhotoError.
 */
package cn.galnenix.ss.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.dynamic.VerticalRecyclerView;
import cn.galnenix.ss.module.mine.adapter.PhotoViewAdapter;
import cn.galnenix.ss.mvp.presenter.PhotoPresenter;
import cn.galnenix.ss.mvp.view.PhotoManageView;

import com.google.gson.Gson;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class DeletePhotosActivity extends BaseActivity implements PhotoManageView {

    @Override
    protected boolean showTitleBar() {
        return false;
    }
    @BindView(R.id.rv_delete_list) VerticalRecyclerView rv_delete_list;
    @BindView(R.id.tv_delete_name) TextView tv_delete_name;
    @BindView(R.id.tv_delete_report) TextView tv_delete_report;
    /**
     * The launching intent, kept so that showPhotoList can put the updated list into it and return
     * it with setResult.
     */
    Intent intent;
    List<Plist> plists;
    private PhotoViewAdapter photoAdapter;
    String photoListJson;
    private PhotoPresenter presenter;
    private LoginInfo loginInfo;
    private LoadingDialog2 mLoadingDialog;
    /**
     * Number of adapter items just before the most recent delete; showPhotoList reads it to tell
     * whether the removed photo was the only one.
     */
    private int count;
    /**
     * Adapter index of the page on screen. It starts at the intent's position extra and is updated
     * while scrolling.
     */
    int currentPosition;

    @Override
    public int getContentViewId() {
        isStatusBarTextBlack=false;
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_delete_photos;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        loginInfo = UserBiz.getLoginInfo();
        mLoadingDialog = new LoadingDialog2(this);
        presenter = new PhotoPresenter();
        presenter.attachView(this);
        intent = getIntent();
        photoListJson = intent.getStringExtra("photoList");
        currentPosition = intent.getIntExtra("position",0);
        plists = JsonUtil.fromJsonList(photoListJson, Plist.class);
        photoAdapter = new PhotoViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        rv_delete_list.setLayoutManager(layoutManager);
        photoAdapter.setNewData(plists);
        rv_delete_list.setAdapter(photoAdapter);
        // PagerSnapHelper makes each fling settle on a single photo, so the page in view is the
        // one a delete removes.
        new PagerSnapHelper().attachToRecyclerView(rv_delete_list);
        rv_delete_list.scrollToPosition(currentPosition);
        rv_delete_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During a swipe no item may be fully visible, and -1 is returned. The guard keeps
                // the last settled position in that case. For example, swiping from page 0 to page
                // 1 reports -1 mid-swipe and 1 once the page settles.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition<0){return;
                }
                currentPosition=firstCompletelyVisibleItemPosition;
            }
        });
    }


    @OnClick({R.id.tv_delete_back, R.id.tv_delete_name, R.id.tv_delete_report})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_delete_name has no case, so its clicks reach only BaseActivity's handler.
        switch (v.getId()) {
            case R.id.tv_delete_back:
                finish();
                break;
            case R.id.tv_delete_report:
                showConfirmDialog();
                break;

        }
    }
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.photo_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion starts only from the positive button; cancelling or dismissing
                        // the dialog changes nothing.
                        deleteCurrentPhoto();
                        dialog.dismiss();
                    }
                })
                .show();
    }
    private void deleteCurrentPhoto() {
        // The item is looked up at the position tracked by the scroll listener; a null item ends
        // the delete with nothing sent.
        Plist item = photoAdapter.getItem(currentPosition);
        Log.i("查看数据", "deletePhoto:== "+new Gson().toJson(item));
        if (item==null){
            return;
        }
        List<ManageList> photoList=new ArrayList<>();

        ManageList manageList = new ManageList();
        // The change entry carries the photo's id and source URL, its 1-based order and the status
        // string "2". For example, deleting the second page (currentPosition 1) sends order 2.
        manageList.setId(item.realmGet$id());
        manageList.setUrl(item.realmGet$src());
        manageList.setOrder(currentPosition+1);
        manageList.setStatus("2");
        photoList.add(manageList);
        // count is read before removal: with three photos it is 3, and the removal below leaves
        // two.
        count = photoAdapter.getItemCount();
        if (count==0){
            ToastUtil.showPlainToast("请留下本人一张照片");
        }else {
            Log.i("查看数据112", "deletePhoto:== "+JsonUtil.toJson(photoList));
            // The request is sent and the page is removed at once, without waiting for the server;
            // a later failure only shows managePhotoError's message.
            presenter.setPhoto(JsonUtil.toJson(photoList));

            photoAdapter.remove(currentPosition);
        }


    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int strRes) {

    }

    @Override
    public void heardSuccess(String info) {

    }

    @Override
    public void heardError(String info) {

    }

    @Override
    public void showPhotoList(MPhotoList photoList) {
        // The caller receives result code 2, with the server's list as JSON under the same
        // photoList key it passed in.
        intent.putExtra("photoList", JsonUtil.toJson(photoList));
        setResult(2,intent);
        ToastUtil.showPlainToast("照片删除成功");
        mLoadingDialog.dismiss();
        // count was read before removal, so 1 means the last photo is gone and the screen closes;
        // with more photos the screen stays open.
        if (count==1){
            finish();
        }
    }

    @Override
    public void managePhotoError(String info) {
        ToastUtil.showPlainToast(info);
        mLoadingDialog.dismiss();
    }

}
