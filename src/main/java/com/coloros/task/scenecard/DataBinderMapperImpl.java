/*
 * The data-binding mapper for a module that has no data-binding layouts of its own. The layout-id
 * map is empty, so getLayoutId returns 0 for every tag and both getDataBinder overloads return
 * null. Real binding lookups go to the mappers listed by collectDependencies. The BR-name map
 * holds only id 0, named "_all".
 */
package com.coloros.task.scenecard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * While this array is empty, get returns 0 for any id, so the tag check in getDataBinder is
   * skipped.
   */
  public static final SparseIntArray emptyIdArray = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int resId) {
    if (emptyIdArray.get(resId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A missing tag gives null, which is turned into 0 instead of being unboxed.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id other than 0.
    String tmpVal = BrIdNameMap.brNames.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list of the dependent modules' mappers on each call.
    return new ArrayList<DataBinderMapper>(
      Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(),new com.coloros.calendar.foundation.lunarcalendarlib.DataBinderMapperImpl(),new com.coloros.calendar.foundation.tracelib.DataBinderMapperImpl(),new com.coloros.calendar.foundation.utillib.DataBinderMapperImpl(),new com.coloros.calendar.framework.dependeninjectability.DataBinderMapperImpl(),new com.coloros.calendar.framework.interfaceability.DataBinderMapperImpl(),new com.coloros.task.asr.DataBinderMapperImpl(),new com.coloros.task.speech.google.api.DataBinderMapperImpl(),new com.oplus.todotaskability.DataBinderMapperImpl()));
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int resId) {
    // This guard must come before views[0] is read, or an empty array would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if (emptyIdArray.get(resId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds;

    static {
      layoutIds = new HashMap<>(0);
    }
  }

  public static class BrIdNameMap {
    public static final SparseArray<String> brNames;

    static {
      brNames = new SparseArray<>(1);
      brNames.put(0, "_all");
    }
  }
}
