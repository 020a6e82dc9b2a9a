/*
 * Opens the red packet screen for the packet whose id comes from the uri's packetsid query
 * parameter.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;
import android.net.Uri;

import cn.galnenix.ss.Navigator;

public class RedPacketAction extends BaseAction2 {
    private final String packetId;

    public static RedPacketAction create(Activity activity, Uri uri) {
        // The parameter is read as packetsid, so a uri that lacks it yields a null id.
        return new RedPacketAction(activity, uri.getQueryParameter("packetsid"));
    }

    public RedPacketAction(Activity context, String packetId) {
        super(context);
        this.packetId = packetId;
    }

    @Override
    public void run() {
        Navigator.openRedPacket(context, packetId);
    }
}
