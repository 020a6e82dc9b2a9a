// Stand-in for com.fm.openinstall.model.AppData of the OpenInstall SDK, which is not served: the
// channel and the parameters an install was made with.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
