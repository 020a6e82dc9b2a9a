/*
 * Picks friends to invite into a club, whose room id comes from the "data" extra. The content area
 * shows one of two fragments: InviteFriendFragment while the search box is blank, and
 * InviteListFragment, created on first use, while it has text. Typing is debounced, so the search
 * term reaches the list fragment only after input has paused for 800 ms.
 */
package cn.galnenix.ss.module.club.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.module.club.fragment.InviteFriendFragment;
import cn.galnenix.ss.module.club.fragment.InviteListFragment;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseFragment;

public class ClubInviteActivity extends BaseActivity {
    private String roomId;
    private InviteFriendFragment friendFragment;
    @BindView(R.id.et_search)
    EditText et_search;
    private InviteListFragment listFragment;

    /**
     * The fragment now shown in fl_content; switchFragment compares against it so re-showing the
     * same fragment does nothing.
     */
    private BaseFragment currentFragment;

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        setBack();
        setTitle("选择邀请人");
        roomId = getIntent().getStringExtra("data");
        friendFragment = new InviteFriendFragment();
        friendFragment.setRoomId(roomId);
        // The friend list is the starting content, before anything is typed.
        switchFragment(friendFragment);
        et_search.addTextChangedListener(new TextWatcher() {
            // Time of the latest text change; it is shared by every delayed check posted below.
            long lastTime;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                lastTime = System.currentTimeMillis();
                // Whitespace-only input counts as blank and returns to the friend list.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    switchFragment(friendFragment);
                } else {
                    // Created only when the first non-blank text appears, then reused for later
                    // searches.
                    if (listFragment == null) {
                        listFragment = (InviteListFragment) createInviteListFragment();
                    }
                    switchFragment(listFragment);
                    // run the search only once typing has paused
                    et_search.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastTime < 800) {
                                return;
                            }
                            // The untrimmed box text is sent as the search term.
                            listFragment.setPendingRoomId(et_search.getText().toString());
                        }
                    }, 800);
                }
            }
        });
    }

    private Fragment createInviteListFragment() {
        Bundle bundle = new Bundle();
        // Arguments passed to the list fragment: type 1 and the club's room id under "data".
        bundle.putInt("type", 1);
        bundle.putString("data", roomId);
        return InviteListFragment.newInstance(this, InviteListFragment.class, bundle, true);
    }

    /**
     * Hides the current fragment and adds the new one only if it isn't added yet, so each fragment
     * keeps its state across switches.
     */
    private void switchFragment(BaseFragment fg) {
        if (currentFragment != fg) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!fg.isAdded()) {
                transaction.add(R.id.fl_content, fg);
            }
            transaction.show(fg);
            transaction.commit();
            currentFragment = fg;
        }
    }
    @OnClick({R.id.et_search, R.id.tv_send, R.id.tv_all})
    public void OnClick(View view) {
        // Only et_search has a case; tapping it calls findFocus on the box.
        switch (view.getId()) {
            case R.id.et_search:
                et_search.findFocus();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_invite;
    }

}
