/*
 * Shows video chat records for one day, split into calls made and calls answered. Two fields, type
 * and date_str, hold the current query. The tab clicks and the date picker each update one of them
 * and then call getCallRecord, which fetches records for both values and installs a fresh adapter.
 * init starts the first query for today's calls made and builds the picker, so it must run before
 * any click on the date row.
 */
package com.netease.nim.uikit.business.msg;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.business.msg.adapter.CallRecordAdapter;
import com.pingan.baselibs.pagerfragment.BasePagerFragment;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.CallRecordEntity;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CallRecordFragment extends BasePagerFragment {

    @BindView(R2.id.my_call_tv)
    TextView my_call_tv;
    @BindView(R2.id.my_answer_tv)
    TextView my_answer_tv;
    @BindView(R2.id.date_tv)
    TextView date_tv;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Assigned in init, after the first fetch has been started; null before init runs.
     */
    private DatePicker mDatePicker;
    /**
     * Starts as a zero-padded yyyy-MM-dd string, but dates chosen in the picker are formatted
     * without padding.
     */
    private String date_str;
    /**
     * Either "my_call" or "my_answer", passed unchanged to the record query.
     */
    private String type;
    private CallRecordAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.frag_call_record;
    }

    @Override
    public void onRealVisible(boolean isFirstVisible, boolean isFirst) {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void init() {
        my_call_tv.setSelected(true);
        type = "my_call";
        Date date = new Date();
        date_str = new SimpleDateFormat("yyyy-MM-dd").format(date);
        date_tv.setText(date_str);
        getCallRecord();
        // The cast requires the fragment's context to be an Activity, otherwise it throws
        // ClassCastException.
        mDatePicker = CallRecordFragment.newDatePicker((Activity) getContext(), "1998-02-08");
        mDatePicker.setOnDatePickedListener(new OnDatePickedListener() {

            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are inserted as plain integers, so single-digit values give a
                // shorter string than the initial zero-padded one.
                date_str = String.format("%s-%s-%s", year, month, day);
                date_tv.setText(date_str);
                getCallRecord();
            }
        });
    }

    public void getCallRecord() {
        // Every successful response, even an empty list, replaces the adapter with a new one.
        // Failures are ignored, so the previous list stays on screen.
        UserBiz.getUserVideoChatRecord(date_str, type)
                .subscribe(new BaseRespObserver<List<CallRecordEntity>>() {
                    @Override
                    public void onSuccess(List<CallRecordEntity> list) {
                        adapter = new CallRecordAdapter(list);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @OnClick({R2.id.my_call_tv, R2.id.my_answer_tv, R2.id.date_ll})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_call_tv) {
            // Tapping the tab that is already selected returns early, so no duplicate request is
            // sent.
            if (view.isSelected())
                return;
            view.setSelected(true);
            my_answer_tv.setSelected(false);
            type = "my_call";
            getCallRecord();
        }
        // The three checks are independent ifs, but a view has only one id, so at most one branch
        // runs.
        if (id == R.id.my_answer_tv) {
            if (view.isSelected())
                return;
            view.setSelected(true);
            my_call_tv.setSelected(false);
            type = "my_answer";
            getCallRecord();
        }
        // This only opens the picker; the query reruns after a date is picked.
        if (id == R.id.date_ll) {
            mDatePicker.show();
        }
    }

    /**
     * Builds a wheel date picker bounded by a fixed start date, today and the date parsed from
     * ymd. ymd must hold year, month and day separated by dashes. A null value or any other part
     * count keeps the defaults below, while a non-numeric part makes parseInt throw
     * NumberFormatException.
     */
    public static DatePicker newDatePicker(Activity activity, String ymd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Integer currentYear = calendar.get(Calendar.YEAR);
        Integer currentMonth = calendar.get(Calendar.MONTH) + 1;
        Integer currentDay = calendar.get(Calendar.DATE);
        Integer currentWeek = calendar.get(Calendar.DAY_OF_WEEK);

        Integer year = 1990;
        Integer month = 1;
        Integer day = 1;
        if (ymd != null) {
            String[] arr = ymd.split("-");
            if (arr.length == 3) {
                year = Integer.parseInt(arr[0]);
                month = Integer.parseInt(arr[1]);
                day = Integer.parseInt(arr[2]);
            }
        }
        DatePicker picker = new DatePicker(activity);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        DateEntity start = new DateEntity();
        start.setYear(1960);
        start.setMonth(1);
        start.setDay(1);
        DateEntity end = new DateEntity();
        end.setYear(year);
        end.setMonth(month);
        end.setDay(day);
        wheelLayout.setRange(start, DateEntity.today(), end);
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);
        return picker;
    }
}
