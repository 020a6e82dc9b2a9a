package com.dalretec.modellib.net.resp;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells ApiGenerator where a response class finds its values. Most classes describe only the value
 * under the "data" key. A class that declares its own "data" field describes the whole response
 * (for example a result whose list sits in data next to other top-level keys), so the whole json is
 * parsed as that class. VoidObject is neither: ApiGenerator handles it before asking.
 */
public class RespClassHelper {

    private static final String DATA_KEY = "data";

    private static final Map<Class<?>, Boolean> WHOLE_RESPONSE = new ConcurrentHashMap<>();

    /**
     * True when the response's value for clz is all under the "data" key.
     */
    public static boolean isOnlyDataKeyClass(Class<?> clz) {
        return clz != VoidObject.class && !describesWholeResponse(clz);
    }

    /**
     * True when clz is parsed from the whole response rather than from its "data" value.
     */
    public static boolean isNotOnlyDataKeyClass(Class<?> clz) {
        return clz != VoidObject.class && describesWholeResponse(clz);
    }

    private static boolean describesWholeResponse(Class<?> clz) {
        Boolean cached = WHOLE_RESPONSE.get(clz);
        if (cached == null) {
            cached = declaresDataKey(clz);
            WHOLE_RESPONSE.put(clz, cached);
        }
        return cached;
    }

    private static boolean declaresDataKey(Class<?> clz) {
        for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Gson skips static and transient fields, so they are no key of the json.
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                    continue;
                }
                SerializedName name = field.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : field.getName();
                if (DATA_KEY.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
