/*
 * Builds the encoded values, signatures and headers the app attaches to server requests. Device
 * info is serialized with Gson and passed to encryptReqParam, which XORs it with REQ_SECRET and
 * then Base64-encodes it. Signatures take two or more MD5 rounds: first over the parameter data,
 * then over that hash followed by REQ_SECRET. buildUA assembles a user-agent string from the
 * package, OS, locale, model, version, a build parameter, screen size and channel. The header and
 * game URL builders add it next to the login details held by UserBiz.
 */
package com.dalretec.modellib.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.AppUtil;
import com.pingan.baselibs.utils.ScreenUtil;
import com.pingan.baselibs.utils.HashUtil;
import com.pingan.baselibs.utils.XorUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.DPInfo;
import com.dalretec.modellib.data.model.LoginInfo;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {

    //请求接口参数加密密钥
    public static final String REQ_SECRET = "REQ_SECRET_PLACEHOLDER";

    /**
     * 参数通用加密, 进行异或(xor)和Base64加密
     *
     * @return
     */
    public static String genDeviceInfo() {
        DPInfo dpInfo = DPInfo.newInstance();
        String jsonStr = new Gson().toJson(dpInfo);
        return encryptReqParam(jsonStr);
    }

    /**
     * Differs from genDeviceInfo only in which DPInfo factory supplies the data.
     */
    public static String genDeviceInfoV2() {
        DPInfo dpInfo = DPInfo.newInstance_v2();
        String jsonStr = new Gson().toJson(dpInfo);
        return encryptReqParam(jsonStr);
    }

    /***
     * 加密前端发送给服务端的参数
     * @param paramStr
     * @return
     */
    public static String encryptReqParam(String paramStr) {
        // Any exception from the XOR or encoding is swallowed and an empty string is returned, so
        // an empty result means failure.
        try {
            byte[] brr = XorUtil.xorString(paramStr, REQ_SECRET);
            return Base64.encodeToString(brr, Base64.DEFAULT);
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * 参数通用解密
     *
     * @return
     */
    public static String decryptResp(String enStr) {
        // The input is XORed directly without Base64 decoding, so it expects raw XORed text rather
        // than the output of encryptReqParam.
        return new String(XorUtil.xorString(enStr, REQ_SECRET));
    }

    public static String decryptResp(byte[] enBytes) {
        return new String(XorUtil.xorBytes(enBytes, REQ_SECRET));
    }

    /**
     * 生成带签名server的参数
     *
     * @param paramPairs 请求参数，必须是key和value成对出现，如key1, value1, key2, value2
     * @return 返回签名字符串
     */
    public static String genReqParamSign(Object... paramPairs) {
        // TreeMap sorts by key, so values are joined in key order whatever the argument order, and
        // a repeated key keeps only its last value. For example, ("b","2","a","1") hashes "12".
        Map<String, String> paramMap = new TreeMap<String, String>();
        String paramName = "";
        // Counting from 1 makes odd positions keys and even positions values. With an odd number
        // of arguments, the last key never gets a value and is dropped.
        int entryCount = 1;//从1开始

        for (Object param : paramPairs) {
            // String.valueOf turns null into "null", so null arguments still take part in the
            // signature.
            String pStr = String.valueOf(param);
            if (entryCount++ % 2 == 1) {
                paramName = pStr;
            } else {
                paramMap.put(paramName, pStr);
            }
        }

        StringBuilder sbStr = new StringBuilder();
        Collection<String> values = paramMap.values();
        for (String value : values) {
            sbStr.append(value);
        }
        // Only values enter the hash; keys affect only the order.
        String orignStr = HashUtil.md5(sbStr.toString());
        String signStr = HashUtil.md5(String.format("%s%s", orignStr, REQ_SECRET));
        return signStr;
    }


    /**
     * 生成带签名server的参数
     *
     * @param paramList 请求参数
     * @return 返回签名字符串
     */
    public static String genReqParamListSign(Object... paramList) {
        // Unlike genReqParamSign, arguments are joined in the given order, with no pairing or
        // sorting.
        StringBuilder sbStr = new StringBuilder();
        for (Object param : paramList) {
            String pStr = String.valueOf(param);
            sbStr.append(pStr);
        }
        String orignStr = HashUtil.md5(sbStr.toString());
        String signStr = HashUtil.md5(String.format("%s%s", orignStr, REQ_SECRET));
        return signStr;
    }

    /**
     * 获取二进制数据的签名
     *
     * @param fileBytes 文件的二进制数据
     * @param signKey   参与签名的附加字符串
     * @return
     */
    public static String genStreamReqParamSign(byte[] fileBytes, String signKey) {
        // Uses three MD5 rounds: one over the raw bytes, one over that hash plus signKey, and one
        // over the result plus REQ_SECRET.
        String orignStr = HashUtil.md5Bytes(fileBytes);
        String key = HashUtil.md5(String.format("%s%s", orignStr, signKey));
        String signStr = HashUtil.md5(String.format("%s%s", key, REQ_SECRET));
        return signStr;
    }


    /**
     * 拼装应用UA信息
     *
     * @return
     */
    public static String buildUA() {
        // Screen size is rendered as width x height, e.g. "1080x2340".
        Point screenSize = ScreenUtil.getScreenSize(AppContextHolder.getContext());
        String DEVICE_INFO_FORMAT = "%sx%s"; //手机分辨率:宽x高
        String screenSizeStr = String.format(DEVICE_INFO_FORMAT, screenSize.x, screenSize.y);
        // Placeholders in order: package name, Android release, language, device model, version
        // name, build parameter, screen size, channel.
        String VERSION_INFO_FORMAT = "%s (Android; OS/%s; %s; Branchs %s;) Version/%s/%s Device/%s Ca/%s";
        String versionInfo = String.format(VERSION_INFO_FORMAT,
                AppContextHolder.getContext().getPackageName(),
                Build.VERSION.RELEASE,
                Locale.getDefault().getLanguage(),
                Build.MODEL,
                AppUtil.getVersionName(AppContextHolder.getContext()),
                buildParam(),
                screenSizeStr,
                getChannel());
        return versionInfo;
    }

    /**
     * 拼装请求请求header中的信息头，如用户ID、TOKEN、UA等
     *
     * @param referer
     * @return
     */
    public static Map<String, String> buildHeaders(String referer) {
        Map<String, String> header = new HashMap<>();
        header.put("UA", buildUA());
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        // UID and TOKEN are added only when a login is stored; otherwise the headers carry just UA
        // and an optional Referer.
        if (loginInfo != null) {
            header.put("UID", loginInfo.realmGet$userid());
            header.put("TOKEN", loginInfo.realmGet$token());
        }
        if (!TextUtils.isEmpty(referer)) {
            header.put("Referer", referer);
        }
        return header;
    }

    /**
     * 拼装请求游戏请求header中的信息头，如用户ID、TOKEN、UA等
     *
     * @param referer
     * @return
     */
    public static Map<String, String> buildGameHeaders(String referer) {
        Map<String, String> header = new HashMap<>();
        header.put("UA", buildUA());
        // Game headers send FTOKEN instead of TOKEN and add a fixed channel value.
        header.put("channel", "h5_yizhong");
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo != null) {
            header.put("UID", loginInfo.realmGet$userid());
            header.put("FTOKEN", loginInfo.realmGet$ftoken());
        }
        if (!TextUtils.isEmpty(referer)) {
            header.put("Referer", referer);
        }
        return header;
    }

    private static String buildParam() {
        String pkgInfo;
        if (!TextUtils.isEmpty("2061")) {
            pkgInfo = "2061";
        } else {
            pkgInfo = "1802";
        }
        return pkgInfo;
    }

    /**
     * 渠道号：先读渠道包信息，再读UMENG_CHANNEL元数据，都为空时用默认值
     *
     * @return
     */
    public static String getChannel() {
        // Channel lookup order: the Walle channel written into the installed package, then the
        // UMENG_CHANNEL metadata, then a fixed default.
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(AppContextHolder.getContext());
        if (TextUtils.isEmpty(channel)) {
            channel = getMetaString("UMENG_CHANNEL");
        }
        if (TextUtils.isEmpty(channel)) {
            return "vivo";
        }
        return channel;
    }

    private static String getMetaString(String key) {
        String value = null;
        try {
            // Returns null when the package manager, app info or metadata bundle is absent, or the
            // key is missing.
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            if (null != pm) {
                ApplicationInfo appInfo = pm.getApplicationInfo(AppContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo && null != appInfo.metaData) {
                    value = appInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 游戏接口接入参数
     *
     * @param url
     * @return
     */
    public static String buildGameUrl(String url) {
        // Parameters are appended with "&", so url must already carry a query string. With no
        // login, the result ends with a trailing "&".
        StringBuilder urlSB = new StringBuilder(url);
        urlSB.append("&").append("ua=").append(Uri.encode(buildUA()));
        urlSB.append("&").append("channel=").append("h5_yizhong");
        urlSB.append("&");
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo != null) {
            urlSB.append("uid=").append(Uri.encode(loginInfo.realmGet$userid()));
            urlSB.append("&").append("ftoken=").append(Uri.encode(loginInfo.realmGet$ftoken()));
        }
        return urlSB.toString();
    }

    public static void addErrorToFile(String outContent) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath(), "/error");
    }

    public static String null2empty(String str) {
        // Maps null to "" and returns any other string unchanged.
        if (str == null) str = "";
        return str;
    }
}
