/*
 * Wraps the video-call endpoints of VideoApi as RxJava Singles; each builds the API with
 * ApiGenerator.createApi and unwraps the response with RespTransformer into a typed result.
 * Several call-signalling requests carry a sign computed by CommonUtils.genReqParamSign from
 * chosen key/value pairs. The public stream overloads prepare a JPEG on disk, XOR-transform its
 * bytes with XorUtil and write them back to the file, then flatMap into a private multipart upload
 * whose sign is derived from those transformed bytes. The file is deleted once the upload
 * succeeds. videoverify updates the locally stored user after a successful upload.
 */
package com.dalretec.modellib.biz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.XorUtil;
import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.VideoApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All methods are static and stateless apart from the disk files the stream overloads write, so
 * callers need no instance.
 */
public class VideoBiz {

    /**
     * String values for the status argument of cdr and sessionEnd.
     */
    public interface CdrStatus {
        String TIMEOUT = "timeout";
        String CALLER_HANGUP = "caller_hangup";
        String SUCCESS = "success";
        String REJECT = "reject";
    }

    /**
     * join and audiojoin differ only in the VideoApi call; both unwrap the response to JoinInfo.
     */
    public static Single<JoinInfo> join(String userId) {
        return ApiGenerator.createApi(VideoApi.class)
                .join(userId)
                .compose(RespTransformer.newInstance(JoinInfo.class));
    }

    public static Single<JoinInfo> audiojoin(String userId) {
        return ApiGenerator.createApi(VideoApi.class)
                .audiojoin(userId)
                .compose(RespTransformer.newInstance(JoinInfo.class));
    }

