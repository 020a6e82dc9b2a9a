// Stands in for the PolyUnion ad SDK's InitSDKListener (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.newedition.contract;

/**
 * Outcome of AdView.initSDK, on the main thread.
 */
public interface InitSDKListener {
    void initializeSucceed();

    void initializeFail();
}
