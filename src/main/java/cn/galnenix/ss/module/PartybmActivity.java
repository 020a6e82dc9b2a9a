/*
 * Runs the party sign-up screen. It reads the party's id, times, address and title from the
 * launching intent, lets the user toggle two switches and pick an arrival option, and then opens a
 * confirmation dialog carrying all of these. The dialog is handed the PartyJoinPresenter, and
 * results come back through showSubmitResult or showSubmitError. On success the activity returns
 * RESULT_OK to its caller and closes. The presenter, picker and option list are set up in init, so
 * click handling relies on init having run first.
 */
package cn.galnenix.ss.module;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.PartySignUpDialog;
import cn.galnenix.ss.mvp.presenter.PartyJoinPresenter;
import cn.galnenix.ss.mvp.view.ReportSubmitView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.ReportResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名参加派对
 */
public class PartybmActivity extends BaseActivity implements ReportSubmitView, OnOptionPickedListener {
    private String address;

    @BindView(R.id.call_switch)
    ImageView call_switch;


    @BindView(R.id.call_jiudian_switch)
    ImageView call_jiudian_switch;
    @BindView(R.id.tv_bm)
    TextView tv_bm;


    @BindView(R.id.party_content)
    EditText party_content;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.choose_time)
    TextView choose_time;

    /**
     * Filled from intent extras in init. The two times are shown joined by a tilde and are passed
     * to the dialog in that same form.
     */
    private String party_id, party_start_time, party_end_time;

    /**
     * Each switch state is 0 or 1 and flips on every accepted click, mirrored by the view's
     * selected state. The states go to the dialog as ints.
     */
    private int callState = 0;
    private int callJiudianState = 0;
    private PartyJoinPresenter presenter;

    private OptionPicker optionPicker;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_timr)
    TextView tv_timr;
    @BindView(R.id.tv_address)
    TextView tv_address;
    private String title;
    private PartySignUpDialog bmDialog;
    //到场时间
    private List<String> timeOptions = new ArrayList<>();
    /**
     * Base arrival time read from the intent. It is in seconds, as the 900-for-fifteen-minutes
     * shift in submit shows.
     */
    private int arriveTimeStamp;

    @Override
    public int getContentViewId() {
        return R.layout.activity_baoming_lug;
    }

    @Override
    public void onTipMsg(int strId) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void initView() {
        setBack();

        party_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The counter shows the text length after every edit. Because the check is >=
                    // with no flag, each further edit at 50 or more characters shows the limit
                    // toast again.
                    tv_count.setText(s.length() + "");
                    if (s.length() >= 50) {
                        ToastUtil.showPlainToast("上限了，亲");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void init() {
        presenter = new PartyJoinPresenter(this);
        Intent it = getIntent();
        party_id = it.getStringExtra("id");
        party_start_time = it.getStringExtra("start_time");
        party_end_time = it.getStringExtra("end_time");
        address = it.getStringExtra("address");
        title = it.getStringExtra("titlt");
        // The stamp extra must be present and hold a plain decimal integer; Integer.parseInt
        // throws otherwise, and init does not catch it.
        arriveTimeStamp = Integer.parseInt(it.getStringExtra("party_start_time_stamp"));
        optionPicker = new OptionPicker(this);

        // This order fixes the picker positions: on time, fifteen minutes early, fifteen minutes
        // late. submit compares against these exact strings, so any change to a label here must be
        // made there as well.
        timeOptions.add("我会准时到");
        timeOptions.add("我会早到15分钟");
        timeOptions.add("我会晚到15分钟");

        tv_title.setText(title);
        tv_timr.setText(party_start_time + "~" + party_end_time);
        tv_address.setText(address);
    }

    //报名
    public void submit() {

        String msg = "";
        // An empty remark is sent as an empty string, never as null.
        if (TextUtils.isEmpty(party_content.getText().toString())) {
            msg = "";
        } else {
            msg = party_content.getText().toString();
        }
        String time = party_start_time + "~" + party_end_time;
        String cometime = choose_time.getText().toString();

        // Worked example: with a stamp of 1000, the late option sends 1900 and the early option
        // sends 100. The on-time option, or any other text in choose_time such as the layout's
        // initial text, sends 1000 unchanged.
        int timestamp = arriveTimeStamp;
        if (cometime.equals("我会晚到15分钟")) {
            timestamp += 900;// 晚到15分钟，时间戳加15分钟
        } else if (cometime.equals("我会早到15分钟")) {
            timestamp -= 900;// 早到15分钟，时间戳减15分钟
        }

        // The dialog receives the presenter, so the submission and its result callbacks go through
        // the dialog rather than this method. bmDialog is kept so that showSubmitResult can
        // dismiss it.
        bmDialog = new PartySignUpDialog(getMContext(), time, address, party_id, callState, callJiudianState, timestamp, msg, presenter);
        bmDialog.show();
    }

    @OnClick({R.id.call_switch, R.id.call_jiudian_switch, R.id.tv_bm, R.id.come_ll})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.call_switch:

                if (callState == 0) {
                    call_switch.setSelected(true);
                    callState = 1;
                } else {
                    call_switch.setSelected(false);
                    callState = 0;
                }

                break;
            case R.id.call_jiudian_switch:
                if (callJiudianState == 0) {
                    call_jiudian_switch.setSelected(true);
                    callJiudianState = 1;
                } else {
                    call_jiudian_switch.setSelected(false);
                    callJiudianState = 0;
                }
                break;
            case R.id.tv_bm:
                submit();
                break;
            case R.id.come_ll:
                // Each open resets the data and listeners on the single picker built in init, so
                // repeated clicks reuse it instead of creating new pickers.
                optionPicker.setData(timeOptions);
                optionPicker.setOnOptionPickedListener(this);
                optionPicker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position, Object item) {
                        // While the wheel scrolls, the title mirrors the highlighted option. The
                        // choice is applied only when onOptionPicked fires.
                        optionPicker.getTitleView().setText(optionPicker.getWheelView().formatItem(position));
                    }
                });
                optionPicker.getWheelView().setStyle(R.style.WheelStyleDemo);
                optionPicker.setTitle("选择到场时间");
                optionPicker.show();
                break;
        }
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        // The picked label becomes choose_time's text, which submit later reads back to derive the
        // timestamp.
        choose_time.setText(item.toString());
    }

    @Override
    public void showSubmitResult(ReportResult result) {

        ToastUtil.showPlainToast(result.info);
        // The null check covers a result that arrives before any dialog has been created in this
        // activity.
        if (bmDialog != null) {
            bmDialog.dismiss();
        }
        Intent it = new Intent();
        it.putExtra("tag", "bm");
        // The "tag" extra "bm" lets the caller tell that the result came
        // from sign-up.
        setResult(RESULT_OK, it);
        finish();

    }

    @Override
    public void showSubmitError(String error) {

        // This only shows the error text; it neither dismisses the dialog nor finishes the
        // activity.
        ToastUtil.showPlainToast(error);
    }

}
