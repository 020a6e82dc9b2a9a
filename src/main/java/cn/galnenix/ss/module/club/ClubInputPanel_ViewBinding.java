/*
 * Butter Knife binding for the input panel. The constructor finds each required view by id,
 * assigns it to the panel's field, and gives seven tappable views a debouncing listener that
 * forwards to the panel's click(View). Views that are both a field and a click target are looked
 * up once, then cast to their field type. The tappable views are kept so that unbind can remove
 * their listeners, and unbind clears every field it set.
 */
package cn.galnenix.ss.module.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubInputPanel_ViewBinding implements Unbinder {
  private ClubInputPanel target;

  private View viewBtnSend;

  private View viewIvEditHint;

  private View viewIvDice;

  private View viewIvGift;

  private View viewIvFishGame;

  private View viewIvRedpacket;

  private View viewIvBarrageSwitch;

  public ClubInputPanel_ViewBinding(final ClubInputPanel target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the panel's layout or the view has the wrong
    // type, so layout mismatches surface at bind time.
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_bottom_option, "field 'llOption'",LinearLayout.class);
    target.llInputView = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInputView'",LinearLayout.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'messageEditText'",EditText.class);
    // The send button's field is a plain View, so the found view is assigned without a cast and
    // doubles as the click source.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendMessageButtonInInputBar' and method 'click'");
    target.sendMessageButtonInInputBar = view;
    viewBtnSend = view;
    // Butter Knife debounces repeated clicks here, before the panel's own DoubleUtils check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_barrage_switch, "field 'barrageSwitch' and method 'click'");
    // castView throws if the view found for the barrage switch is not an ImageView; the gift,
    // dice, red packet and fish-game views are checked the same way.
    target.barrageSwitch = Utils.castView(view, R.id.iv_barrage_switch, "field 'barrageSwitch'",ImageView.class);
    viewIvBarrageSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'click'");
    target.iv_gift = Utils.castView(view, R.id.iv_gift, "field 'iv_gift'",ImageView.class);
    viewIvGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dice, "field 'iv_dice' and method 'click'");
    target.iv_dice = Utils.castView(view, R.id.iv_dice, "field 'iv_dice'",ImageView.class);
    viewIvDice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redpacket, "field 'iv_redpacket' and method 'click'");
    target.iv_redpacket = Utils.castView(view, R.id.iv_redpacket, "field 'iv_redpacket'",ImageView.class);
    viewIvRedpacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_game, "field 'iv_fish_game' and method 'click'");
    target.iv_fish_game = Utils.castView(view, R.id.iv_fish_game, "field 'iv_fish_game'",ImageView.class);
    viewIvFishGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The edit-hint view has no field on the panel; it is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.iv_edit_hint, "method 'click'");
    viewIvEditHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClubInputPanel target = this.target;
    // A second unbind throws instead of clearing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the panel's references to its views, so any use of them after
    // unbind fails with a null reference.
    target.llOption = null;
    target.llInputView = null;
    target.messageEditText = null;
    target.sendMessageButtonInInputBar = null;
    target.barrageSwitch = null;
    target.iv_gift = null;
    target.iv_dice = null;
    target.iv_redpacket = null;
    target.iv_fish_game = null;

    // Listeners are removed before the references are dropped, so these views stop routing clicks
    // into the panel.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewIvBarrageSwitch.setOnClickListener(null);
    viewIvBarrageSwitch = null;
    viewIvGift.setOnClickListener(null);
    viewIvGift = null;
    viewIvDice.setOnClickListener(null);
    viewIvDice = null;
    viewIvRedpacket.setOnClickListener(null);
    viewIvRedpacket = null;
    viewIvFishGame.setOnClickListener(null);
    viewIvFishGame = null;
    viewIvEditHint.setOnClickListener(null);
    viewIvEditHint = null;
  }
}
