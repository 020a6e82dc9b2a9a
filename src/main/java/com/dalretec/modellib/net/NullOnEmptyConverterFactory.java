/*
 * Lets a Retrofit call return null for an empty response body instead of passing that body to the
 * next converter.
 */
package com.dalretec.modellib.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
         final Converter delegate = retrofit.nextResponseBodyConverter( this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // Only a length of exactly zero returns null. An unknown length, reported as -1,
                // still goes to the delegate.
                if (value.contentLength() == 0) {
                    return null;
                }

                return delegate.convert(value);
            }
        };
    }
}
