// Stands in for the IM SDK's call engine type nrtc VideoFilterParameter (the served nrtc 3.2.0 lacks it; no media here).
package com.netease.nrtc.sdk.common;

/**
 * How a frame is to be filtered, handed to AVChatStateObserver.onVideoFrameFilter. The stand-in
 * engine captures nothing, so none is ever made.
 */
public class VideoFilterParameter {
}
