/*
 * Turns a layout id into a binding object for the module's one data-binding layout. getDataBinder
 * first translates the resource id to a local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks
 * the root view's tag before building FragmentOnboardingBindingImpl. getLayoutId goes the other
 * way, from the same tag string back to the resource id, through InnerLayoutIdLookup.
 */
package cz.syrelio.beam.onboarding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.syrelio.beam.onboarding.databinding.FragmentOnboardingBindingImpl;

import java.util.HashMap;

/**
 * Mapper for the onboarding module. It binds fragment_onboarding, whose root carries the layout
 * tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * the layout is not this module's.
   */
  private static final int LAYOUT_FRAGMENTONBOARDING = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For R.layout.fragment_onboarding the lookup gives 1 and binding goes on; any other id gives
    // 0, and the method returns null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if ("layout/fragment_onboarding_0".equals(tag)) {
        return new FragmentOnboardingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // fragment_onboarding has a single root view, so there is nothing to bind from several.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layout declares no variables.
    return null;
  }

  /**
   * Nested, so the map is built only when getLayoutId first reaches it, not when the mapper class
   * is loaded.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(1);

    static {
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
    }
  }
}
