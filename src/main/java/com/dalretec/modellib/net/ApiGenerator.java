/*
 * Builds one shared Retrofit instance when the class loads, and createApi returns service
 * implementations from it. Calls run on an OkHttp client with fixed timeouts and a three-thread
 * dispatcher pool. The client applies the custom request interceptor, a logging interceptor and an
 * optional network interceptor. Responses pass the empty-body converter and then Gson, whose
 * BaseResp adapter decides per target type how data is filled.
 */
package com.dalretec.modellib.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pingan.baselibs.utils.HttpConfig;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.RespClassHelper;
import com.dalretec.modellib.net.resp.VoidObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiGenerator {

    private static final String BASE_URL = "https://模块名.service.example/init.php/";
    /**
     * Gson without the BaseResp adapter, so the parsing done inside that adapter does not call
     * itself again.
     */
    private static final Gson HELPER_GSON = new Gson();

    private static final Retrofit retrofit;

    static {
        // Level NONE means this interceptor writes no log output.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        Dispatcher dispatcher = new Dispatcher(Executors.newScheduledThreadPool(3));
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .dispatcher(dispatcher)
                .addInterceptor(new CustomRequestInterceptor())
                .addInterceptor(httpLoggingInterceptor);
        // Added only when the base library supplies an interceptor.
        Interceptor httpInterceptor = HttpConfig.getHttpInterceptor();
        if (httpInterceptor != null) {
            builder.addNetworkInterceptor(httpInterceptor);
        }
        OkHttpClient client = builder.build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(BaseResp.class, new JsonDeserializer() {
                    @Override
                    public BaseResp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Requires BaseResp to be requested with a type argument. For
                        // BaseResp<List<Item>> the raw type is taken, so clz becomes List.class.
                        ParameterizedType pt = (ParameterizedType) typeOfT;
                        Type type = pt.getActualTypeArguments()[0];
                        Class<?> clz = type instanceof Class ? (Class<?>) type : (Class<?>) ((ParameterizedType) type).getRawType();
                        Log.i("查看json数据", "deserialize: ====="+json);

                        BaseResp model;
                        try {
                            // Lists and classes RespClassHelper marks as data-only are parsed
                            // straight into the full generic type typeOfT.
                            if (clz == List.class || RespClassHelper.isOnlyDataKeyClass(clz)) {
                                model = HELPER_GSON.fromJson(json, typeOfT);
                            } else {
                                // Otherwise the envelope is parsed raw and data is then replaced.
                                // It becomes the VoidObject marker, or the whole JSON read as clz
                                // when data is null or the class is reported as not data-only.
                                model = HELPER_GSON.fromJson(json, BaseResp.class);
                                /** VoidObject只是一个标志类，用来区分BaseResp的data为空的特殊情况 **/
                                if (clz == VoidObject.class) {
                                    model.data = VoidObject.getInstance();
                                } else if (model.data == null || RespClassHelper.isNotOnlyDataKeyClass(clz)) {
                                //data为空或数据不在data中时，用整个json解析data
                                model.data = HELPER_GSON.fromJson(json, clz);
                                }
                            }
                        } catch (Exception e) {
                            //解析异常时将整个json作为data解析
                            model = new BaseResp();
                            // On any failure the result is still a success whose data is the whole
                            // JSON read as clz. An error from that parse leaves the adapter.
                            model.code = BaseResp.CODE_SUCCESS;
                            model.data = HELPER_GSON.fromJson(json, clz);
                        }
                        return model;
                    }
                }).create();
        // Retrofit tries the empty-body factory first; it passes non-empty bodies on to the Gson
        // converter added after it.
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // rx
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())   //空响应体返回null
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static <S> S createApi(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

}
