/*
 * Serializable share request carried in an Intent extra, with Gson names for its fields; type
 * picks image (0) or web page (2) content, and share_type picks moments or chat.
 */
package cn.galnenix.ss.thirdparty.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {
  /**
   * 分享场景：1 朋友圈，其他 会话
   */
  @SerializedName("share_type")
  public int shareType;

  /**
   * 内容类型
   * 0 图片
   * 2 网页
   */
  @SerializedName("type")
  public int type = 1;

  @SerializedName("img")
  public String imgUrl;

  @SerializedName("title")
  public String title;

  @SerializedName("content")
  public String content;

  @SerializedName("target_url")
  public String targetUrl;
}
