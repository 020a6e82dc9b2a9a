package com.netease.nim.uikit.common.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.nim.uikit.R;

/**
 * Base of the one-to-one chat screen: its layout holds a Toolbar (R.id.toolbar) and the
 * container (R.id.message_fragment_container) of the fragment shown with switchContent.
 */
public abstract class UI4P2P extends AppCompatActivity {

    private Toolbar toolbar;

    public Toolbar getToolBar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * Shows fragment in the container (replacing the one there) and returns it.
     */
    public Fragment switchContent(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.message_fragment_container, fragment).commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // A transaction already running finishes this one.
        }
        return fragment;
    }
}
