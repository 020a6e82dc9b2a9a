package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The recent conversations, newest first, read from the IM. Greetings are kept apart (see
 * NimHelloRecentCache) and their unread count is reported on its own. The list follows the IM's
 * changes of recent contacts; while hidden it only keeps the data and redraws when shown again.
 * A tap opens the session through the callback, a long press offers to delete it.
 */
public class RecentContactsFragment extends Fragment {

    RecyclerView recyclerView;
    View emptyBg;
    TextView emptyHint;
    private RecContactsHeadView headView;

    private Unbinder unbinder;
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactAdapter adapter;
    private RecentContactsCallback callback;
    private boolean hidden;
    private boolean dirty;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            onRecentContactsChanged(changed);
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    /**
     * Hidden tabs don't redraw; the list is redrawn when it is shown again.
     */
    public void setHiddenType(boolean hidden) {
        this.hidden = hidden;
        if (!hidden && dirty) {
            refresh();
        }
        if (!hidden) {
            loadHeader();
        }
    }

    /**
     * Greetings were replied to: the lists are built again from the IM.
     */
    public void onReplyHelloResult() {
        NimHelloRecentCache.clearContracts();
        loadRecentContacts();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new RecentContactAdapter(recyclerView, items);
        adapter.setCallback(callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SimpleClickListener<RecentContactAdapter>() {
            @Override
            public void onItemClick(RecentContactAdapter adapter, View v, int position) {
                RecentContact recent = adapter.getItem(position);
                if (recent != null && callback != null) {
                    callback.onItemClick(recent);
                }
            }

            @Override
            public void onItemLongClick(RecentContactAdapter adapter, View v, int position) {
                showLongClickMenu(adapter.getItem(position));
            }

            @Override
            public void onItemChildClick(RecentContactAdapter adapter, View v, int position) {
                onItemClick(adapter, v, position);
            }

            @Override
            public void onItemChildLongClick(RecentContactAdapter adapter, View v, int position) {
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        headView = view.findViewById(R.id.rec_contacts_head);
        loadHeader();
        loadRecentContacts();
    }

    /**
     * The server's header rows (NearbyBiz.getMsgHeader) above the list, with the greetings
     * banner the header view adds itself.
     */
    private void loadHeader() {
        NearbyBiz.getMsgHeader().subscribe(new BaseRespObserver<RecentTopResult>() {
            @Override
            public void onSuccess(RecentTopResult result) {
                if (headView != null) {
                    headView.setNewData(result.list);
                }
            }

            @Override
            public void onError(String msg) {
                if (headView != null) {
                    headView.setNewData(null);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                items.clear();
                if (recents != null) {
                    items.addAll(recents);
                }
                NimHelloRecentCache.addContacts(items);
                sort();
                refresh();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }

            @Override
            public void onFailed(int code) {
                refresh();
            }

            @Override
            public void onException(Throwable exception) {
                refresh();
            }
        });
    }

    private void onRecentContactsChanged(List<RecentContact> changed) {
        if (changed == null) {
            return;
        }
        for (RecentContact recent : changed) {
            for (int i = items.size() - 1; i >= 0; i--) {
                RecentContact item = items.get(i);
                if (item.getContactId().equals(recent.getContactId()) && item.getSessionType() == recent.getSessionType()) {
                    items.remove(i);
                }
            }
        }
        List<RecentContact> updated = new ArrayList<>(changed);
        NimHelloRecentCache.addContacts(updated);
        items.addAll(updated);
        sort();
        refresh();
    }

    private void sort() {
        java.util.Collections.sort(items, new java.util.Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
    }

    private void refresh() {
        if (adapter == null || hidden) {
            dirty = true;
            reportUnread();
            return;
        }
        dirty = false;
        adapter.notifyDataSetChanged();
        if (headView != null) {
            headView.notifyHelloRecenter();
        }
        boolean empty = items.isEmpty();
        emptyBg.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        reportUnread();
    }

    private void reportUnread() {
        if (callback == null) {
            return;
        }
        int unread = 0;
        for (RecentContact recent : items) {
            unread += recent.getUnreadCount();
        }
        int helloUnread = 0;
        for (RecentContact recent : NimHelloRecentCache.helloContacts) {
            helloUnread += recent.getUnreadCount();
        }
        callback.onUnreadCountChange(unread);
        callback.onUnreadHeaderCountChange(unread + helloUnread);
    }

    private void showLongClickMenu(final RecentContact recent) {
        if (recent == null || getContext() == null) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
        dialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        dialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                MsgService service = NIMClient.getService(MsgService.class);
                service.deleteRecentContact(recent);
                service.clearChattingHistory(recent.getContactId(), recent.getSessionType());
                items.remove(recent);
                refresh();
            }
        });
        dialog.show();
    }
}
