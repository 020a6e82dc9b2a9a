// Stand-in for com.luck.picture.lib.compress.CompressInterface of the customised PictureSelector
// 2.x the app was built with (the served v2.7.3-rc10 has no such class): a prepared image
// compression, started by compress(), that reports to its CompressListener.
package com.luck.picture.lib.compress;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface CompressInterface {
    void compress();

    interface CompressListener {
        /** The same media, each with its compressPath set. */
        void onCompressSuccess(List<LocalMedia> images);

        void onCompressError(List<LocalMedia> images, String msg);
    }
}
