/*
 * Binds the popup layout R.layout.fragment_popup to typed view references: a close button, a main
 * image and three title text views. Callers get an instance through an inflate overload, which
 * creates the view tree, or through bind, which wraps a view that is already inflated. Both routes
 * go through ViewDataBinding and return the concrete subclass. The non-deprecated overloads
 * forward DataBindingUtil.getDefaultComponent(), so every path ends in one of two library calls.
 */
package cz.alvelix.taxi.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.alvelix.taxi.shared.R;

public abstract class FragmentPopupBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final TextView txtTitleMain;

  @NonNull
  public final TextView txtTitlePost;

  @NonNull
  public final TextView txtTitlePre;

  /**
   * Receives views that the subclass has already located; the fields are final, so the references
   * never change after construction.
   */
  protected FragmentPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClose, ImageView imgMain, TextView txtTitleMain, TextView txtTitlePost,
      TextView txtTitlePre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.imgMain = imgMain;
    this.txtTitleMain = txtTitleMain;
    this.txtTitlePost = txtTitlePost;
    this.txtTitlePre = txtTitlePre;
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPopupBinding>inflateInternal(inflater, R.layout.fragment_popup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentPopupBinding>inflateInternal(inflater, R.layout.fragment_popup, null, false, component);
  }

  public static FragmentPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.fragment_popup.
    return (FragmentPopupBinding)bind(component, view, R.layout.fragment_popup);
  }
}
