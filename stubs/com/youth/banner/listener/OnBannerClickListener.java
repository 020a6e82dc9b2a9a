// Stand-in for com.youth.banner.listener.OnBannerClickListener of the Youth banner library 1.4.x,
// which is not served: told which page of a Banner was clicked. Positions start at 1 (the first
// image), as in the library's old click interface.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
