/*
 * Data-binding mapper for this module that holds no bindings of its own and lists five mappers
 * from other modules in collectDependencies. Its lookup tables are empty except BR id 0, so its
 * own layout lookups return null or 0.
 */
package com.coloros.calendar.foundation.notesability;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.foundation.databasedaolib.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.foundation.utillib.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.framework.dependeninjectability.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.framework.interfaceability.DataBinderMapperImpl());
    return result;
  }

  /**
   * Empty, so get returns its default of 0 for every layout id until something is put into this
   * public table.
   */
  public static final SparseIntArray includeIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = includeIds.get(layoutId);
    // While includeIds is empty this branch is skipped; even with a positive id the method only
    // checks for a tag and still returns null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if(view == null || view.length == 0) { return null;}
    final int localizedLayoutId = includeIds.get(layoutId);
    if (localizedLayoutId > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    int localizedId = localId;
    // Only id 0 maps to "_all"; any other id gets null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localizedId);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer localizedTag = InnerLayoutIdLookup.sKeys.get(tag);
    return localizedTag == null ? 0 : localizedTag;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Empty, so every non-null tag currently resolves to 0.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
