/*
 * Holds one process-wide cache of configured icons and looks up an icon, or its URL, by key. Any
 * lookup given a non-null list replaces the cache with it, so later key-only calls search that
 * list.
 */
package com.dalretec.modellib.util;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig_Icon;

import io.realm.RealmList;

public class IconsUtil {

  private static IconsUtil instance;
  private RealmList<InitConfig_Icon> icons;

  public static IconsUtil getInstance() {
    if (instance == null) {
      instance = new IconsUtil();
    }
    return instance;
  }

  /**
   * 缓存在内存
   */
  public void setIcons(RealmList<InitConfig_Icon> icons) {
    this.icons = icons;
  }

  public RealmList<InitConfig_Icon> getIcons() {
    return icons;
  }

  /**
   * 获取图片信息
   * @param iconsKey 图片key
   * @param icons list
   * @return icon.
   */
  public IconInfo getIcon(String iconsKey, RealmList<InitConfig_Icon> icons) {
    if (icons != null) {
      this.icons = icons;
    }
    if (TextUtils.isEmpty(iconsKey) || this.icons == null) {
      return null;
    }
    // Linear scan in list order; the first entry whose key equals iconsKey wins, and null entries
    // are skipped.
    for (int i = 0; i < this.icons.size(); i++) {
      InitConfig_Icon configIcon = this.icons.get(i);
      if (configIcon != null && iconsKey.equals(configIcon.realmGet$key())) {
        return configIcon.realmGet$icon();
      }
    }
    return null;
  }

  public IconInfo getIcon(String iconsKey) {
    return getIcon(iconsKey, null);
  }


  public String getIconUrl(String iconsKey, RealmList<InitConfig_Icon> icons) {
    // Returns null until a list has been cached by setIcons or getIcon, or passed in.
    if (TextUtils.isEmpty(iconsKey) || (this.icons == null && icons == null)) {
      return null;
    }
    IconInfo iconInfo = getIcon(iconsKey, icons);
    if (iconInfo == null) {
      return null;
    } else {
      return iconInfo.realmGet$url();
    }
  }

  public String getIconUrl(String iconsKey) {
    return getIconUrl(iconsKey, null);
  }

  /**
   * Drops the singleton so the next getInstance builds an empty one, and empties the cached list
   * in place, which any caller still holding the same RealmList will see.
   */
  public void clear(){
    instance=null;
    if(this.icons!=null){
      icons.clear();
    }
  }
}
