/*
 * Maps this package's one data-binding layout, activity_home, in both directions. A layout id plus
 * its root view yields an ActivityHomeBindingImpl, and the root's tag string yields the layout id.
 * Any other layout id or tag gets null or 0.
 */
package cz.syrelio.beam.home.presentation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.syrelio.beam.home.presentation.databinding.ActivityHomeBindingImpl;

import java.util.HashMap;

/**
 * Mapper for the home module. It binds activity_home, whose root carries the layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local index must be above 0, because the lookup below returns 0 for ids it does not know.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, so the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must equal the activity_home root tag exactly; any other tag on this layout throws
      // instead of binding.
      if ("layout/activity_home_0".equals(tag)) {
        return new ActivityHomeBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // activity_home has a single root view, so there is nothing to bind from several.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is consulted.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gets null from the map, which becomes 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layout declares no variables.
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(1);

    static {
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
    }
  }
}
