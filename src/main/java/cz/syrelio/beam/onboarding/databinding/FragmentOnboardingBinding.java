package cz.syrelio.beam.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.syrelio.beam.onboarding.R;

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

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, null, false, component);
  }

  /**
   * view must be the root inflated from fragment_onboarding.
   */
  public static FragmentOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOnboardingBinding)bind(component, view, R.layout.fragment_onboarding);
  }
}
