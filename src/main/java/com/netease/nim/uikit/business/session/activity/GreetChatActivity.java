/*
 * Lists received greetings held in a shared static cache and lets the user answer all of them at
 * once with one chosen phrase. onCreate shows the cached contacts, registers a cache listener that
 * refreshes the list, and requests the phrase list from the server. The reply button opens a wheel
 * picker. Sending posts the ids of contacts still awaiting a reply; for each account the server
 * returns, a custom message is saved locally and that account's unread count is cleared. Tapping a
 * row opens that chat or hands off to the app bridge; a long press offers deletion unless the
 * user's extension data disables it.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.gson.Gson;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.widget.CustomPopWindow;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.GreetHelloResult;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GreetChatActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecentContactAdapter adapter;
    /**
     * After onCreate this holds the same list reference as the cache, and the adapter is built on
     * it. A cache change therefore needs only notifyDataSetChanged.
     */
    private List<RecentContact> contacts = new ArrayList<>();
    /**
     * Its state drives the reply button. Empty means still loading and only shows a toast. Null
     * means the last fetch failed, and the next tap resets it to empty and fetches again.
     * Non-empty opens the picker.
     */
    private List<String> greetList = new ArrayList<>();
    private LoadingDialog2 dialog;
    private View greetView;
    private WheelView wheelView;
    private CustomPopWindow popGreetView;

    /**
     * Passes no extras; the screen takes all its data from the cache and the phrase request.
     */
    public static void startByGreetData(Context context) {
        context.startActivity(new Intent(context, GreetChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBarColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightStatusBar(true, this);
        setContentView(R.layout.act_reply_greet_chat);
        recyclerView = findViewById(R.id.recycler_view);

        contacts = NimHelloRecentCache.helloContacts;

        adapter = new RecentContactAdapter(recyclerView, contacts);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(touchListener);

        adapter.setCallback(null);

        findViewById(R.id.reply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed fetch is retried only from the null state. An empty list, whether from
                // startup or from a success with no phrases, just shows the toast.
                if (greetList == null || greetList.size() == 0) {
                    ToastUtil.showPlainToast("数据加载中,请稍后...");
                    if (greetList == null) {
                        greetList = new ArrayList<>();
                        getGreetChatList();
                    }
                } else {
                    showGreetPicker();
                }
            }
        });
        findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cache listener is registered before the phrase request starts. It is removed in
        // finish, so closing the screen drops both the listener and the contacts reference.
        registerObservers(true);
        getGreetChatList();
        dialog = new LoadingDialog2(this);
    }

    @Override
    public void finish() {
        super.finish();
        registerObservers(false);
    }

    /**
     * A field initializer, so it is already set when onCreate passes it to addOnItemTouchListener.
     */
    private final SimpleClickListener<RecentContactAdapter> touchListener = new SimpleClickListener<RecentContactAdapter>() {
        @Override
        public void onItemClick(RecentContactAdapter adapter, View view, int position) {
            RecentContact recent = adapter.getItem(position);
            GreetChatActivity.this.onItemClick(recent);
        }

        @Override
        public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {
            RecentContact recent = adapter.getItem(position);
            if (recent == null) {
                return;
            }
            // Deletion is blocked when either the IM profile extension or a stored property string
            // keyed by contact id parses with delete_disabled equal to 1.
            NimUserInfo nimUserInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
            if (nimUserInfo != null) {
                if (interceptDelete(nimUserInfo.getExtension())) {
                    return;
                }
            }

            // Gson returns null for an empty string, so a contact with no stored entry does not
            // block deletion here.
            String userInfo = PropertiesUtil.getInstance().getString(recent.getContactId(), "");
            if (interceptDelete(userInfo)) return;


            showLongClickMenu(adapter.getItem(position), position);
        }

        @Override
        public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {
            // Only the avatar child reacts. Team sessions and empty contact ids are ignored. When
            // no bridge is set, nothing opens and no analytics event is logged.
            if (view.getId() == R.id.img_head) {
                RecentContact recent = adapter.getItem(position);
                if (recent == null || recent.getSessionType() == SessionTypeEnum.Team || TextUtils.isEmpty(recent.getContactId()))
                    return;
                NimUIKit.getUserInfoProvider().getUserInfoAsync(recent.getContactId(), null);
                AppModuleBridge appModuleBridge;
                if ((appModuleBridge = AppBridgeHolder.getBridge()) != null) {
                    appModuleBridge.openChatRoom(GreetChatActivity.this, recent.getContactId());
                    UMengAgentUtil.addMobileClickAgent(GreetChatActivity.this, "MessagesList_Head_Click");
                }
            }
        }

        @Override
        public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {

        }

    };

    /**
     * Requests the profile asynchronously without a callback, then reads whatever profile is
     * cached right now. If its extension JSON has a non-empty target and a bridge exists, the
     * bridge takes over. Otherwise a normal P2P session opens.
     */
    private void onItemClick(RecentContact recent) {
        if (recent == null) {
            return;
        }
        NimUIKit.getUserInfoProvider().getUserInfoAsync(recent.getContactId(), null);
        NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getExtension())) {
                NimMsgUserInfo nimMsgUserInfo = JsonUtil.fromJson(userInfo.getExtension(), NimMsgUserInfo.class);
                if (nimMsgUserInfo != null) {
                    if (jumpTag(recent, nimMsgUserInfo.target)) return;
                }
            }
        }

        NimUIKit.startP2PSession(this, recent.getContactId());
    }

    /**
     * Returns true only when the target is non-empty and a bridge is registered. In that case the
     * bridge's checkPermission runs, and the unread count is cleared if it is above zero.
     */
    private boolean jumpTag(RecentContact recent, String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        AppModuleBridge bridge = AppBridgeHolder.getBridge();
        if (bridge != null) {
            bridge.checkPermission(GreetChatActivity.this, target);
            if (recent.getUnreadCount() > 0) {
                NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(),
                        recent.getSessionType());
            }

            return true;
        }
        return false;
    }

    /**
     * Example: an extension of {"delete_disabled":1} returns true. A value of 0, a missing field
     * or a null parse result returns false.
     */
    private boolean interceptDelete(String extension) {
        boolean isDeleteDisable = false;
        NimMsgUserInfo nimMsgUserInfo = new Gson().fromJson(extension, NimMsgUserInfo.class);
        if (nimMsgUserInfo != null) {
            isDeleteDisable = nimMsgUserInfo.delete_disabled == 1;
        }
        if (isDeleteDisable) {
            return true;
        }
        return false;
    }

    /**
     * The position is captured at long-press time. Choosing the item deletes the recent contact
     * and its chat history through the SDK, then removes that row. The full refresh is posted to
     * the RecyclerView so it runs after the current event.
     */
    private void showLongClickMenu(final RecentContact recent, final int position) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                adapter.remove(position);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        alertDialog.show();
    }


    /**
     * The popup view is inflated once and reused; later openings only reload the wheel data. Each
     * opening starts at a random phrase: with 5 phrases, nextInt(5) gives an index from 0 to 4.
     * nextInt throws on an empty list, and the reply button calls this only when the list is
     * non-empty. Any exception here is caught and logged, so the popup simply does not appear.
     */
    public void showGreetPicker() {
        try {
            if (greetView == null) {
                greetView = getLayoutInflater().inflate(R.layout.pop_greet_chat, null, false);
                wheelView = greetView.findViewById(R.id.wheelview_single);

                wheelView.setData(greetList, new Random().nextInt(greetList.size()));
                wheelView.setTextColor(0xff333333);
                wheelView.setTextSize(16);

                greetView.findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phrase is looked up in greetList at click time, using the wheel's
                        // current index.
                        int position = wheelView.getCurrentPosition();
                        String msg = greetList.get(position);
                        sendMsg(msg);
                    }
                });

                greetView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popGreetView.dissmiss();
                    }
                });

            } else {
                // A local lookup of the same wheel in the reused view; the field is not
                // reassigned.
                WheelView wheelView = greetView.findViewById(R.id.wheelview_single);
                wheelView.setData(greetList, new Random().nextInt(greetList.size()));
            }

            TextView replyTv = greetView.findViewById(R.id.reply_tv);
            // The count label is recomputed on each opening from getNeedReply. When contacts is
            // empty, the label keeps its earlier text.
            if (contacts != null && contacts.size() > 0) {
                List<RecentContact> needReplyContacts = getNeedReply();
                replyTv.setText(String.format("共回复%d位用户", needReplyContacts.size()));
            }


            // A new popup wrapper is built on every opening around the shared view. It is the
            // screen width minus 30dp wide, dims the background by half and is anchored to the
            // bottom.
            popGreetView = new CustomPopWindow.Builder(this)
                    .setDimBackground(true)
                    .setDimAmount(0.5f)
                    .setContentView(greetView)
                    .setSize(DisplayUtils.getWindowWidth(this) - DisplayUtils.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .build();
            popGreetView.setFullWidth();
            popGreetView.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without contacts it only closes the popup. Otherwise it shows the loading dialog, starts the
     * request and closes the popup at once, without waiting for the result.
     */
    public void sendMsg(String msg) {
        if (contacts != null && contacts.size() > 0) {
            dialog.show();
            sendReplyMsgArray(msg);
            if (popGreetView.isShowing()) {
                popGreetView.dissmiss();
            }
        } else {
            if (popGreetView.isShowing()) {
                popGreetView.dissmiss();
            }
        }
    }

    /**
     * Reorders its arguments into MessageBuilder.createCustomMessage's order: account, session
     * type, text, attachment, config.
     */
    private static IMMessage createMessage(String account, MsgAttachment attachment,
                                           SessionTypeEnum sessionType, String text, CustomMessageConfig config) {
        return MessageBuilder.createCustomMessage(account, sessionType, text, attachment, config);
    }

    /**
     * No disposable is kept. On success the returned list replaces greetList; on failure greetList
     * becomes null, which arms the retry in the reply button.
     */
    public void getGreetChatList() {
        NearbyBiz.getGreetReplyList().subscribe(new io.reactivex.SingleObserver<List<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(List<String> greetStrings) {
                greetList = greetStrings;
            }

            @Override
            public void onError(Throwable e) {
                greetList = null;
            }
        });
    }

    /**
     * The cache holds one static listener, so registering replaces any earlier listener.
     * Unregistering also clears contacts.
     */
    private void registerObservers(boolean register) {
        if (register) {
            NimHelloRecentCache.helloContactsListener = new NimHelloRecentCache.HelloContactsListener() {
                @Override
                public void notifyChange() {
                    adapter.notifyDataSetChanged();
                }
            };
        } else {
            contacts = null;
            NimHelloRecentCache.helloContactsListener = null;
        }
    }

    /**
     * Each contact id must parse as a long, or Long.parseLong throws before any request is sent.
     * Ids 101 and 202 serialize to "[101,202]". The timestamp is in whole seconds: 12345678 ms
     * becomes "12345".
     */
    public void sendReplyMsgArray(String msg) {
        List<Long> ids = new ArrayList<>();
        List<RecentContact> needReply = getNeedReply();
        for (RecentContact r : needReply) {
            ids.add(Long.parseLong(r.getContactId()));
        }

        NearbyBiz.sendReplyMsg(JSON.toJSONString(ids), msg, String.valueOf(System.currentTimeMillis() / 1000), "1").subscribe(new io.reactivex.SingleObserver<GreetHelloResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(GreetHelloResult greetHelloResult) {
                // Each returned account gets a custom message marked success and saved only
                // locally, with no send through the IM SDK. Its unread count is also cleared. The
                // loading dialog is dismissed here and when the request fails.
                List<String> data = greetHelloResult.data;
                MsgService msgService = NIMClient.getService(MsgService.class);
                for (int i = 0; i < data.size(); i++) {
                    CommonTextMsg commonTextMsg = new CommonTextMsg();
                    // "reply_hello" differs from the "say_hello" tag that getNeedReply selects on.
                    commonTextMsg.text_ext = "reply_hello";
                    commonTextMsg.msg = msg;
                    IMMessage message = createMessage(data.get(i), commonTextMsg, SessionTypeEnum.P2P, null, null);
                    message.setStatus(MsgStatusEnum.success);
                    msgService.saveMessageToLocal(message, false);

                    // 消除未读提示
                    msgService.clearUnreadCount(data.get(i), SessionTypeEnum.P2P);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtil.showPlainToast("发送失败,请稍后重试");
            }
        });

    }

    /**
     * Keeps contacts whose latest attachment is a CommonTextMsg tagged "say_hello" and whose
     * sender is the contact itself. Example: contact "7" with a say_hello from "7" is kept; one
     * sent from the current user's account is skipped. Attachments of other types are skipped.
     */
    public List<RecentContact> getNeedReply() {
        List<RecentContact> needReply = new ArrayList<>();
        for (RecentContact r : contacts) {
            MsgAttachment attachment = r.getAttachment();
            if (attachment instanceof CommonTextMsg) {
                if (!"say_hello".equals(((CommonTextMsg) attachment).text_ext)) {
                    continue;
                }

                // 自己发给别人的不需要回复
                if (r.getContactId().equals(r.getFromAccount())) {
                    needReply.add(r);
                }
            }
        }
        return needReply;
    }


}
