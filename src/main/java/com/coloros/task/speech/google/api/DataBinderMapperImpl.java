/*
 * Supplies this module's data binding lookups, but the module holds no layouts of its own.
 * collectDependencies hands back the mappers of three other modules, while the empty layout and
 * tag tables make the local lookups come back empty. The static maps are shared by all instances.
 */
package com.coloros.task.speech.google.api;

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
  /**
   * Empty, so get returns its default 0 for any layoutId and the tag checks below never throw.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.foundation.utillib.DataBinderMapperImpl());
    result.add(new com.coloros.task.asr.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; any other id yields null.
    String tmpBrId = BrIdMap.brNames.get(localId);
    return tmpBrId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent su, View view, int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // With layoutIds empty, every non-null tag also ends at 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent su, View[] ve, int layoutId) {
    // A null or empty array gives null before ve[0] is read.
    if(ve == null || ve.length == 0) {
        return null;
    }
    if(tagRequiredIds.get(layoutId) > 0 && ve[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
  public static class BrIdMap {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
    		brNames.put(0, "_all");
    }
  }
}
