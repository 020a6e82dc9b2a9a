// Stand-in for com.youth.banner.loader.ImageLoader of the Youth banner library 1.4.x, which is not
// served: the app's hook that loads one banner item into the ImageView of its page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Makes the view of one page; the banner calls displayImage on it with that page's item.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
