/*
 * Holds the four views of dialog_base_action_one as final public fields, which the concrete
 * subclass fills once through the protected constructor. inflate inflates the layout through
 * ViewDataBinding.inflateInternal using the default component from DataBindingUtil.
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
 * Binding for R.layout.dialog_base_action_one: header image, title, description and
 * one action button. It has no variables.
 */
public abstract class DialogBaseActionOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * The views arrive in field order: btnAction, imgHeader, txtDescription, txtTitle. Callers must
   * cast the mapped slots to match this order.
   */
  protected DialogBaseActionOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAction,
      ImageView imgHeader,
      TextView txtDescription,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.imgHeader = imgHeader;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DialogBaseActionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast to DialogBaseActionOneBinding holds only if the binding created for this layout id
    // is this type's subclass.
    return ViewDataBinding.<DialogBaseActionOneBinding>inflateInternal(inflater, R.layout.dialog_base_action_one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
