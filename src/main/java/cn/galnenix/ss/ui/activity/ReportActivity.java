/*
 * Lets the user report another user. It shows report reasons in a six-column grid whose cell
 * widths follow each reason's text length, takes the reported user's id from a text field, and
 * submits it with the first selected reason's type. initView loads reportReasons and sets up the
 * grid and submit handler, and init builds the adapter from those reasons, so the submit handler
 * needs both to have run. A successful report closes the screen; a failed one shows a toast and
 * the screen stays open.
 */
package cn.galnenix.ss.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class ReportActivity extends BaseActivity implements ReportContentAdapter.OnItemClickListener2 {

    @BindView(R.id.report_commit_btn)
    TextView report_commit_btn;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.report_content_list)
    RecyclerView report_content_list;

    private ReportContentAdapter contentAdapter;
    /**
     * The last clicked item view, which is reset to the unselected look when another item is
     * clicked.
     */
    private TextView selectedItem;
    private List<ReportReason> reportReasons;

    @Override
    public void initView() {

        reportReasons = ReportReason.get();
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        // Out of 6 columns, reasons of 2–5 characters take 2 (three per row), 6–8 take 3, 9–11
        // take 4, and more than 12 take a full row. Lengths 0, 1 and exactly 12 fall through to 1.
        // For example, a 7-character reason gets span 3.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (reportReasons != null && reportReasons.size() > 0) {
                    ReportReason item = reportReasons.get(position);
                    if (2 <= item.content.length() && item.content.length() < 6) {
                        return 2;
                    }

                    if (5 < item.content.length() && item.content.length() < 9) {
                        return 3;
                    }

                    if (8 < item.content.length() && item.content.length() < 12) {
                        return 4;
                    }

                    if (12 < item.content.length()) {
                        return 6;
                    }

                }
                return 1;
            }
        });
        report_content_list.setLayoutManager(manager);

        report_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless at least one reason is selected.
                if (contentAdapter.getSelectedReasons() == null || contentAdapter.getSelectedReasons().size() == 0) {
                    ToastUtil.showToastWithIcon("请选择举报内容");
                    return;
                }


                String userId = et_content.getText().toString();

                // An empty id or one shorter than six characters is rejected before any request.
                if (TextUtils.isEmpty(userId) || userId.length() < 6) {
                    ToastUtil.showPlainToast("请输入正确被举报人id");
                    return;
                }

                // Only the first selected reason's type is sent, even when more than one is
                // selected.
                submitReport(userId, contentAdapter.getSelectedReasons().get(0).type);


            }
        });
    }

    private void submitReport(String userId, int reportType) {

        // The first argument is passed as an empty string, followed by the typed user id and the
        // reason type.
        NearbyBiz.report("",userId, reportType).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject data) {
                ToastUtil.showToastRes(R.string.tip_off_success);
                finish();
            }

            @Override
            public void onError(String msg) {
                // The screen stays open on failure, so the user can submit again.
                ToastUtil.showToastRes(R.string.tip_off_failed);
            }
        });

    }

    @Override
    public void init() {
        setBack();
        setTitle("举报");

        // Uses the reportReasons list loaded in initView.
        contentAdapter = new ReportContentAdapter(this, reportReasons);
        contentAdapter.setOnItemClickListener(this);
        report_content_list.setAdapter(contentAdapter);
    }

    @Override
    public void onItemClick(int position, View view) {

        // Only the previously clicked view is restored to the unselected color and background; the
        // newly clicked view is just recorded.
        if (selectedItem != null) {
            selectedItem.setTextColor(getResources().getColor(R.color.report_content_item));
            selectedItem.setBackground(getResources().getDrawable(R.drawable.item_report_unselect));
        }

        selectedItem = (TextView) view;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_report_view;
    }
}
