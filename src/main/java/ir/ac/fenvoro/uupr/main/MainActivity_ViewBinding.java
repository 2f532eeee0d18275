/*
 * Binds four views of a MainActivity from a root view and later clears them. The constructor looks
 * up each view by id and stores it in the activity's field. unbind() nulls those same fields and
 * drops the activity, so it can succeed only once per binding.
 */
package ir.ac.fenvoro.uupr.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.ac.fenvoro.uupr.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws when source has no view with that id or the view has
    // another type, and the quoted text names the field in that error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.activity_main_search_bar, "field 'searchBar'", AppCompatAutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity stop holding views after its layout is gone.
    target.drawer = null;
    target.navigationView = null;
    target.toolbar = null;
    target.searchBar = null;
  }
}
