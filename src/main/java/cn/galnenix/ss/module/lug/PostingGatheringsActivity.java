/*
 * Collects the details of a new party from the user and submits them through a
 * PartyCreatePresenter. Taps pass through click, which either changes local state (pay mode,
 * anonymous and premium flags, people count, agreement) or opens pickers and other screens.
 * Results from those screens return in onActivityResult, keyed by a "tag" extra. Picked images are
 * uploaded one at a time, and the shared uploadTarget decides whether each returned image becomes
 * the cover or the background. sendParty checks the agreement, times and place, then shows
 * SetPartyGiftDialog; only that dialog's onTextReady callback calls createParty, and the presenter
 * answers through the ReportView methods.
 */
package cn.galnenix.ss.module.lug;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.view.ReportView;
import cn.galnenix.ss.mvp.presenter.PartyCreatePresenter;
import cn.galnenix.ss.utils.SetPartyGiftDialog;
import cn.galnenix.ss.utils.TextCallback;

import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.MediaSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.data.model.ReportResult;

import java.util.ArrayList;
import java.util.List;

public class PostingGatheringsActivity extends BaseActivity implements ReportView, TextCallback, OnOptionPickedListener {
    @BindView(R.id.nm_switch)
    ImageView nm_switch;
    @BindView(R.id.jp_switch)
    ImageView jp_switch;
    @BindView(R.id.fm_img)
    ImageView fm_img;
    @BindView(R.id.bj_img)
    ImageView bj_img;
    @BindView(R.id.tv_aa)
    TextView tv_aa;
    @BindView(R.id.tv_md)
    TextView tv_md;
    @BindView(R.id.laybel_text)
    TextView laybel_text;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.gender_text)
    TextView gender_text;
    @BindView(R.id.choose_juhui_time)
    TextView choose_juhui_time;
    @BindView(R.id.address_text)
    TextView address_text;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.people_count)
    TextView people_count;
    @BindView(R.id.party_content)
    EditText party_content;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.agreement_ll)
    View agreement_ll;
    @BindView(R.id.tv_agreement_check)
    TextView tv_agreement_check;
    @BindView(R.id.jp_ll)
    LinearLayout jp_ll;
    @BindView(R.id.gj_img)
    ImageView gj_img;
    @BindView(R.id.nm_ll)
    LinearLayout nm_ll;

    /**
     * Created in init and used both for image uploads and for the final createParty call.
     */
    private PartyCreatePresenter presenter;
    /**
     * Created in init, so init must run before any upload tries to show it.
     */
    private LoadingDialog2 mLoadingDialog;
    /**
     * Kept between 1 and 99 by the increment and decrement handlers, which refuse to move it past
     * either end.
     */
    private int peopleCount=1;
    /**
     * 0 while tv_md is selected (the state init sets up) and 1 while tv_aa is selected.
     */
    private int payMode=0;
    private int type=1;
    /**
     * Set to "fm" or "background" just before the image picker opens, and read again when the
     * upload answer arrives; only the value at that moment decides where the image goes.
     */
    private String uploadTarget="";
    /**
     * Both picture fields stay empty strings until an upload succeeds, and they are sent to
     * createParty as they are.
     */
    private String party_cover_pic="";
    private String party_bg_pic="";
    /**
     * 0 or 1, toggled together with the selected state of nm_switch.
     */
    private int anonymous=0;
    /**
     * 0 or 1, toggled together with the selected state of jp_switch.
     */
    private int premium=0;
    /**
     * Both times are null until the pickers fill them, and sendParty refuses to submit while
     * either is empty.
     */
    private String party_start_time;
    private String party_end_time;
    /**
     * City and address arrive together from the "choose_address" result.
     */
    private String party_city;
    private String  party_address;
    private String  party_desc;
    private String payType;
    /**
     * Filled in init; onOptionPicked matches the picked text against these exact strings, so any
     * wording change must be made in both places.
     */
    private List<String> genderOptions = new ArrayList<>();
    private OptionPicker genderPicker;
    /**
     * 0 means no limit, 2 female only and 1 male only, as set by onOptionPicked.
     */
    private int genderLimit=0;
    private List<LocalMedia> picList = new ArrayList<>();
    /**
     * Title and tags come from other screens' results and may still be null when the party is
     * created.
     */
    private String party_tags ;
    private String title ;

    /**
     * Must be true before sendParty goes past its first check; agreement_ll flips it.
     */
    private boolean agreed = false;

    @Override
    public void initView() {
        setBack();
        setTitle("发布聚会");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendDisclaimer(builder, 0xFF000000);
        tv_agreement.setText(builder);
        // A transparent highlight stops the tapped span from showing a coloured background.
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        refreshAgreement();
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
                    tv_count.setText(s.length() + "");
                    // The watcher only warns and does not trim: the count shows the current
                    // length, and the toast appears on every edit while the length is 50 or more.
                    if (s.length() >= 50) {

                        ToastUtil.showPlainToast("上限了，亲");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        refreshAgreement();

    }


    /**
     * Appends the app name in plain text, then the disclaimer title as a span that opens the help
     * page when tapped.
     */
    public void appendDisclaimer(SpannableStringBuilder builder, int color) {
        SpannableString span = new SpannableString("搭子功能使用须知及免责声明");
        span.setSpan(disclaimerSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getString(R.string.app_name)).append(span);
    }

    private ClickableSpan disclaimerSpan(final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWebPage(PostingGatheringsActivity.this, "https://app.example/help/privacy/party.php", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The superclass sets the link colour and underline, and the colour is then
                // replaced, so the link stays underlined but is drawn in the given colour (black
                // here).
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }
    /**
     * The icon shows the current agreed state, so this must run after every change to agreed.
     */
    private void refreshAgreement() {
        tv_agreement_check.setText("同意");
        tv_agreement_check.setCompoundDrawablesRelativeWithIntrinsicBounds(agreed ? R.drawable.ic_agreeed_party : R.drawable.ic_agree_party, 0, 0, 0);
    }
    @Override
    public void init() {
        presenter=new PartyCreatePresenter(this);
        mLoadingDialog = new LoadingDialog2(this);
        tv_aa.setSelected(false);
        tv_aa.setTextColor(getResources().getColor(R.color.black));
        tv_md.setSelected(true);
        tv_md.setTextColor(getResources().getColor(R.color.white));
        genderPicker = new OptionPicker(this);
        // The order gives indexes 0, 1 and 2 on the wheel, but the mapping to genderLimit relies
        // on the text, not on the index.
        genderOptions.add("不作限制");
        genderOptions.add("只允许女生参加");
        genderOptions.add("只允许男生参加");

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_fabu_juhui;
    }

    @OnClick({R.id.set_title_ll,R.id.laybel_ll,R.id.ju_hui_city_ll,R.id.ju_hui_time,R.id.send_party,R.id.tv_aa,R.id.tv_md,R.id.fm_ll,R.id.bj_ll,R.id.iv_zeng,R.id.gender_ll,R.id.gj_ll,R.id.iv_jian,R.id.jp_switch,R.id.nm_switch, R.id.agreement_ll})
    public void click(View view) {
        switch (view.getId()){
            case R.id.set_title_ll:
                Navigator.openSetTitle(this,"set_title");
                break;
            case R.id.tv_aa:
                tv_aa.setSelected(true);
                tv_aa.setTextColor(getResources().getColor(R.color.white));
                tv_md.setSelected(false);
                tv_md.setTextColor(getResources().getColor(R.color.black));
                payMode=1;
                break;
            case R.id.tv_md:
                tv_aa.setSelected(false);
                tv_aa.setTextColor(getResources().getColor(R.color.black));
                tv_md.setSelected(true);
                tv_md.setTextColor(getResources().getColor(R.color.white));
                payMode=0;
                break;
            case R.id.nm_switch://匿名
                if (anonymous==0) {
                    nm_switch.setSelected(true);
                    anonymous=1;
                }else {
                    nm_switch.setSelected(false);
                    anonymous=0;
                }
                break;
            case R.id.agreement_ll:
                agreed = !agreed;
                refreshAgreement();
                break;
            case R.id.jp_switch://精品
                if (premium==0) {
                    jp_switch.setSelected(true);
                    premium=1;
                }else {
                    jp_switch.setSelected(false);
                    premium=0;
                }
                break;
            case R.id.iv_zeng:
                // At 99 the tap only shows a toast and returns, leaving peopleCount at 99.
                if (peopleCount==99){
                    ToastUtil.showPlainToast("最多邀请99人哦");
                    return;
                }
                peopleCount=peopleCount+1;
                people_count.setText(""+peopleCount);
                break;
            case R.id.iv_jian:
                if (peopleCount==1){
                    ToastUtil.showPlainToast("至少邀请一人哦");
                    return;
                }
                peopleCount=peopleCount-1;
                people_count.setText(""+peopleCount);
                break;
            case R.id.gender_ll:
                // The data and listeners are set again on every open; as the wheel scrolls, the
                // title shows the item currently under it.
                genderPicker.setData(genderOptions);
                genderPicker.setOnOptionPickedListener(this);
                genderPicker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int index, Object item) {
                        genderPicker.getTitleView().setText(genderPicker.getWheelView().formatItem(index));
                    }
                });

                genderPicker.getWheelView().setStyle(R.style.WheelStyleDemo);
                genderPicker.show();
                break;
            case R.id.gj_ll:
                // jp_ll's visibility decides the state, and both rows are always shown or hidden
                // together.
                if (jp_ll.getVisibility()==View.VISIBLE) {
                    jp_ll.setVisibility(View.GONE);
                    nm_ll.setVisibility(View.GONE);
                    gj_img.setImageResource(R.mipmap.ic_dazi_right);
                }else {
                    jp_ll.setVisibility(View.VISIBLE);
                    nm_ll.setVisibility(View.VISIBLE);
                    gj_img.setImageResource(R.mipmap.ic_party_vis);
                }
                break;
            case R.id.bj_ll:
                uploadTarget="background";
                openImagePicker();
                break;
            case R.id.fm_ll:
                uploadTarget="fm";
                openImagePicker();
                break;
            case R.id.ju_hui_time:
                showStartPicker();
                break;
            case R.id.ju_hui_city_ll:
                Navigator.openChooseAddress(this,"choose_address");
                break;
            case R.id.send_party:
                sendParty();
                break;
            case R.id.laybel_ll:
                Navigator.openLabelChoice(this,"laybel");
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement, start time, end time,
     * city, address. Title, tags, pictures and description are not checked here.
     */
    public void sendParty(){
        if (!agreed) {
            ToastUtil.showPlainToast("请先阅读并同意免责声明");
            return;
        }
        if (TextUtils.isEmpty(party_start_time)){
            ToastUtil.showPlainToast("聚会开始时间不能为空哦");
            return;
        }
        if (TextUtils.isEmpty(party_end_time)){
            ToastUtil.showPlainToast("聚会结束时间不能为空哦");
            return;
        }
        if (TextUtils.isEmpty(party_city)){
            ToastUtil.showPlainToast("聚会城市不能为空哦");
            return;
        }
        if (TextUtils.isEmpty(party_address)){
            ToastUtil.showPlainToast("聚会详细地址不能为空哦");
            return;
        }
        party_desc =party_content.getText().toString();
        SetPartyGiftDialog setPartyGiftDialog=new SetPartyGiftDialog();
       setPartyGiftDialog.setListener(this);
         // Creation continues only when the dialog calls onTextReady.
         setPartyGiftDialog.show(getFragmentManager(),"gift");

        Log.d("wwwdd", "createParty: "+party_tags);

    }

    @Override
    public void onTextReady(String type) {
        payType=type;
        int paytype = Integer.parseInt(payType);
        presenter.createParty(title, party_cover_pic, party_bg_pic, peopleCount, party_tags, party_start_time, party_end_time, party_city, party_address, party_desc, premium, anonymous, payMode, genderLimit, paytype);


    }

    /**
     * Picking a start time opens the end picker in turn, so the end is always chosen after the
     * start. Both pickers allow from now up to ten years ahead.
     */
    public void showStartPicker() {
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                // Fields are joined without zero padding, so hour 9 and minute 5 become "9:5".
                party_start_time=year+"-"+month+"-"+day+" "+hour+":"+minute;
                showEndPicker();

            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setTimeMode(0);
        wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        picker.setTitle("聚会开始时间");
        picker.show();

    }

    public void showEndPicker() {
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                party_end_time=year+"-"+month+"-"+day+" "+hour+":"+minute;
                // The time label only changes once the end is picked; after picking only a start,
                // the label keeps its old text.
                choose_juhui_time.setText(party_start_time+"~"+party_end_time);
            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setTimeMode(0);
        wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        picker.setTitle("聚会结束时间");
        picker.show();

    }
    /**
     * The picked images come back through onActivityResult.
     */
    private void openImagePicker() {
        MediaSelectorUtil.selectImg(this, 1, true, null);
    }

    @Override
    public void onTipMsg(int disRes) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    /**
     * Each call starts its own upload using the current uploadTarget.
     */
    private void uploadHeadImage(String imagePath) {
        // The loading dialog is closed by showUploadedImage or showReportTip.
        mLoadingDialog.show();
        presenter.uploadParty(imagePath,uploadTarget);
    }
    /**
     * Results with request code 1 are read as picked media. The "tag" extra is checked for every
     * successful result, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list == null) return;
                for (LocalMedia media : list) {
                    // Every item in the list is uploaded with the same uploadTarget, so with
                    // several items each answer overwrites the same cover or background field.
                    uploadHeadImage(media.getCompressPath());
                    Log.e("media",media.getCompressPath());
                }
            }

            // Tags not listed below are ignored.
            String uri=data.getStringExtra("tag");
            if (uri!=null) {
                switch (uri){
                    case "set_title":
                         title=data.getStringExtra("title");
                        title_text.setText(title);
                        break;
                    case "laybel":
                        party_tags=data.getStringExtra("lay_str");
                        laybel_text.setText("设置成功");
                        break;
                    case "choose_address":
                        party_city=data.getStringExtra("city");
                        party_address=data.getStringExtra("address");
                        // The label shows the city and address joined directly, with no separator.
                        address_text.setText(party_city+party_address);
                        break;
                }
            }
        }
    }

    @Override
    public void showReportTip(String tip) {
        ToastUtil.showPlainToast(tip);
        mLoadingDialog.dismiss();
    }

    @Override
    public void showUploadedImage(String image) {
        Log.d("wwwwdd", "onSuccess: "+image);
        if (uploadTarget.equals("fm")){
            party_cover_pic=image;
            GlideLoader.load2(image, fm_img);
            fm_img.setVisibility(View.VISIBLE);
        }else if (uploadTarget.equals("background")){
            party_bg_pic=image;
            GlideLoader.load2(image, bj_img);
            bj_img.setVisibility(View.VISIBLE);
        }

        ToastUtil.showToastRes(R.string.upload_image_success);
        mLoadingDialog.dismiss();
    }

    @Override
    public void showReportResult(ReportResult result) {
        ToastUtil.showPlainToast(result.info);
        finish();
    }

    @Override
    public void showReportError(String error) {
        ToastUtil.showPlainToast(error);
    }//0不作限制，1只允许男生参加，2只允许女生参加

    @Override
    public void onOptionPicked(int index, Object item) {
        gender_text.setText(item.toString());
        if (item.toString().equals("不作限制")){
            genderLimit=0;
        }else if (item.toString().equals("只允许女生参加")){
            genderLimit=2;
        }else {
            genderLimit=1;
        }
    }
}
