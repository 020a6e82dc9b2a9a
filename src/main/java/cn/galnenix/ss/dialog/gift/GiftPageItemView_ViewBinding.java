/*
 * Binds GiftPageItemView's pager and indicator by looking up each id in source and assigning the
 * result to the target's fields; Utils throws if either view is missing or of the wrong type.
 * unbind nulls both fields and throws if it is called a second time.
 */
package cn.galnenix.ss.dialog.gift;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

import com.viewpagerindicator.CirclePageIndicator;

public class GiftPageItemView_ViewBinding implements Unbinder {
    private GiftPageItemView target;

    public GiftPageItemView_ViewBinding(GiftPageItemView target, View source) {
        this.target = target;

        target.pager_item = Utils.findRequiredViewAsType(source, R.id.pager_item, "field 'pager_item'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        GiftPageItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager_item = null;
        target.indicator = null;
    }
}
