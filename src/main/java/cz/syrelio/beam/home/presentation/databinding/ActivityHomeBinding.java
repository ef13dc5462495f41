/*
 * Abstract binding type that exposes the DrawerLayout root as a public final field, set once in
 * the constructor, while the base class gets the component, root and observed-field count.
 */
package cz.syrelio.beam.home.presentation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Binding for R.layout.activity_home. The drawer layout is the root view.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout vDrawerLayout;

  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout vDrawerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vDrawerLayout = vDrawerLayout;
  }
}
