/*
 * Answers data binding lookups for this module, which registers no layouts itself. The five
 * mappers returned by collectDependencies carry the real entries, and the empty static tables here
 * make getLayoutId return 0 and both getDataBinder overloads return null. BrIdMap holds only the
 * binding id 0.
 */
package com.galnerel.calendar.exportadloader;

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
   * No layout ids are stored, so get(layoutId) is 0 and the "view must have a tag" exception
   * cannot be raised.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.foundation.tracelib.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.foundation.utillib.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.framework.dependeninjectability.DataBinderMapperImpl());
    result.add(new com.coloros.calendar.framework.interfaceability.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = BrIdMap.brNames.get(localId);
    return tmpBrId;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent su, View view, int layoutId) {
    // A tag is demanded only for layouts listed in tagRequiredIds, and none are listed.
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent su, View[] ve, int layoutId) {
    // The tag check reads only the first view, so a null or empty array returns before it.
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
