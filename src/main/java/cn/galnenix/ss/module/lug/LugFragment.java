/*
 * Hosts the party screen: two fixed tabs, each backed by a LugListFragment page, plus a publish
 * button and a city picker. initView builds the tab list, hands it to TabPagerAdapter and links
 * TabLayout and ViewPager both ways, so swiping and tapping stay in step. A picked city is stored
 * in selectedCity, shown on the label and pushed to every page already created; pages created
 * later read it from their arguments. The picker's address data is read from a JSON asset each
 * time it opens.
 */
package cn.galnenix.ss.module.lug;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.app.base.BaseMainFragment;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.google.android.material.tabs.TabLayout;
import com.pingan.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.pingan.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.dalretec.modellib.data.model.InitConfig_Tab;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LugFragment extends BaseMainFragment implements OnAddressPickedListener, TabLayout.OnTabSelectedListener{
    @BindView(R.id.btn_send) ImageView btn_send;
    @BindView(R.id.choose_city_tv) TextView choose_city_tv;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<InitConfig_Tab> data = new ArrayList<>();
    private TabPagerAdapter tabAdapter;
    /**
     * Default city sent to pages until the user picks one. createTabFragment reads it at creation
     * time, so it must be updated before new pages are built.
     */
    private String selectedCity="全国";
    private int currentIndex;

    public LugFragment() {
    }

    @Override
    public void init() {

    }


    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_lug;
    }

    @Override
    public void initView() {
        // The tab name ("all" or "my_party") becomes the "type" argument of its list page, and the
        // title is the text shown on its tab. The order of the entries fixes the page order.
        InitConfig_Tab allTab = new InitConfig_Tab();
        allTab.realmSet$title("报名聚会");
        allTab.realmSet$name("all");
        InitConfig_Tab myPartyTab = new InitConfig_Tab();
        myPartyTab.realmSet$title("我的聚会");
        myPartyTab.realmSet$name("my_party");
        data.add(allTab);
        data.add(myPartyTab);
        tabAdapter = new TabPagerAdapter();
        tabAdapter.setData(data);
        viewPager.setAdapter(tabAdapter);
        // The base listener gets the selection first through super, which drives the pages'
        // onRealVisible callbacks; currentIndex is recorded afterwards.
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(tabAdapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
            }
        });
        // Tabs are built from data after the adapter is set, so the tab count matches the page
        // count. The two listeners below keep the tab strip and the pager on the same index.
        setTabView();
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openPublish(getActivity());
            }
        });

        choose_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPicker();
            }
        });
    }

    private class TabPagerAdapter extends BaseFragmentPagerAdapter<InitConfig_Tab> {
        TabPagerAdapter() {
            super(getActivity(), getChildFragmentManager());
        }

        @Override
        public Fragment generateFragment(int position, InitConfig_Tab data) {
            return createTabFragment(position, data);
        }

        public Fragment createTabFragment(int position, InitConfig_Tab tabEntity) {
            // Only the page at position 0 passes true for this flag to
            // BasePagerFragment.newInstance.
            boolean isHotFragment = position == 0;
            Bundle bundle = new Bundle();
            bundle.putString("type", tabEntity.realmGet$name());
            // The city is copied into the arguments when the page is built, so pages created after
            // a pick start with the new city.
            bundle.putString("city", selectedCity);
            return (LugListFragment) BasePagerFragment.newInstance(mContext, LugListFragment.class, bundle, isHotFragment);
        }
    }

    public void showCityPicker() {
        AddressPicker picker = new AddressPicker(getActivity());
        picker.setAddressMode(1);
        picker.setOnAddressPickedListener(this);
        AddressJsonParser addressFormatter = new AddressJsonParser();
        String json = readAddressJson();
        // When the asset can't be read, readAddressJson returns "" and the picker gets an empty
        // list instead of parsed provinces.
        List<ProvinceEntity> list = TextUtils.isEmpty(json) ? new ArrayList<>() : addressFormatter.parseData(json);
        picker.onAddressReceived(list);
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // While the wheels move, the picker title shows the three current items joined
                // with no separator.
                picker.getTitleView().setText(String.format("%s%s%s",
                        picker.getFirstWheelView().formatItem(first),
                        picker.getSecondWheelView().formatItem(second),
                        picker.getThirdWheelView().formatItem(third)));
            }
        });
        picker.show();
    }

    /**
     * Reads china_address.json from the app assets line by line into one string; dropping the line
     * breaks does not affect the JSON. Any IOException, including a missing asset, yields "".
     */
    private String readAddressJson() {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = getActivity().getAssets();
        try {
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("china_address.json")))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            return "";
        }
        return builder.toString();
    }

    @Override
    public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {

        // Only the city name is used; the province and county are ignored.
        selectedCity=city.getName();
        choose_city_tv.setText(selectedCity);
        // Each page in the adapter's fragment list is cast to LugListFragment. setCity only stores
        // the value, so each page uses the new city on its next refresh or load-more. A failure
        // here is caught and printed, and the label keeps the new city.
        try {
            List<Fragment> list=tabAdapter.getmFragmentList();
            for(int i=0;i<list.size();i++){
                LugListFragment lugListFragment=(LugListFragment) list.get(i);
                lugListFragment.setCity(selectedCity);
            }
        }catch (Exception e){
            e.printStackTrace();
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

    private void setTabView() {
        // Each entry gets a custom view inflated from item_blog_tab, with its title in tabName.
        // Tabs are appended in list order.
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = getLayoutInflater().inflate(R.layout.item_blog_tab
                    , null);
            tab.setCustomView(tabView);
            TextView txt = tabView.findViewById(R.id.tabName);
            txt.setText(data.get(i).realmGet$title());
            tabLayout.addTab(tab);
        }
    }


}
