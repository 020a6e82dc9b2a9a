/*
 * Shows a user's profile details: an album grid, a signature, profile fields, expected and hobby
 * tags, and a two-tab gift/medal strip. The constructor inflates the layout into this view and
 * binds the fields through ButterKnife. It then attaches fixed adapters for the info, interest and
 * want lists. setUserInfo is called later to fill those lists and to build new photo and medal
 * adapters. Tab clicks go through selectTab, which keeps the two tabs mutually exclusive and
 * reports each change to the listener set by setOnSelectRViewListener, while photo and medal taps
 * start activities or a web page from the host Activity.
 */
package cn.galnenix.ss.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.adapter.InfoLabelAdapter;
import cn.galnenix.ss.adapter.UserInfoAdapter;
import cn.galnenix.ss.module.home.adapter.MedalAdapter;
import cn.galnenix.ss.module.mine.ManagePhotoActivity;
import cn.galnenix.ss.module.mine.PhotoViewActivity;
import cn.galnenix.ss.module.mine.adapter.FriendInfoPhotoAdapter;
import cn.galnenix.ss.widget.MyLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MedalsInfo;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.IconsUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoView extends FrameLayout {

    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.photo_ll)
    View photo_ll;
    @BindView(R.id.sign_ll)
    View sign_ll;
    @BindView(R.id.sign_tv)
    TextView sign_tv;
    @BindView(R.id.info_rv)
    RecyclerView info_rv;
    @BindView(R.id.interest_rv)
    RecyclerView interest_rv;
    @BindView(R.id.empty_interest_tv)
    TextView empty_interest_tv;
    @BindView(R.id.want_rv)
    RecyclerView want_rv;
    @BindView(R.id.empty_want_tv)
    TextView empty_want_tv;
    @BindView(R.id.gift_ll)
    LinearLayout gift_ll;
    @BindView(R.id.gift_tv)
    TextView gift_tv;
    @BindView(R.id.gift_view)
    View gift_view;
    @BindView(R.id.medal_ll)
    LinearLayout medal_ll;
    @BindView(R.id.medal_tv)
    TextView medal_tv;
    @BindView(R.id.photo_name_tv)
    TextView photo_name_tv;
    @BindView(R.id.medal_view)
    View medal_view;
    @BindView(R.id.rv_medals)
    RecyclerView rvMedals;

    /**
     * Null until setOnSelectRViewListener is called. Without it, selectTab still switches the tab
     * styling but skips both the rvMedals visibility change and the callback.
     */
    private OnTabSelectListener tabSelectListener;
    /**
     * Host Activity, used to inflate the layout, build layout managers, start the photo activities
     * and pass to Navigator.
     */
    private final Activity activity;

    public void setOnSelectRViewListener(OnTabSelectListener viewListener) {
        tabSelectListener = viewListener;
    }

    /**
     * Callbacks fire only when the selected tab actually changes, because selectTab returns early
     * for a tab that is already selected.
     */
    public interface OnTabSelectListener {
        void onGiftTabSelected();
        void onMedalTabSelected();
    }

    /**
     * Takes an Activity rather than any Context because the click handlers call startActivity on
     * it and hand it to Navigator.
     */
    public FriendInfoView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private InfoLabelAdapter interestAdapter;
    private InfoLabelAdapter wantAdapter;
    private UserInfoAdapter infoAdapter;
    /**
     * Set by setUserInfo and read when a medal is tapped, to build the medal page URL. It is null
     * until setUserInfo has run with a non-null info.
     */
    private String userid;

    private void initView() {
        // Inflates with this view as the root and attaches, so the layout's views become children
        // of this FrameLayout before binding looks them up.
        View headview = LayoutInflater.from(activity).inflate(R.layout.include_friend_head_bottom, this);
        ButterKnife.bind(FriendInfoView.this, headview);
        // Starts an init-config request only when the icon cache is empty. The result isn't used
        // here and errors are ignored.
        if (IconsUtil.getInstance().getIcons() == null) {
            GlobalBiz.getInitConfig().subscribe(new BaseRespObserver<InitConfig>() {
                @Override
                public void onError(String msg) {
                }
            });
        }
        interestAdapter = new InfoLabelAdapter();
        MyLayoutManager interestLayoutManager = new MyLayoutManager();
        // Auto-measure lets each tag list size itself to its content. Nested scrolling is turned
        // off so the outer container does the scrolling.
        interestLayoutManager.setAutoMeasureEnabled(true);
        interest_rv.setLayoutManager(interestLayoutManager);
        interest_rv.setAdapter(interestAdapter);
        interest_rv.setNestedScrollingEnabled(false);

        wantAdapter = new InfoLabelAdapter();
        MyLayoutManager wantLayoutManager = new MyLayoutManager();
        wantLayoutManager.setAutoMeasureEnabled(true);
        want_rv.setLayoutManager(wantLayoutManager);
        want_rv.setAdapter(wantAdapter);
        want_rv.setNestedScrollingEnabled(false);

        infoAdapter = new UserInfoAdapter();
        // Profile fields are laid out two per row.
        GridLayoutManager infoManager = new GridLayoutManager(activity, 2);
        info_rv.setAdapter(infoAdapter);
        info_rv.setLayoutManager(infoManager);
        info_rv.setNestedScrollingEnabled(false);
        // Keeps the grid from taking focus when it is shown.
        info_rv.setFocusable(false);
        info_rv.clearFocus();
        // Tab 0 is gifts and tab 1 is medals.
        gift_ll.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                selectTab(0);
            }
        });
        medal_ll.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                selectTab(1);
            }
        });
    }

    /**
     * type 0 selects gifts and type 1 selects medals; any other value does nothing. Example: with
     * gifts selected, selectTab(1) marks medal_ll as selected, colors medal_tv pink and shows
     * medal_view. It also reverts gift_tv to the default color and makes gift_view invisible,
     * keeping its space. Then it shows rvMedals and calls onMedalTabSelected. A second
     * selectTab(1) returns at the isSelected check.
     */
    public void selectTab(int type) {
        if (type == 0) {
            if (gift_ll.isSelected()) {
                return;
            }
            gift_ll.setSelected(true);
            gift_tv.setTextColor(getResources().getColor(R.color.pink));
            gift_view.setVisibility(View.VISIBLE);
            medal_ll.setSelected(false);
            medal_tv.setTextColor(getResources().getColor(R.color.c_1a1a1a));
            medal_view.setVisibility(View.INVISIBLE);
            if (tabSelectListener != null) {
                // rvMedals is hidden or shown only together with the listener callback.
                rvMedals.setVisibility(GONE);
                tabSelectListener.onGiftTabSelected();
            }
        }

        if (type == 1) {
            if (medal_ll.isSelected()) {
                return;
            }
            medal_ll.setSelected(true);
            medal_tv.setTextColor(getResources().getColor(R.color.pink));
            medal_view.setVisibility(View.VISIBLE);
            gift_ll.setSelected(false);
            gift_tv.setTextColor(getResources().getColor(R.color.c_1a1a1a));
            gift_view.setVisibility(View.INVISIBLE);
            if (tabSelectListener != null) {
                rvMedals.setVisibility(VISIBLE);
                tabSelectListener.onMedalTabSelected();
            }

        }
    }

    /**
     * A null info shows a toast and leaves every view unchanged. Otherwise it rebuilds the album
     * and medals and then refreshes the text and tag sections.
     */
    public void setUserInfo(UserInfo info, boolean isMe) {
        if (info == null) {
            ToastUtil.showPlainToast("初始化信息出错，请返回重试");
            return;
        }
        userid = info.realmGet$userid();
        setupPhotos(info.realmGet$album_photo(),isMe,info.realmGet$gender()) ;
        setupMedals(info.realmGet$medals());

        if (TextUtils.isEmpty(info.realmGet$signtext())) {
            sign_ll.setVisibility(View.GONE);
        } else {
            sign_tv.setText(info.realmGet$signtext());
            sign_ll.setVisibility(View.VISIBLE);
        }

        // A gender of 1 picks the first album title; any other value picks the second.
        photo_name_tv.setText(info.realmGet$gender() == 1 ? "他的相册" : "她的相册");

        // A missing or empty profile clears the grid instead of keeping the fields shown before.
        if (info.realmGet$profile() != null && info.realmGet$profile().size() > 0) {
            infoAdapter.setNewData(info.realmGet$profile());
        } else {
            infoAdapter.setNewData(new ArrayList<>());
            infoAdapter.notifyDataSetChanged();
        }
        // With no extension object, both tag sections keep whatever they showed before.
        if (info.realmGet$extension() != null) {
            RealmList expects = info.realmGet$extension().realmGet$expects();
            // Each tag list shows its RecyclerView when it has items and otherwise shows its
            // empty-text view in its place.
            if (expects != null && expects.size() > 0) {
                want_rv.setVisibility(View.VISIBLE);
                empty_want_tv.setVisibility(View.GONE);
                wantAdapter.setNewData(expects);
                wantAdapter.notifyDataSetChanged();
            } else {
                wantAdapter.setNewData(new ArrayList<>());
                want_rv.setVisibility(View.GONE);
                empty_want_tv.setVisibility(View.VISIBLE);
            }
            RealmList hobby = info.realmGet$extension().realmGet$hobby();
            if (hobby != null && hobby.size() > 0) {
                interest_rv.setVisibility(View.VISIBLE);
                empty_interest_tv.setVisibility(View.GONE);
                interestAdapter.setNewData(hobby);
                interestAdapter.notifyDataSetChanged();
            } else {
                interestAdapter.setNewData(new ArrayList<>());
                interest_rv.setVisibility(View.GONE);
                empty_interest_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An absent or empty album hides photo_ll.
     * Otherwise photo_ll is shown and each call replaces the previous adapter with a new four-column one.
     */
    private void setupPhotos(UserAlbumInfo albumInfo, boolean isMe ,int gender) {
        if (albumInfo == null || albumInfo.realmGet$album() == null || albumInfo.realmGet$album().size() == 0) {
            photo_ll.setVisibility(View.GONE);
        } else {
            photo_ll.setVisibility(View.VISIBLE);
            rv_photo.setLayoutManager(new GridLayoutManager(getContext() ,4));
            FriendInfoPhotoAdapter infoPhotoAdapter = new FriendInfoPhotoAdapter(isMe ,gender);
            infoPhotoAdapter.setNewData(albumInfo.realmGet$album());
            infoPhotoAdapter.bindToRecyclerView(rv_photo);
            rv_photo.setNestedScrollingEnabled(false);

            infoPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rebuilt on every click from the current album, keeping only entries with a
                    // non-empty src. position is the cell's index in the full album and is
                    // converted to the matching index in dataList, passed one ahead with isMe as
                    // PhotoViewActivity expects.
                    List<Plist> dataList = new ArrayList<>() ;
                    // Example: for album [A, B with empty src, C, D], a tap at position 3 counts A
                    // and C, giving index 2. dataList is [A, C, D], where D is at index 2.
                    int index = 0 ;
                    for (int i = 0 ; i < albumInfo.realmGet$album().size() ;i++){
                        if (!TextUtils.isEmpty(((Plist) albumInfo.realmGet$album().get(i)).realmGet$src())){
                            if (i < position) index++ ;
                            dataList.add((Plist) albumInfo.realmGet$album().get(i)) ;
                        }
                    }
                    // On the own profile the first cell opens photo management
                    if (isMe && position == 0){
                        // The filtered list is passed to photo management as JSON under the key
                        // album_photo.
                        Navigator.start((Context) activity, ManagePhotoActivity.class, "album_photo", JsonUtil.toJson(dataList));
                    } else {
                        Intent intent = new Intent(activity, PhotoViewActivity.class);
                        // The extras type, position, isMe and dataList are what PhotoViewActivity
                        // receives.
                        intent.putExtra("type", 2) ;
                        intent.putExtra("position", isMe ? index + 1 : index) ;
                        intent.putExtra("isMe",isMe) ;
                        intent.putExtra("dataList" ,JsonUtil.toJson(dataList)) ;
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                        activity.startActivity(intent);
                    }

                }
            });
        }
    }


    /**
     * A missing MedalsInfo or an empty medal list returns without touching rvMedals. Otherwise
     * each call puts a new four-column MedalAdapter in place of the previous one.
     */
    private void setupMedals(MedalsInfo medalsInfo){
        if (medalsInfo == null){
            return;
        }

        List list=medalsInfo.realmGet$medallist();
        if(list == null|| list.isEmpty()){
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        rvMedals.setNestedScrollingEnabled(false);
        rvMedals.setLayoutManager(layoutManager);
        MedalAdapter adapter = new MedalAdapter();
        adapter.setNewData(list);
        rvMedals.setAdapter(adapter);
        rvMedals.setFocusable(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every medal opens the same page for the current userid, whatever position was
                // tapped, with medalsInfo's title.
                String url = "https://app.example/user/medals.php?userid=" + userid;
                Navigator.openWebPage(activity,  url, medalsInfo.realmGet$title(), true) ;
            }
        });

    }

    /**
     * Empty body; calling it has no effect.
     */
    public void onTextChanged(String s) {}
}
