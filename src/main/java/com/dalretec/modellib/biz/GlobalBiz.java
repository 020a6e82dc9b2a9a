package com.dalretec.modellib.biz;

import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.GlobalApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;
import com.dalretec.modellib.util.IconsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * App-wide requests: the init configuration, device registration, the mine menu, the upgrade check
 * and file downloads.
 */
public class GlobalBiz {

    /**
     * Fetches the init configuration and stores it: in Realm through UserBiz.setInitCofig, and its
     * icons in IconsUtil.
     */
    public static Single<InitConfig> init() {
        return ApiGenerator.createApi(GlobalApi.class)
                .init()
                .compose(RespTransformer.newInstance(InitConfig.class))
                .doOnSuccess(new Consumer<InitConfig>() {
                    @Override
                    public void accept(InitConfig initConfig) throws Exception {
                        UserBiz.setInitCofig(initConfig);
                        IconsUtil.getInstance().setIcons(initConfig.getIcons());
                    }
                });
    }

    /**
     * The stored init configuration, or, when none is stored, the one init() fetches. The stored
     * one also fills IconsUtil.
     */
    public static Single<InitConfig> getInitConfig() {
        InitConfig cached = DbCacheManager.getInstance().getInitConfig();
        if (cached == null) {
            return init();
        }
        IconsUtil.getInstance().setIcons(cached.getIcons());
        return Single.just(cached);
    }

    /**
     * Registers this device (the encrypted description from CommonUtils.genDeviceInfo) with the
     * server.
     */
    public static Single<VoidObject> deviceInfoInit() {
        String device = CommonUtils.genDeviceInfo();
        String sign = CommonUtils.genReqParamSign("device", device);
        return ApiGenerator.createApi(GlobalApi.class)
                .deviceInfoInit(device, sign)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    public static Single<MineMenuEntity> getMineMenu() {
        return ApiGenerator.createApi(GlobalApi.class)
                .getMineMenu()
                .compose(RespTransformer.newInstance(MineMenuEntity.class));
    }

    /**
     * The newest version's upgrade info; an empty InitConfig_Upgrade when there is none.
     */
    public static Single<InitConfig_Upgrade> upgradeInfo() {
        return ApiGenerator.createApi(GlobalApi.class)
                .upgradeInfo()
                .compose(RespTransformer.newInstance(InitConfig_Upgrade.class));
    }

    /**
     * Downloads url into the file at path (replacing it) on the io scheduler, and emits the
     * consumed body once the file is complete; it completes on the main thread. A failed
     * download deletes the partial file.
     */
    public static Flowable<ResponseBody> downloadFile(String url, final String path) {
        return ApiGenerator.createApi(GlobalApi.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        writeToFile(body, new File(path));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void writeToFile(ResponseBody body, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean complete = false;
        InputStream in = body.byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            body.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            complete = true;
        } finally {
            out.close();
            body.close();
            if (!complete) {
                file.delete();
            }
        }
    }
}
