/*
 * Holds the five views of dialog_base_action_two (header image, title, description, and positive
 * and negative buttons) as final fields, which the concrete subclass fills once through the
 * protected constructor. inflate inflates the layout through ViewDataBinding.inflateInternal with
 * DataBindingUtil's default component.
 */
package cz.alvelix.taxi.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.alvelix.taxi.shared.R;

/**
 * Binding for R.layout.dialog_base_action_two: header image, title, description and
 * positive and negative buttons. It has no variables.
 */
public abstract class DialogBaseActionTwoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnActionNegative;

  @NonNull
  public final TextView btnActionPositive;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * The parameters follow field order (negative, positive, image, description, title), not layout
   * order, so callers must map each view to its position here.
   */
  protected DialogBaseActionTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnActionNegative,
      TextView btnActionPositive,
      ImageView imgHeader,
      TextView txtDescription,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionNegative = btnActionNegative;
    this.btnActionPositive = btnActionPositive;
    this.imgHeader = imgHeader;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DialogBaseActionTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast to DialogBaseActionTwoBinding holds only if the binding made for
    // R.layout.dialog_base_action_two is this type's subclass.
    return ViewDataBinding.<DialogBaseActionTwoBinding>inflateInternal(inflater, R.layout.dialog_base_action_two, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
