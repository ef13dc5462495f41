/*
 * Maps the five layouts of this package to their bindings, and maps between root tags and layout
 * ids and between variable ids and names. A static SparseIntArray turns each R.layout id into a
 * local index from 1 to 5. getDataBinder switches on that index and checks the root's tag against
 * "layout/<name>_0" before it builds the matching Impl. getLayoutId goes the other way, from tag
 * to R.layout id, and convertBrIdToString turns BR ids into names. Those two tables live in nested
 * holder classes, so each is built on the first access to its field.
 */
package cz.alvelix.taxi.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.alvelix.taxi.shared.databinding.DialogBaseActionOneBindingImpl;
import cz.alvelix.taxi.shared.databinding.DialogBaseActionThreeBindingImpl;
import cz.alvelix.taxi.shared.databinding.DialogBaseActionTwoBindingImpl;
import cz.alvelix.taxi.shared.databinding.FragmentPopupBindingImpl;
import cz.alvelix.taxi.shared.databinding.ViewToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this package's binding layouts to their bindings. A layout is recognised by its id, and
 * its root must carry the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * kept free to mean "not a layout of this package".
   */
  private static final int LAYOUT_DIALOGBASEACTIONONE = 1;

  private static final int LAYOUT_DIALOGBASEACTIONTHREE = 2;

  private static final int LAYOUT_DIALOGBASEACTIONTWO = 3;

  private static final int LAYOUT_FRAGMENTPOPUP = 4;

  private static final int LAYOUT_VIEWTOOLBAR = 5;

  /**
   * The capacity of 5 matches the five layouts put into it below. A layout added here also needs a
   * case in getDataBinder and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_action_one, LAYOUT_DIALOGBASEACTIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_action_three, LAYOUT_DIALOGBASEACTIONTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base_action_two, LAYOUT_DIALOGBASEACTIONTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_popup, LAYOUT_FRAGMENTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is not in the table, so it reads as 0, skips the block and ends in
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // A missing tag throws RuntimeException. A tag that is present but wrong throws
      // IllegalArgumentException further down and names the tag it received.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.view_toolbar maps to 5, which selects LAYOUT_VIEWTOOLBAR, and the
      // root's tag must then equal "layout/view_toolbar_0".
      switch (localizedLayoutId) {
        case LAYOUT_DIALOGBASEACTIONONE: {
          // equals is called on the literal, so a tag that is not a String fails the match and
          // reaches the throw.
          if ("layout/dialog_base_action_one_0".equals(tag)) {
            return new DialogBaseActionOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_action_one is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGBASEACTIONTHREE: {
          if ("layout/dialog_base_action_three_0".equals(tag)) {
            return new DialogBaseActionThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_action_three is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGBASEACTIONTWO: {
          if ("layout/dialog_base_action_two_0".equals(tag)) {
            return new DialogBaseActionTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base_action_two is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPOPUP: {
          if ("layout/fragment_popup_0".equals(tag)) {
            return new FragmentPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_popup is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWTOOLBAR: {
          if ("layout/view_toolbar_0".equals(tag)) {
            return new ViewToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a <merge> root, so there is never more than one root view.
    if (views == null || views.length == 0) {
      return null;
    }
    // For a known layout, a first root with no tag throws here. Every other input to this overload
    // ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before it is unboxed, so an unknown tag returns 0 and does
    // not throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry here.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The adapters' mapper is collected by the app's mapper.
    return new ArrayList<>(0);
  }

  /**
   * These keys are BR's constants 0 to 3, so a variable added to or renamed in BR must also be
   * added or renamed here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.actionIcon, "actionIcon");
      sKeys.put(BR.hasAction, "hasAction");
      sKeys.put(BR.title, "title");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, so the two places must
   * change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(5);

    static {
      sKeys.put("layout/dialog_base_action_one_0", R.layout.dialog_base_action_one);
      sKeys.put("layout/dialog_base_action_three_0", R.layout.dialog_base_action_three);
      sKeys.put("layout/dialog_base_action_two_0", R.layout.dialog_base_action_two);
      sKeys.put("layout/fragment_popup_0", R.layout.fragment_popup);
      sKeys.put("layout/view_toolbar_0", R.layout.view_toolbar);
    }
  }
}
