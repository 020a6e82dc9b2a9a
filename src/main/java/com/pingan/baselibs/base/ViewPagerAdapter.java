/*
 * Pager adapter that shows a caller-supplied list of prebuilt views with optional titles. setData
 * replaces both lists and refreshes the pager.
 */
package com.pingan.baselibs.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> list;
    private List<String> titles;

    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so a new list
        // takes effect.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles share the view's index, so a non-null titles list must be at least as long as the
        // view list.
        return titles != null ? titles.get(position) : "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The stored View itself is added to the container, so it must not already have a parent.
        container.addView(list.get(position));
        return list.get(position);
    }

    public void setData(List<View> list, List<String> titles) {
        this.list = list;
        this.titles = titles;
        notifyDataSetChanged();
    }

    public List<View> getViews() {
        return this.list;
    }

}
