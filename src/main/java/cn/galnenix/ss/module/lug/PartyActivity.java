/*
 * Shows a two-page party list screen with a sign-up list and the user's own parties, and lets the
 * user filter both pages by city. initView fills the tab list first, then builds the pager adapter
 * and the custom tabs from it, so tabs and pages share one order. Each page is a LugListFragment
 * that gets its "type" and the current cityName in its arguments. A city picked in the address
 * picker is stored in cityName and pushed into every fragment, which then reloads. A result tagged
 * "detail" reloads the second page.
 */
package cn.galnenix.ss.module.lug;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.dalretec.modellib.data.model.InitConfig_Tab;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 聚会的 tab页面
 */
public class PartyActivity extends BaseActivity implements OnAddressPickedListener, TabLayout.OnTabSelectedListener {

    /**
     * Tab definitions in page order: index 0 is the sign-up list ("all") and index 1 is the user's
     * own parties ("my_party"). refreshSecondTab relies on that index.
     */
    private List<InitConfig_Tab> data = new ArrayList<>();
    private PartyPagerAdapter pagerAdapter;
    /**
     * Position of the page last selected, updated by the pager listener in initView.
     */
    private int currentIndex;

    @BindView(R.id.btn_send)
    ImageView btn_send;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.choose_city_tv)
    TextView choose_city_tv;

    /**
     * City filter handed to the list fragments. It starts as "全国" until the user picks a city.
     * createFragment reads it when a page is built, and onAddressPicked pushes it into pages that
     * already exist.
     */
    private String cityName = "全国";

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lug;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        // The tab's name becomes the fragment's "type" argument, and its title becomes the tab
        // label.
        InitConfig_Tab allTab = new InitConfig_Tab();
        allTab.realmSet$title("报名聚会");
        allTab.realmSet$name("all");

        InitConfig_Tab myPartyTab = new InitConfig_Tab();
        myPartyTab.realmSet$title("我的聚会");
        myPartyTab.realmSet$name("my_party");
        data.add(allTab);
        data.add(myPartyTab);

        // The data is set before setAdapter so that the pager sees both tabs on its first count
        // query.
        pagerAdapter = new PartyPagerAdapter();
        pagerAdapter.setData(data);
        viewPager.setAdapter(pagerAdapter);
        //需要根据是否当前页来决定自己实际上是不是显示
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(pagerAdapter) {
            @Override
            public void onPageSelected(int position) {
                // Keep the super call: the base listener uses the adapter to tell each page
                // whether it is really visible, and this override only adds the index tracking.
                super.onPageSelected(position);
                currentIndex = position;
            }
        });

        //设置自定义tab视图
        setTabView();
        // This activity's own tab callbacks are empty. The syncing comes from the next two
        // listeners: a swipe moves the tab indicator, and a tab tap moves the pager.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //tab选择后切换viewpager页面
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openPublish(PartyActivity.this);
            }
        });

        choose_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPicker();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("wwwdd", "onActivityResult: ======");
        // PartyDetailsActivity returns tag "detail" after a successful party action, so the
        // own-party list is reloaded. Other tags and cancelled results are ignored.
        if (resultCode == RESULT_OK && data != null) {
            try {
                String tag = data.getStringExtra("tag");
                if (tag != null) {
                    switch (tag) {
                        case "detail":
                            refreshSecondTab();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showCityPicker() {
        AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(1);

        picker.setOnAddressPickedListener(this);

        AddressJsonParser addressFormatter = new AddressJsonParser();
        String json = readAddressJson();
        // If the asset could not be read, the picker gets an empty province list instead of
        // parsing an empty string.
        List<ProvinceEntity> data = TextUtils.isEmpty(json) ? new ArrayList<>() : addressFormatter.parseData(json);
        picker.onAddressReceived(data);
        // As the wheels move, the picker title shows the three formatted selections joined with no
        // separator.
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {

            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                picker.getTitleView().setText(String.format("%s%s%s",
                        picker.getFirstWheelView().formatItem(first),
                        picker.getSecondWheelView().formatItem(second),
                        picker.getThirdWheelView().formatItem(third)));
            }
        });
        picker.show();
    }

    /**
     * Joins the asset's lines without newlines, which is harmless for JSON. On any IOException,
     * the partial text is dropped and "" is returned, which showCityPicker treats as no data.
     */
    private String readAddressJson() {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("china_address.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }

    @Override
    public void onAddressPicked(ProvinceEntity provinceEntity, CityEntity cityEntity, CountyEntity countyEntity) {
        // Only the city level of the picked address is used; the province and county are ignored.
        cityName = cityEntity.getName();
        choose_city_tv.setText(cityName);
        try {
            // Each page is cast to LugListFragment and refreshed after its city is set, so the
            // reload uses the new filter. An exception stops the loop, leaving the remaining pages
            // unchanged.
            List<Fragment> list = pagerAdapter.getmFragmentList();
            for (int i = 0; i < list.size(); i++) {
                LugListFragment fragment = (LugListFragment) list.get(i);
                fragment.setCity(cityName);
                fragment.onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per InitConfig_Tab in data through generateFragment.
     */
    private class PartyPagerAdapter extends BaseFragmentPagerAdapter {

        PartyPagerAdapter() {
            super(PartyActivity.this, getSupportFragmentManager());
        }

        @Override
        public Fragment generateFragment(int position, Object item) {
            return createFragment(position, (InitConfig_Tab) item);
        }

        public Fragment createFragment(int position, InitConfig_Tab data) {
            // Only the first page starts as really visible, because the pager opens at position 0.
            // Other pages are switched through the page-change listener.
            boolean realVisible = position == 0 ? true : false;
            Bundle bundle = new Bundle();
            bundle.putString("type", data.realmGet$name());
            // Pages created after a city pick get the current city directly from cityName.
            bundle.putString("city", cityName);
            return BasePagerFragment.newInstance(mContext, LugListFragment.class, bundle, realVisible);
        }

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

    /**
     * 设置自定义视图
     */
    private void setTabView() {
        // One custom tab is added per entry in the same order as the pager pages. That order is
        // what lets the two pager-tab listeners map positions one to one.
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = getLayoutInflater().inflate(R.layout.item_blog_tab, null);
            tab.setCustomView(view);
            TextView textView = view.findViewById(R.id.tabName);
            textView.setText(data.get(i).realmGet$title());
            tabLayout.addTab(tab);
        }
    }

    /**
     * Index 1 is the own-party page. The cast assumes the adapter returns a LugListFragment there.
     */
    public void refreshSecondTab() {
        ((LugListFragment) pagerAdapter.getItem(1)).onRefresh();
    }

}
