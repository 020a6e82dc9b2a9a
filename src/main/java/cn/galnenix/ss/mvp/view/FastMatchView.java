package cn.galnenix.ss.mvp.view;

/**
 * The view of the fast-match video screen: the fast-match flow of FastVideoView (and with it the
 * call callbacks of AVChatView), so FastMatchPresenter2 can drive it.
 */
public interface FastMatchView extends FastVideoView {
}
