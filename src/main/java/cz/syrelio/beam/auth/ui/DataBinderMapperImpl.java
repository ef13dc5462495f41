/*
 * Every lookup comes back empty: layout requests give a null binding or id 0, and BR ids have no
 * names.
 */
package cz.syrelio.beam.auth.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper for the auth module. It has no data-binding layouts, so it binds nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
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
    // Zero tells the caller that no layout is registered for the tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null, because there are no BR variable names to report.
    return null;
  }
}
