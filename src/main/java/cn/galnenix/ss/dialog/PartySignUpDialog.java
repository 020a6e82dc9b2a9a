/*
 * A confirmation dialog for signing up to a party. It shows the given time and address. Its
 * confirm button forwards the stored party_id, call, hotel, arriveTime and message to
 * PartyJoinPresenter.joinBmParty. The cancel button and an outside touch only close it, so nothing
 * is sent.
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
import cn.galnenix.ss.mvp.presenter.PartyJoinPresenter;

public class PartySignUpDialog extends Dialog {
        private String address;
        private String time;
        private String party_id;
        private PartyJoinPresenter presenter;
        private TextView cancelButton;
        private TextView tv_time;
    private TextView tv_address;

        private TextView confirmButton;

        private int call;
        private int hotel;
        private int arriveTime;
        private String message;

        /**
         * time comes before address in the parameters, while the fields are assigned in the other
         * order, so callers must follow parameter order. Values are stored as given and are not
         * checked.
         */
        public PartySignUpDialog(@NonNull Context context, String time, String address,  String party_id,int call, int hotel, int arriveTime, String message, PartyJoinPresenter presenter) {
            super(context);
            this.address = address;
            this.time = time;
            this.party_id = party_id;
            this.call = call;
            this.hotel = hotel;
            this.arriveTime = arriveTime;
            this.message = message;
            this.presenter = presenter;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_cm_party);
            // A transparent background replaces the window default so that only the layout's own
            // drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            cancelButton = findViewById(R.id.tv_qx);
            confirmButton = findViewById(R.id.tv_qr);
            tv_time = findViewById(R.id.tv_time);
            tv_address = findViewById(R.id.tv_address);
            // Both texts are set once in onCreate; changing the fields after the dialog is created
            // does not update the views.
            tv_time.setText(time);
            tv_address.setText(address);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm dismisses the dialog after one joinBmParty call.
                    presenter.joinBmParty(party_id,call,hotel,arriveTime,message);
                    dismiss();

                }
            });
            setCanceledOnTouchOutside(true);
        }

}
