// Stands in for the IM SDK's MixPushConfig (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.mixpush;

/**
 * Vendor push certificates the app configures. The in-process IM stand-in sends no push.
 */
public class MixPushConfig {
    public String hwCertificateName;
    public String hwAppId;
    public String xmCertificateName;
    public String xmAppId;
    public String xmAppKey;
    public String mzCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String oppoAppId;
    public String oppoAppKey;
    public String oppoAppSercet;
    public String oppoCertificateName;
    public String vivoCertificateName;
}
