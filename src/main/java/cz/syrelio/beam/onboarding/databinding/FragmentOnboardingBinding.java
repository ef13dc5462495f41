/*
 * Declares the onboarding layout's binding as an abstract ViewDataBinding holding its ComposeView
 * in pageContet; FragmentOnboardingBindingImpl passes that view up through the constructor, and
 * callers work with this type.
 */
package cz.syrelio.beam.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.fragment_onboarding. The compose view is the root view.
 */
public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView pageContet;

  protected FragmentOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView pageContet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pageContet = pageContet;
  }
}
