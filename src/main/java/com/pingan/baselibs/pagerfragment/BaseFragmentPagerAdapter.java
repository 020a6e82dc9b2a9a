package com.pingan.baselibs.pagerfragment;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per data item. generateFragment makes the page for an item the first time it is needed;
 * the page is then kept, so getItem and getmFragmentList return the same fragment for a position.
 */
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    protected Context mContext;

    private final List<T> mData = new ArrayList<>();

    /**
     * Index = position; null where the page has not been made yet.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
    }

    public abstract Fragment generateFragment(int position, T data);

    /**
     * Replaces the items; pages made for the old items are forgotten.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mFragmentList.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getData(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position < mFragmentList.size() ? mFragmentList.get(position) : null;
        if (fragment == null) {
            fragment = generateFragment(position, getData(position));
            keep(position, fragment);
        }
        return fragment;
    }

    /**
     * The fragment manager may hand back a page it kept (for example after a restore) without
     * asking getItem; that page is the one remembered.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            keep(position, (Fragment) item);
        }
        return item;
    }

    private void keep(int position, Fragment fragment) {
        while (mFragmentList.size() <= position) {
            mFragmentList.add(null);
        }
        mFragmentList.set(position, fragment);
    }
}
