package cn.galnenix.ss.module.blogs;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.app.base.BaseMainFragment;
import cn.galnenix.ss.module.video.VideoPagerFragment;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.pingan.baselibs.utils.AnimationUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.realm.Realm;

import java.util.List;

public class BlogFragment extends BaseMainFragment implements BlogListCallback,
    BlogUnreadManager.BlogUnreadListener, TabLayout.OnTabSelectedListener {

  @BindView(R.id.tv_fail_tips) View tv_fail_tips;
  @BindView(R.id.btn_send)
  ImageView btn_send;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.ll_news_tips)
  LinearLayout ll_news_tips;
  @BindView(R.id.iv_head)
  ImageView iv_head;
  @BindView(R.id.tv_tips)
  TextView tv_tips;
  @BindView(R.id.tv_unread)
  TextView tv_top_unread;
  @BindView(R.id.iv_super)
  ImageView iv_super;
  @BindView(R.id.iv_paihb)
  ImageView iv_paihb;

  private boolean shown;
  private BlogPagerAdapter adapter;
  private List<InitConfig_Tab> data = null;
  private boolean isHidden = true;
  private int measuredWidth;
  private LoadingDialog2 loadingDialog;
  private TextView tv_unread;
  private ToolTipsMsg tipsMsg;
  private int focusIndex;

  private int currentIndex;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Realm realm = Realm.getDefaultInstance();
    InitConfig config = realm.where(InitConfig.class).findFirst();
    if (config != null) {
      config = realm.copyFromRealm(config);
    }
    if (config != null) {
      data = config.realmGet$blogtab();
    }
    realm.close();
  }

  @Override
  public void initView() {
    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    btn_send.measure(w, h);
    measuredWidth = btn_send.getMeasuredWidth();
    adapter = new BlogPagerAdapter();
    adapter.setData(data);
    viewPager.setAdapter(adapter);
    if (data == null || data.isEmpty()) {
      getInitData();
    } else {
      tv_fail_tips.setVisibility(View.GONE);
    }
    viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter){
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentIndex = position;
      }
    });
    setTabView();
    tabLayout.addOnTabSelectedListener(this);
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    BlogUnreadManager.getInstance().setUnreadListener(this);
    iv_super.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DoubleUtils.isFastDoubleClick()){
          return;
        }
        Navigator.openSuperPage(getActivity(),null,null);
      }
    });
    iv_paihb.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DoubleUtils.isFastDoubleClick()){
          return;
        }
        Navigator.openWebPage(getContext(), "https://app.example/user/topusers.php",null,true);
      }
    });
  }

  private void setTabView() {

    if (data == null) {
      return;
    }
    for (int i = 0; i < data.size(); i++) {
      TabLayout.Tab tab = tabLayout.newTab();
      View tabView = getLayoutInflater().inflate(R.layout.item_blog_tab, null);
      tab.setCustomView(tabView);
      TextView tv_name = tabView.findViewById(R.id.tabName);
      if ("follow".equals(data.get(i).realmGet$name())) {
        tv_unread = tabView.findViewById(R.id.tv_unread);
        int unread = BlogUnreadManager.getInstance().getFocusUnread();
        tv_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tv_unread.setText(String.valueOf(unread));
        focusIndex = i;
      }
      tv_name.setText(data.get(i).realmGet$title());
      tabLayout.addTab(tab);
    }
  }

  private void getInitData() {
    loadingDialog = new LoadingDialog2(getContext());
    loadingDialog.show();
    GlobalBiz.init().subscribe(new BaseRespObserver() {
      @Override
      public void onSuccess(Object data) {
        applyConfig((InitConfig) data);
      }

      @Override
      public void onError(String msg) {
        tv_fail_tips.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
      }

      public void applyConfig(InitConfig config) {
        if (config != null) {
          data = config.realmGet$blogtab();
        }
        // no tabs configured: show the retry tips
        if (data == null || data.isEmpty()) {
          tv_fail_tips.setVisibility(View.VISIBLE);
        } else {
          setTabView();
          adapter.setData(data);
          adapter.notifyDataSetChanged();
          tv_fail_tips.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
      }
    });
  }

  @Override
  protected boolean showTitleBar() {
    return false;
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_community;
  }

  @Override
  public void init() {
  }

  @Override
  public View getContentView() {
    return null;
  }

  @OnClick({ R.id.btn_mine, R.id.btn_send, R.id.ll_news_tips, R.id.tv_fail_tips})
  void onViewClicked(View view) {
    if (DoubleUtils.isFastDoubleClick()){
      return;
    }
    switch (view.getId()) {
      case R.id.btn_mine:
        startActivity(new Intent(getActivity(), BlogMineActivity.class));
        break;
      case R.id.btn_send:
        goSendDynamic();
        break;
      case R.id.ll_news_tips:
        BlogUnreadManager.getInstance().clearNews();
        ll_news_tips.setVisibility(View.GONE);
        startActivity(new Intent(getActivity(), BlogNewsActivity.class));
        break;
      case R.id.tv_fail_tips:
        getInitData();
        break;
    }
  }

  private void goSendDynamic() {
    Navigator.startSendDynamic(getActivity(),2);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden) {
      onHiddenChanged(false);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    this.isHidden = hidden;
    try {
      InitConfig_Tab tab = data.get(currentIndex);
      if (isHidden && data.size() > currentIndex && data.get(currentIndex).realmGet$title().equals("视频")){
        Fragment fragment  = adapter.createTabFragment(currentIndex,tab);
        if (fragment instanceof VideoPagerFragment){
          ((VideoPagerFragment) fragment).stopVideo();
        }
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BlogUnreadManager.getInstance().release();
  }

  @Override
  public void onScrollStateChanged(BlogListFragment fragment, int newState) {
    if (btn_send == null) {
      return;
    }
    if (newState == 0) {
      btnShow();
      shown = true;
    } else if (shown) {
      btnHide();
      shown = false;
    }
  }

  @Override
  public void onBlogFocusRefresh() {
    if (tv_unread != null) {
      tv_unread.setText("");
      tv_unread.setVisibility(View.GONE);
    }
    BlogUnreadManager.getInstance().clearFocusUnread();
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  public void btnShow() {
    Animator btnAnimator =
        AnimationUtil.animateProperty(btn_send, "translationX", measuredWidth, 0.0F, 300,
            new LinearInterpolator());
    btnAnimator.start();
  }

  public void btnHide() {
    Animator btnAnimator =
        AnimationUtil.animateProperty(btn_send, "translationX", 0.0F, measuredWidth, 300,
            new LinearInterpolator());
    btnAnimator.start();
  }

  @Override
  public boolean onBlogFocusUnread(int unread) {
    if (currentIndex == focusIndex) {
      return false;
    }
    try {
      tv_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
      tv_unread.setText(String.valueOf(unread));
    } catch (Exception e){
      e.printStackTrace();
    }
    return true;
  }

  @Override
  public void onBlogNewsUnread(ToolTipsMsg msg) {
    if (msg == null) {
      return;
    }
    ll_news_tips.setVisibility(View.VISIBLE);
    GlideLoader.loadCircle(msg.avatar, iv_head);
    tv_tips.setText(msg.content);
    tv_top_unread.setText(String.valueOf(msg.number));
  }

  private class BlogPagerAdapter extends BaseFragmentPagerAdapter {

    BlogPagerAdapter() {
      super(BlogFragment.this.getActivity(), BlogFragment.this.getChildFragmentManager());
    }

    @Override
    public Fragment generateFragment(int index, Object item) {
      return createTabFragment(index, (InitConfig_Tab) item);
    }

    public Fragment createTabFragment(int index,InitConfig_Tab item){
      boolean isFirst = index == 0;
      Bundle args = new Bundle();
      args.putString("type", item.realmGet$name());
      if (item.realmGet$title().equals("视频")){
        return BasePagerFragment.newInstance(mContext, VideoPagerFragment.class, args, isFirst);
      } else {
        BlogListFragment fragment = BasePagerFragment.newInstance(mContext, BlogListFragment.class, args, isFirst);
        fragment.setCallback(BlogFragment.this);
        return fragment;
      }
    }
  }
}
