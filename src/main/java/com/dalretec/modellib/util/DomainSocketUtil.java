/*
 * Refreshes the server domain kept in UrlManager.URL_DM through a raw socket exchange. connect
 * accepts at most one call per five seconds and first probes a fixed public HTTPS page. Only on an
 * HTTP 200 does it start a background thread that opens a socket on port 80, writes a hand-built
 * HTTP/1.0 POST whose body is the current domain as XORed JSON, and starts ReceiveThread. The
 * reply body after the blank line is XORed back and parsed as UrlResult, and a non-empty domain is
 * saved to preferences and UrlManager. A pending listener then fires once, and a HomeRefreshEvent
 * is posted. mSocket and its streams are shared by the starter thread, the receive thread and
 * close().
 */
package com.dalretec.modellib.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pingan.baselibs.utils.HttpUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.XorUtil;
import com.pingan.baselibs.utils.rxbus2.RxBus;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.HomeRefreshEvent;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UrlResult;
import com.dalretec.modellib.net.UrlManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DomainSocketUtil {
    private static DomainSocketUtil instance;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private volatile Socket mSocket;
    private static final String BD_URL = "https://www.baidu.com/";
    private static final String BD_HOST = "www.baidu.com";
    private static final String lineBreak = "\r\n";
    private long lastTime;
    private static final int INPUT_STREAM_READ_TIMEOUT = 300;
    private final static int CONNECT_TIMEOUT = 30000;

    /**
     * Created on first call; later calls return the same object.
     */
    public static DomainSocketUtil getInstance() {
        if (instance == null) {
            instance = new DomainSocketUtil();
        }
        return instance;
    }

    /**
     * Static, so at most one listener is pending; processData clears it after the first successful
     * update, and a later connect(listen) replaces one that has not fired.
     */
    private static ConnectFinishListen listen;

    public interface ConnectFinishListen {
        void ConnectFinish();
    }

    private static final int port = 80;

    public void connect(ConnectFinishListen mListen) {
        listen = mListen;
        connect();
    }

    public void connect() {
        // Calls within 5000 ms of the last accepted one return here, though a listener passed
        // through connect(listen) has already been stored.
        if (System.currentTimeMillis() - lastTime < 5 * 1000) {
            return;
        }
        lastTime = System.currentTimeMillis();

        // A failed probe is ignored, so no socket is opened and the listener is not called.
        HttpUtil.getInstance().get(BD_URL, CommonUtils.buildUA(), "", BD_HOST, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.code() == 200) {
                        socketStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    private void socketStart() {

        // A previous socket is closed before a new one is made, so its ReceiveThread sees mSocket
        // change and stops.
        if (mSocket != null) close();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket();
                    // Published before connecting, so close() on another thread can reach the
                    // socket while it is still connecting.
                    mSocket = socket;
                    InetSocketAddress serverEndpoint = new InetSocketAddress("", port);
                    socket.connect(serverEndpoint, CONNECT_TIMEOUT);
                    if (socket.isConnected()) {
                        // With a 300 ms read timeout, a read throws once the server pauses, and
                        // ReceiveThread treats that as the end of a chunk.
                        socket.setSoTimeout(INPUT_STREAM_READ_TIMEOUT);
                        mInputStream = socket.getInputStream();
                        mOutputStream = socket.getOutputStream();
                        send();
                        new ReceiveThread().start();
                    } else {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void send() {
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        RequestObj requestObj = new RequestObj();
        requestObj.setDomain(UrlManager.URL_DM);
        byte[] byteArr = XorUtil.xorString(new Gson().toJson(requestObj), CommonUtils.REQ_SECRET);
        String content = new String(byteArr);
        StringBuffer sb = new StringBuffer();
        sb.append("POST ").append("域名/sys/bkdm.php").append(" HTTP/1.0"
        ).append(lineBreak);
        sb.append("Host:").append("").append(lineBreak);
        sb.append("UA:").append(CommonUtils.buildUA()).append(lineBreak);
        try {
            if (loginInfo != null) {
                sb.append("UID:").append(loginInfo.realmGet$userid()).append(lineBreak);
                sb.append("TOKEN:").append(loginInfo.realmGet$token()).append(lineBreak);
            }
        } catch (Exception e) {
            Log.e("DomainSocketUtil", "DomainSocketUtil send getUser Exception");
        }
        sb.append("Accept-Language: zh-cn").append(lineBreak);
        sb.append("Connection: Keep-Alive").append(lineBreak);
        sb.append("Content-Type: text/html; charset=utf-8").append(lineBreak);
        sb.append("Content-Length:").append(content.length()).append(lineBreak);
        sb.append(lineBreak);
        sb.append(content);
        byte[] request = sb.toString().getBytes(StandardCharsets.UTF_8);
        // Written only while the socket is connected and the stream exists; otherwise the request
        // is dropped without notice.
        if (mSocket != null && mSocket.isConnected() && mOutputStream != null) {
            try {
                mOutputStream.write(request);
                mOutputStream.flush();
                // 请求头含UID和TOKEN，只记录长度
                Log.e("send", "request bytes: " + request.length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson serializes the private domain field, so the body is JSON of the form {"domain": ...}
     * before XOR.
     */
    class RequestObj {
        private String domain;

        public void setDomain(String domain) {
            this.domain = domain;
        }

    }

    class ReceiveThread extends Thread {
        /**
         * Captures the socket and stream at construction, so a thread left from an earlier
         * connection exits once mSocket points elsewhere.
         */
        private final Socket socket = mSocket;
        private final InputStream in = mInputStream;

        @Override
        public void run() {
            super.run();
            while (socket != null && socket == mSocket && !socket.isClosed() && in != null) {
                byte[] data = new byte[0];
                byte[] temp = new byte[1024];
                int len = 0;
                try {
                    // Grows the array by copying for each chunk. The loop ends on end of stream
                    // (-1) or when the read timeout throws, leaving whatever arrived in data.
                    while ((len = in.read(temp)) != -1) {
                        byte[] data_temp = new byte[data.length + len];
                        System.arraycopy(data, 0, data_temp, 0, data.length);
                        System.arraycopy(temp, 0, data_temp, data.length,
                                len);
                        data = data_temp;
                    }
                } catch (IOException e) {
                }
                if (data.length != 0) {
                    processData(data);
                }
                // len is -1 only when the server closed the stream; after a timeout it keeps the
                // last count, and the outer loop reads again.
                if (len == -1) {
                    close();
                    break;
                }
            }
        }
    }

    private void processData(byte[] data) {
        String message = new String(data, StandardCharsets.UTF_8);
        if (!TextUtils.isEmpty(message)) {
            // Takes everything after the first blank line, i.e. the HTTP body. The empty pattern2
            // means there is no end marker, and a reply without a blank line yields "".
            String s = substring(message, lineBreak + lineBreak, "", "");
            String b = new String(XorUtil.xorString(s, CommonUtils.REQ_SECRET));
            Log.e("substring:", "==" + b);
            if (TextUtils.isEmpty(b)) return;

            try {
                UrlResult urlResult = new Gson().fromJson(b, UrlResult.class);
                // Only a non-empty dm changes state; otherwise nothing is saved or notified, but
                // the socket is still closed below.
                if (urlResult != null && !TextUtils.isEmpty(urlResult.realmGet$dm())) {
                    PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.URL_DM, urlResult.realmGet$dm());
                    UrlManager.URL_DM = urlResult.realmGet$dm();
                    if (listen != null) {
                        listen.ConnectFinish();
                        listen = null;
                    }
                    RxBus.getDefault().post(new HomeRefreshEvent());
                }
            } catch (Exception e) {
                Log.e("processData Exception", "DomainSocketUtil processData Exception");
            }
        }
        // Closing after the first processed chunk ends the exchange: mSocket becomes null, so
        // ReceiveThread's loop stops.
        close();
    }

    /**
     * Returns the text between the first pattern1 and the next pattern2 after it. An empty
     * pattern1 starts at 0, an empty or missing pattern2 runs to the end, and a missing pattern1
     * returns defValue. For example, ("a::b;c", "::", ";", x) gives "b".
     */
    public static String substring(String str, String pattern1, String pattern2, String defValue) {
        int length = pattern1.length();
        int s = TextUtils.isEmpty(pattern1) ? 0 : str.indexOf(pattern1);
        if (s > -1) {
            int e = TextUtils.isEmpty(pattern2) ? -1 : str.indexOf(pattern2, length + s);
            if (e > -1) {
                return str.substring(s + pattern1.length(), e);
            } else {
                return str.substring(s + pattern1.length());
            }
        }
        return defValue;
    }

    /**
     * The fields are nulled only if every close succeeds; an IOException leaves them set.
     */
    public void close() {
        if (mSocket != null) {
            try {
                if (mInputStream != null) mInputStream.close();
                if (mOutputStream != null) mOutputStream.close();
                mSocket.close();
                mInputStream = null;
                mOutputStream = null;
                mSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
