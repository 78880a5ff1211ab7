package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's own mapper, which brings in its modules'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.coloros.calendar.DataBinderMapperImpl());
  }
}
