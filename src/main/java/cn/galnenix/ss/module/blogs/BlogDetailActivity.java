/*
 * Shows one blog post above its paged comment list. The post arrives as JSON in the launching
 * intent and is drawn as a header view above the comments. It is handed back as JSON with the same
 * position when the user leaves. BlogCommentPresenter fetches pages by blog id and offset and
 * delivers them to showBlogComments. The first page replaces the list and syncs the post's comment
 * data, and later pages are appended for load-more. A sent comment goes from
 * CommentInputController through onCommentSend to the presenter, and hideCommentLoading then
 * reloads from offset zero.
 */
package cn.galnenix.ss.module.blogs;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.mvp.presenter.BlogCommentPresenter;
import cn.galnenix.ss.mvp.view.BlogCommentView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.RealmList;

import java.util.List;

public class BlogDetailActivity extends BaseActivity
        implements CommentInputController.CommentSendListener, BlogCommentView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Offset of the next page to request; zero means the next result replaces the list instead of
     * being appended.
     */
    private int mOffset = 0;
    private CommentInputController commentInputHelper;
    private BlogCommentPresenter commentPresenter;
    private BlogCommentAdapter commentAdapter;
    private BlogInfoView blogInfoView;

    private DynamicModel dynamicModel;


    private UserInfo userInfo;

    /**
     * Read from the "from_tag" extra and returned unchanged in the result intent alongside the
     * post.
     */
    private int position;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_detail;
    }

    @Override
    public void initView() {
        UMengAgentUtil.addMobileClickAgent(this, "ForumDetails_Count");
    setTitle("动态详情");
    getTitleBar().tvBack.setText("返回");
    getTitleBar().tvBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void init() {
        String dynamicInfo = getIntent().getStringExtra("data");
        // When parsing yields null the screen closes with a toast before any view or presenter
        // setup, leaving those fields null.
        dynamicModel = JsonUtil.fromJson(dynamicInfo, DynamicModel.class);
        // Falls back to the field's current value, 0 at this point, when the extra is absent.
        position = getIntent().getIntExtra("from_tag",position);
        if (dynamicModel == null) {
            ToastUtil.showPlainToast("获取详情失败");
            finish();
            return;
        }
        userInfo = UserBiz.getUserInfo();
        commentPresenter = new BlogCommentPresenter(this);
        // Created before blogInfoView.bindData, which receives it so the header can drive the
        // comment input.
        commentInputHelper = new CommentInputController(this, ll_root, this);
        // Starts at offset 0, matching mOffset, so the result takes the replace branch of
        // showBlogComments.
        commentPresenter.loadBlogComments(dynamicModel.realmGet$blogid(),0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_comment.setLayoutManager(layoutManager);
        commentAdapter = new BlogCommentAdapter();
        rv_comment.setAdapter(commentAdapter);
        rv_comment.setFocusable(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_comment.setHasFixedSize(true);
        rv_comment.setNestedScrollingEnabled(false);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setEnableLoadMore(true);
        commentAdapter.setOnItemChildClickListener(this);
        // Scrolling rv_comment near its end calls onLoadMoreRequested, which asks for the page at
        // the current mOffset.
        commentAdapter.setOnLoadMoreListener(this, rv_comment);
        blogInfoView = new BlogInfoView(this);
        blogInfoView.bindData(dynamicModel, position, commentInputHelper);
        // The post view is an adapter header, so it scrolls together with the comments.
        commentAdapter.addHeaderView(blogInfoView);
    }

    @Override
    public void onBackPressed() {
        Intent dataintent = new Intent();
        // Carries back the post as updated by the first comment page (count and list). The result
        // is RESULT_OK even when nothing changed.
        dataintent.putExtra("data", JsonUtil.toJson(dynamicModel));
        dataintent.putExtra("from_tag",position);
        setResult(RESULT_OK,dataintent);
        finish();
    }

    @OnClick(R.id.tv_title_back)
    public void click(View view) {
        // Routed through onBackPressed so the title back button sets the same result as the system
        // back key.
        if (view.getId() == R.id.tv_title_back) {
            onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when init finished early because the post could not be parsed.
        if (commentInputHelper != null) {
            commentInputHelper.destroy();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dynamicModel == null) {
            return;
        }
        if (adapter instanceof BlogCommentAdapter) {
            BlogCommentInfo item = ((BlogCommentAdapter) adapter).getItem(position);
            if (item == null) {
                return;
            }
            // Tapping a comment makes it the reply target, using its replyto_id and nickname, and
            // opens the text input.
            commentInputHelper.setReplyTarget(item.realmGet$replyto_id(), item.realmGet$nickname());
            commentInputHelper.showTextInput();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        BlogCommentInfo blogCommentInfo = (BlogCommentInfo) adapter.getItem(pos);
        if (blogCommentInfo == null) {
            return;
        }

        // Drops a rapid second tap so the user home is not opened twice.
        if (DoubleUtils.isFastDoubleClick()){
            return;
        }

        // Only the avatar child has an action; taps on other child views are ignored.
        switch (view.getId()) {
            case R.id.iv_head:
                Navigator.openUserHome(this, blogCommentInfo.realmGet$userid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTipMsg(int errorCode) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
        if (commentInputHelper != null) {
            // Clears the input after any message from the presenter.
            commentInputHelper.reset();
        }
    }

    @Override
    public void onCommentSend(String text, String replyId) {
        BlogCommentInfo blogCommentInfo = new BlogCommentInfo();
        blogCommentInfo.realmSet$blog_id(dynamicModel.realmGet$blogid());
        // The reply id is whatever the input controller holds, possibly set by onItemClick. The
        // list is refreshed later in hideCommentLoading.
        commentPresenter.addBlogComment(dynamicModel.realmGet$blogid(),replyId,text);
    }

    @Override
    public void showBlogComments(List<BlogCommentInfo> data) {
        // On the first page the post's comment count becomes this page's size; for example, 12
        // items give "12" in both the model and the header.
        if (mOffset == 0) {
            commentAdapter.setNewData(data);
            dynamicModel.realmSet$comments(String.valueOf(data.size()));
            blogInfoView.setCommentSize(data.size());
            RealmList<BlogCommentInfo> commentInfos = new RealmList<>();
            commentInfos.addAll(data);
            dynamicModel.realmSet$blog_comment(commentInfos);
        } else {
            // For later pages, null marks a failed load, an empty list marks the end, and anything
            // else is appended.
            if (data == null) {
                commentAdapter.loadMoreFail();
            } else if (data.size() == 0) {
                commentAdapter.loadMoreEnd();
            } else {
                commentAdapter.loadMoreComplete();
                commentAdapter.addData(data);
            }
        }

        // the next page starts 40 comments further
        if (data != null) {
            // Skipped for a null page, so a retried load-more asks for the same offset. For
            // example, after the first page the offset is 40, and a successful second page moves
            // it to 80.
            mOffset += 40;
        }
    }

    @Override
    public void hideCommentLoading() {
        ToastUtil.showPlainToast("评论成功，等待后台审核");
        if (commentInputHelper != null){
            commentInputHelper.reset();
        }
        // Back to zero so the reload replaces the list and refreshes the count to include the new
        // comment.
        mOffset = 0;
        commentPresenter.loadBlogComments(dynamicModel.realmGet$blogid(),mOffset);
    }

    @Override
    public void showCommentError(String error) {
        // Errors arriving after the screen starts finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (commentAdapter != null) {
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        commentPresenter.loadBlogComments(dynamicModel.realmGet$blogid(),mOffset);
    }
}
