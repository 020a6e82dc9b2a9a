/*
 * A small confirmation dialog that acts on a party through the given PartyPresenter. The isCancel
 * flag chosen at construction sets both the title and the presenter call that confirm makes. When
 * it is true the call is cancelEnrollment, and when it is false the call is withdrawParty, each
 * with the stored party_id. The cancel button and a touch outside only dismiss it.
 */
package cn.galnenix.ss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.PartyPresenter;

public class CancelPartyDialog extends Dialog {
    private PartyPresenter presenter;
    private String party_id;
    private TextView cancelButton;
    private TextView confirmButton;
    private boolean isCancel = false;
    private TextView tv_title;

    /**
     * Only stores its arguments. Views are looked up later in onCreate, so presenter and party_id
     * are not used until the user confirms.
     */
    public CancelPartyDialog(@NonNull Context context, String party_id, boolean isCancel, PartyPresenter presenter) {
        super(context);
        this.party_id = party_id;
        this.isCancel = isCancel;
        this.presenter = presenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_party);
        // A zero ARGB color is fully transparent, so the window's default background is replaced
        // and only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancelButton = findViewById(R.id.tv_qx);
        confirmButton = findViewById(R.id.tv_qr);
        tv_title = findViewById(R.id.tv_title);
        if (isCancel) {
            tv_title.setText("是否取消报名");
        }else {
            tv_title.setText("是否取消聚会");
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses the dialog after one presenter call.
                if (isCancel) {
                    presenter.cancelEnrollment(party_id);
                } else {
                    presenter.withdrawParty(party_id);
                }
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