    /**
     * Only called_userid, channelid and status go into the sign, so callerUserId, the times and
     * duration can change without changing it; the eighth API argument is passed as null.
     */
    public static Single<VoidObject> cdr(String calledUserId, String callerUserId, String channelId, String status, String timeBegin, String timeEnd, String duration) {
        String calledUserIdKey = "called_userid";
        String channelIdKey = "channelid";
        String statusKey = "status";
        String sign = CommonUtils.genReqParamSign(calledUserIdKey, calledUserId, channelIdKey, channelId, statusKey, status);
        return ApiGenerator.createApi(VideoApi.class)
                .cdr(calledUserId, callerUserId, channelId, status, timeBegin, timeEnd, duration, null, sign)
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * The sign pairs are given in caller, channel, called order, and the token is sent but not
     * signed.
     */
    public static Single<JoinInfo> session(String callerId, String calledUserId, String channelId, String token) {
        String callerIdKey = "caller_userid";
        String calledUserIdKey = "called_userid";
        String channelIdKey = "channelid";
        String sign = CommonUtils.genReqParamSign(callerIdKey, callerId, channelIdKey, channelId, calledUserIdKey, calledUserId);
        return ApiGenerator.createApi(VideoApi.class)
                .session(callerId, calledUserId, channelId, token, sign)
                .compose(RespTransformer.newInstance(JoinInfo.class));
    }


    public static Single<JoinInfo> sessionVerify(String callerId, String calledUserId, String channelId, String token) {
        String callerIdKey = "caller_userid";
        String calledUserIdKey = "called_userid";
        String channelIdKey = "channelid";
        String sign = CommonUtils.genReqParamSign(callerIdKey, callerId, channelIdKey, channelId, calledUserIdKey, calledUserId);
        return ApiGenerator.createApi(VideoApi.class)
                .sessionVerify(callerId, calledUserId, channelId, token, sign)
                .compose(RespTransformer.newInstance(JoinInfo.class));
    }


    /**
     * Same as the four-argument sessionVerify, but adds the identity under key cid both to the
     * sign input and to the request.
     */
    public static Single<JoinInfo> sessionVerify(String callerId, String calledUserId, String channelId, String token, String identity) {
        String callerIdKey = "caller_userid";
        String calledUserIdKey = "called_userid";
        String channelIdKey = "channelid";
        String identityKey = "cid";
        String sign = CommonUtils.genReqParamSign(callerIdKey, callerId, channelIdKey, channelId, calledUserIdKey, calledUserId, identityKey, identity);
        return ApiGenerator.createApi(VideoApi.class)
                .sessionVerify(callerId, calledUserId, channelId, token, sign, identity)
                .compose(RespTransformer.newInstance(JoinInfo.class));
    }

    /**
     * Unlike session and sessionVerify, this request sends no sign and returns an AvCallEndResult.
     */
    public static Single<AvCallEndResult> sessionEnd(String callerId, String calledUserId, String channelId, String token, String status) {
        return ApiGenerator.createApi(VideoApi.class)
                .sessionEnd(callerId, calledUserId, channelId, token, status)
                .compose(RespTransformer.newInstance(AvCallEndResult.class));
    }


    public static Single<VoidObject> stream(final String url, final String filePath, final String channelId) {
        // Defaults streamType to 0, which puts channelId in the first of the three form slots of
        // the private upload.
        return stream(url, filePath, channelId, 0);
    }

    public static Single<VoidObject> stream(final String url, final String filePath, final String channelId, final int streamType) {
        // Invalid input is reported as an error Single holding a message-less Throwable rather
        // than by throwing, so failures reach the subscriber's error path.
        if (TextUtils.isEmpty(filePath))
            return Single.error(new Throwable());

        File file = new File(filePath);
        if (!file.exists())
            return Single.error(new Throwable());

        final File finalDstFile = file;
        // Everything inside create runs only on subscription, on whatever scheduler the caller
        // chooses, and overwrites the caller's file in place.
        return Single.create((SingleOnSubscribe<byte[]>) emitter -> {
            // The first decode with inJustDecodeBounds only fills outWidth and outHeight; the
            // second decode, on the same options, loads the full image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(finalDstFile.getPath(), options);
            float dstWidth = 320;
            // keep the aspect ratio at a fixed width
            float dstHeight = dstWidth / options.outWidth * options.outHeight;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(finalDstFile.getPath(), options);
            // filter false selects nearest-neighbour scaling; the decoded full-size bitmap is
            // replaced by the scaled one, and only the scaled one is recycled below.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) dstWidth, (int) dstHeight, false);
            // The scaled JPEG replaces the original file contents before the bytes are read back.
            FileOutputStream fos = new FileOutputStream(finalDstFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            bitmap.recycle();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream fis = new FileInputStream(finalDstFile);
            int len;
            byte[] buffer = new byte[2048];
            while (-1 != (len = fis.read(buffer))) {
                baos.write(buffer, 0, len);
            }
            fis.close();
            byte[] body = baos.toByteArray();
            baos.close();
            // The transformed bytes are both written back to the file, which is what gets
            // uploaded, and emitted to build the sign, so the file and the sign always match.
            byte[] enc = XorUtil.xorBytes(body, "STREAM_KEY_PLACEHOLDER");
            ByteArrayInputStream bais = new ByteArrayInputStream(enc);
            fos = new FileOutputStream(finalDstFile);
            while (-1 != (len = bais.read(buffer))) {
                fos.write(buffer, 0, len);
            }
            bais.close();
            fos.close();

            // The flatMap below takes these bytes only to compute the stream sign; the upload
            // itself reads the file.
            emitter.onSuccess(enc);
        }).flatMap((Function<byte[], SingleSource<VoidObject>>) bytes -> VideoBiz.stream(url, finalDstFile, channelId, CommonUtils.genStreamReqParamSign(bytes, channelId), streamType)
                .doOnSuccess(voidObject -> {
                    // Deletion runs only after a successful upload; on an error the transformed
                    // file stays on disk.
                    if (finalDstFile.exists())
                        finalDstFile.delete();
                }));
    }

    /**
     * Writes the bitmap unscaled to a fixed file, image/shotScreen.jpg, in the external cache, so
     * every call reuses and first deletes the same path.
     */
    public static Single<VoidObject> stream(final String url, Bitmap imgBit, final String channelid, final int streamType) {
        if (null == imgBit)
            return Single.error(new Throwable());

        // These directory and delete steps run at call time, before subscription, unlike the work
        // inside create.
        File cache = AppContextHolder.getApplication().getExternalCacheDir();
        File preDir = new File(cache, "/image");
        if (!preDir.exists())
            preDir.mkdirs();
        File dstFile = new File(preDir, "shotScreen.jpg");
        if (dstFile.exists())
            dstFile.delete();

        final File finalDstFile = dstFile;
        return Single.create((SingleOnSubscribe<byte[]>) emitter -> {
            FileOutputStream fos = new FileOutputStream(finalDstFile);
            imgBit.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Flushed and closed so the JPEG is fully on disk before it is read back.
            fos.flush();
            fos.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream fis = new FileInputStream(finalDstFile);
            int len;
            byte[] buffer = new byte[2048];
            while (-1 != (len = fis.read(buffer))) {
                baos.write(buffer, 0, len);
            }
            fis.close();
            byte[] body = baos.toByteArray();
            baos.close();
            // The same XOR transform as the file-path overload: the file is overwritten with the
            // result and the bytes are emitted for the sign.
            byte[] enc = XorUtil.xorBytes(body, "STREAM_KEY_PLACEHOLDER");
            ByteArrayInputStream bais = new ByteArrayInputStream(enc);
            fos = new FileOutputStream(finalDstFile);
            while (-1 != (len = bais.read(buffer))) {
                fos.write(buffer, 0, len);
            }
            bais.close();
            fos.close();
            emitter.onSuccess(enc);
        }).flatMap((Function<byte[], SingleSource<VoidObject>>) bytes -> VideoBiz.stream(url, finalDstFile, channelid, CommonUtils.genStreamReqParamSign(bytes, channelid), streamType)
                .doOnSuccess(voidObject -> {
                    // As in the file-path overload, cleanup happens only on success.
                    if (finalDstFile.exists())
                        finalDstFile.delete();
                }));
    }

    /**
     * streamType picks the form slot that carries channelId: 0 puts it first, 1 second, and any
     * other value third; the sign is always the last part.
     */
    private static Single<VoidObject> stream(String url, File file, String channelId, String sign, int streamType) {
        // The request body reads the file when the request is written, so the file must still
        // exist until the upload runs, which is why deletion waits for success.
        RequestBody videoRB = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part stream = MultipartBody.Part.createFormData("stream", file.getName(), videoRB);
        if (streamType == 0) {
            return ApiGenerator.createApi(VideoApi.class)
                    .stream(url, stream,
                            RequestBody.create(MultipartBody.FORM, channelId),
                            null, null,
                            RequestBody.create(MultipartBody.FORM, sign))
                    .compose(RespTransformer.newInstance(VoidObject.class));
        } else if (streamType == 1) {
            // streamType 1 sends channelId only in the second slot.
            return ApiGenerator.createApi(VideoApi.class)
                    .stream(url, stream,
                            null,
                            RequestBody.create(MultipartBody.FORM, channelId),
                            null,
                            RequestBody.create(MultipartBody.FORM, sign))
                    .compose(RespTransformer.newInstance(VoidObject.class));
        } else {
            // Covers 2 and every other value, including negatives.
            return ApiGenerator.createApi(VideoApi.class)
                    .stream(url, stream,
                            null, null,
                            RequestBody.create(MultipartBody.FORM, channelId),
                            RequestBody.create(MultipartBody.FORM, sign))
                    .compose(RespTransformer.newInstance(VoidObject.class));
        }
    }

    /**
     * true sends channelId in the third slot and false in the first, matching streamType 2 and 0
     * of the int overload.
     */
    private static Single<VoidObject> stream(String url, File file, String channelId, String sign, boolean isCallerFlag) {
        RequestBody videoRB = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part stream = MultipartBody.Part.createFormData("stream", file.getName(), videoRB);

        if (isCallerFlag) {
            return ApiGenerator.createApi(VideoApi.class)
                    .stream(url, stream,
                            null, null,
                            RequestBody.create(MultipartBody.FORM, channelId),
                            RequestBody.create(MultipartBody.FORM, sign))
                    .compose(RespTransformer.newInstance(VoidObject.class));
        } else {
            return ApiGenerator.createApi(VideoApi.class)
                    .stream(url, stream,
                            RequestBody.create(MultipartBody.FORM, channelId),
                            null, null,
                            RequestBody.create(MultipartBody.FORM, sign))
                    .compose(RespTransformer.newInstance(VoidObject.class));
        }
    }


    /**
     * Always sends channelId in the third slot, like streamType 2.
     */
    private static Single<VoidObject> streamClub(String url, File file, String channelId, String sign) {
        RequestBody videoRB = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part stream = MultipartBody.Part.createFormData("stream", file.getName(), videoRB);

        return ApiGenerator.createApi(VideoApi.class)
                .stream(url, stream,
                        null, null,
                        RequestBody.create(MultipartBody.FORM, channelId),
                        RequestBody.create(MultipartBody.FORM, sign))
                .compose(RespTransformer.newInstance(VoidObject.class));
    }

    /**
     * The token response is unwrapped as a raw Map, so callers read its entries without a typed
     * model.
     */
    public static Single<Map> getCallToken(String userId) {
        return ApiGenerator.createApi(VideoApi.class)
                .getCallToken(userId)
                .compose(RespTransformer.newInstance(Map.class));
    }

    /**
     * Uploads the file as an image part with no XOR transform and no sign, unlike the stream
     * uploads.
     */
    public static Single<VoidObject> videoverify(File file) {
        RequestBody imageRB = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), imageRB);
        return ApiGenerator.createApi(VideoApi.class)
                .videoverify(image)
                .compose(RespTransformer.newInstance(VoidObject.class))
                .doOnSuccess(new Consumer<VoidObject>() {
                    @Override
                    public void accept(VoidObject voidObject) throws Exception {
                        // If no user is stored locally, the upload still succeeds but no local
                        // state changes.
                        UserInfo user = UserBiz.getUserInfo();
                        if (null != user) {
                            // Sets videoVerified to 2 and videoVerifyTip to 0, then saves the user
                            // back with UserBiz.setUserInfo so later reads see the new values.
                            user.realmSet$videoVerified(2);
                            user.realmSet$videoVerifyTip(0);
                            UserBiz.setUserInfo(user);
                        }
                    }
                });
    }


}
