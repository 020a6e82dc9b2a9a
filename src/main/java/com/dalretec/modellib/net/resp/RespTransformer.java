package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.net.ApiError;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns an API call into its data. The request runs on the io scheduler and the result is
 * delivered on the main thread. A success code emits data as the given type; any other code fails
 * with an ApiError of that code and message, after the codes in SpecialRespCodeHandler have been
 * passed on to the app.
 */
public class RespTransformer<T> implements SingleTransformer<BaseResp<T>, T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    private RespTransformer(Type type) {
        this.type = type;
    }

    /**
     * @param type the type of data, a class or a generic type such as a TypeToken's
     */
    public static <T> RespTransformer<T> newInstance(Type type) {
        return new RespTransformer<>(type);
    }

    @Override
    public SingleSource<T> apply(Single<BaseResp<T>> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseResp<T>, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(BaseResp<T> resp) throws Exception {
                        if (!resp.isSuccess()) {
                            SpecialRespCodeHandler.dispatch(resp);
                            return Single.error(new ApiError(resp.code, resp.msg));
                        }
                        T data = dataOf(resp);
                        if (data == null) {
                            // ExceptionHandler maps this to an empty message.
                            return Single.error(new NoSuchElementException("response has no data"));
                        }
                        return Single.just(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * data as type. A missing value is the VoidObject instance for VoidObject and an empty list for
     * a list; otherwise null. A value of another class (for example a number where text is asked
     * for) is converted through Gson.
     */
    @SuppressWarnings("unchecked")
    private T dataOf(BaseResp<T> resp) {
        Object data = resp.data;
        Class<?> rawType = rawType(type);
        if (data == null) {
            if (rawType == VoidObject.class) {
                return (T) VoidObject.getInstance();
            }
            if (rawType != null && List.class.isAssignableFrom(rawType)) {
                return (T) new ArrayList<>();
            }
            return null;
        }
        if (rawType != null && !rawType.isInstance(data)) {
            data = GSON.fromJson(GSON.toJsonTree(data), type);
        }
        return (T) data;
    }

    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        return null;
    }
}
