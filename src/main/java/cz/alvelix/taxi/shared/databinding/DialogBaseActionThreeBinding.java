/*
 * Holds the six views of dialog_base_action_three (header image, title, description and three
 * buttons) as final fields, which the concrete subclass sets once through the protected
 * constructor. inflate inflates the layout with ViewDataBinding.inflateInternal and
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
 * Binding for R.layout.dialog_base_action_three: header image, title, description and
 * positive, negative and secondary buttons. It has no variables.
 */
public abstract class DialogBaseActionThreeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnActionNegative;

  @NonNull
  public final TextView btnActionPositive;

  @NonNull
  public final TextView btnActionSecondary;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * The parameters come in alphabetical field order (negative, positive, secondary, image,
   * description, title), not in layout order. Callers must pass the mapped views in this order.
   */
  protected DialogBaseActionThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnActionNegative,
      TextView btnActionPositive,
      TextView btnActionSecondary,
      ImageView imgHeader,
      TextView txtDescription,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionNegative = btnActionNegative;
    this.btnActionPositive = btnActionPositive;
    this.btnActionSecondary = btnActionSecondary;
    this.imgHeader = imgHeader;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DialogBaseActionThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast to DialogBaseActionThreeBinding holds only if the binding made for
    // R.layout.dialog_base_action_three is this type's subclass.
    return ViewDataBinding.<DialogBaseActionThreeBinding>inflateInternal(inflater, R.layout.dialog_base_action_three, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
