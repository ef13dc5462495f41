/*
 * Binding mapper for the app module that maps no layouts itself and delegates through
 * collectDependencies to the library's base adapters and fifteen module mappers. Both
 * getDataBinder overloads return null. The tag check before returning could only throw for a
 * layout id stored with a positive value in INTERNAL_LAYOUT_ID_LOOKUP, which is empty.
 * convertBrIdToString and getLayoutId read lookup tables held in nested classes.
 */
package cz.syrelio.beam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for absent keys, so with an empty table this condition is false
    // for every layoutId.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag missing from the empty key table.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for ids 0 to 4, for example "title" for 3; SparseArray.get yields
    // null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, sized for its sixteen entries.
    ArrayList<DataBinderMapper> result = new ArrayList<>(16);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cz.alvelix.taxi.shared.DataBinderMapperImpl());
    result.add(new cz.dorrevio.taxi.core.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.auth.ui.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.history.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.home.presentation.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.map.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.notifications.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.onboarding.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.order.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.payments.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.pickup.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.profile.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.reporting.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.settings.DataBinderMapperImpl());
    result.add(new cz.syrelio.beam.shared.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    /**
     * The nested holders are initialised by the JVM only on first access to their sKeys.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "actionIcon");
      sKeys.put(2, "hasAction");
      sKeys.put(3, "title");
      sKeys.put(4, "vm");
    }
  }
}
