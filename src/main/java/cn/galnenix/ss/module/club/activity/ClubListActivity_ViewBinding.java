/*
 * Binds the RecyclerView with id rv_club_list from the given root view into the activity's field,
 * and clears that field again on unbind.
 */
package cn.galnenix.ss.module.club.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galnenix.ss.R;

public class ClubListActivity_ViewBinding implements Unbinder {
  private ClubListActivity target;

  public ClubListActivity_ViewBinding(ClubListActivity target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout has no rv_club_list view or it is not a
    // RecyclerView, instead of leaving the field null.
    target.rv_club_list = Utils.findRequiredViewAsType(source, R.id.rv_club_list, "field 'rv_club_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClubListActivity target = this.target;
    // unbind may run only once; a second call throws because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_club_list = null;
  }
}
