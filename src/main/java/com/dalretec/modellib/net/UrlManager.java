package com.dalretec.modellib.net;

/**
 * The domain that currently serves the pay host. CustomRequestInterceptor puts it in place of the
 * pay host placeholder. StartActivity replaces it with a stored URL_DM, and DomainSocketUtil with a
 * domain it receives.
 */
public class UrlManager {

    /**
     * Placeholder that points nowhere until a stored or received domain replaces it.
     */
    public static String URL_DM = "pay.service.example";
}
