/*
 * Opens the photo management screen with the user's album. It reads the cached user info, keeps
 * the album photos that carry a source, and passes them as JSON under the key album_photo. Without
 * cached user info, a toast appears and nothing opens.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.text.TextUtils;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.module.mine.ManagePhotoActivity;

import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ManageAlbumAction extends BaseAction2 {
    public static ManageAlbumAction create(Activity context) {
        return new ManageAlbumAction(context);
    }

    private ManageAlbumAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        UserInfo userInfo = DbCacheManager.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtil.showPlainToast("获取用户信息失败");
            return;
        }
        // only photos that have a source are passed on
        List<Plist> albumPhotos = new ArrayList<>();
        UserAlbumInfo album_photo = userInfo.realmGet$album_photo();
        // With no album object or no photo list, the list stays empty, and the screen still opens
        // with that empty list serialized.
        if (album_photo != null && album_photo.realmGet$album() != null) {
            // Example: three photos where the second has an empty src yield two entries, the first
            // and the third, in their original order.
            for (int i = 0; i < album_photo.realmGet$album().size(); i++) {
                if (!TextUtils.isEmpty(album_photo.realmGet$album().get(i).realmGet$src())) {
                    albumPhotos.add(album_photo.realmGet$album().get(i));
                }
            }
        }
        Navigator.openWithJson(context, ManagePhotoActivity.class, "album_photo",
                JsonUtil.toJson(albumPhotos));
    }
}
