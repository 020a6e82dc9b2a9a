/*
 * Binds the two headers and two grids of ClubMemberActivity from the given root view, looking up
 * each id and casting it to the declared widget type; unbind clears all four fields.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubMemberActivity_ViewBinding implements Unbinder {
  private ClubMemberActivity target;

  public ClubMemberActivity_ViewBinding(ClubMemberActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or holds another widget type,
    // rather than leaving a null field.
    target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
    target.rv_active = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'rv_active'", RecyclerView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClubMemberActivity target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_active = null;
    target.rv_active = null;
    target.tv_list = null;
    target.rv_list = null;
  }
}
