package com.dalretec.modellib.net.resp;

/**
 * Marker for responses whose data carries nothing the caller reads. ApiGenerator puts the shared
 * instance in data for such responses, so a successful request still emits a value.
 */
public class VoidObject {

    private static final VoidObject INSTANCE = new VoidObject();

    public static VoidObject getInstance() {
        return INSTANCE;
    }
}
