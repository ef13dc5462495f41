/*
 * Declares the toolbar binding for R.layout.view_toolbar: a back button, a title text view and the
 * toolbar container, plus three bindable values (action icon, hasAction flag and title). The
 * setters are abstract, so the concrete subclass decides which values mark the binding dirty and
 * trigger a rebind. The getters here just return the stored fields. Instances come from the
 * inflate and bind overloads, which route through ViewDataBinding with R.layout.view_toolbar.
 */
package cz.alvelix.taxi.shared.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.alvelix.taxi.shared.R;

public abstract class ViewToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * The bindable values start null until a setter or setVariable stores one, so each getter can
   * return null.
   */
  @Bindable
  protected Drawable mActionIcon;

  @Bindable
  protected Boolean mHasAction;

  @Bindable
  protected String mTitle;

  /**
   * toolbar is the layout's root container, passed in by the subclass together with the two child
   * views.
   */
  protected ViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, TextView title, ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.title = title;
    this.toolbar = toolbar;
  }

  public abstract void setActionIcon(@Nullable Drawable actionIcon);

  @Nullable
  public Drawable getActionIcon() {
    return mActionIcon;
  }

  public abstract void setHasAction(@Nullable Boolean hasAction);

  @Nullable
  public Boolean getHasAction() {
    return mHasAction;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewToolbarBinding>inflateInternal(inflater, R.layout.view_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated toolbar is returned detached.
    return ViewDataBinding.<ViewToolbarBinding>inflateInternal(inflater, R.layout.view_toolbar, null, false, component);
  }

  public static ViewToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's bind for R.layout.view_toolbar and casts the result, which
    // assumes the view came from that layout.
    return (ViewToolbarBinding)bind(component, view, R.layout.view_toolbar);
  }
}
