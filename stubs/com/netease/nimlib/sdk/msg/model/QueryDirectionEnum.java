// Stands in for the IM SDK's QueryDirectionEnum (the served 3.2.0 SDK lacks most members the app calls).
package com.netease.nimlib.sdk.msg.model;

/**
 * Direction of a history query from its anchor message: older (QUERY_OLD) or newer (QUERY_NEW).
 */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
