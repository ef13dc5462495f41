/*
 * Answers data-binding lookups for this package: every layout request yields a null binding or id
 * 0, while BR ids are turned back into variable names through a static table.
 */
package cz.dorrevio.taxi.core;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper for the core library. The core has no layouts, so it binds nothing and only names its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Null tells the caller this mapper has no binding for the layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from the table gives null, the SparseArray default.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.actionIcon, "actionIcon");
      sKeys.put(BR.hasAction, "hasAction");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.vm, "vm");
    }
  }
}
