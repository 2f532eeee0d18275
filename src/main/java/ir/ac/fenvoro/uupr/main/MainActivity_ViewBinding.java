package ir.ac.fenvoro.uupr.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.g;
import android.view.View;

import butterknife.Unbinder;

import ir.ac.fenvoro.uupr.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted text names the target field each lookup fills, paired with its resource id and
    // expected view type; all four fields are set before the constructor returns.
    target.drawer = butterknife.a.a_2.a(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = butterknife.a.a_2.a(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = butterknife.a.a_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchBar = butterknife.a.a_2.a(source, R.id.activity_main_search_bar, "field 'searchBar'", g.class);
  }
}
