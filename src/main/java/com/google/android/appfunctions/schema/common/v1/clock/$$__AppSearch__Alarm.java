package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * DocumentClass mapping for {@link Alarm}
 */
public final class $$__AppSearch__Alarm implements DocumentClassFactory<Alarm> {
  /** The schema type of {@link Alarm}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.Alarm";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Lists the classes behind the two document properties in getSchema. Adding a new nested
    // property means adding its class here as well.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(TimeOfDay.class);
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // Each property name here must match the literal used in fromGenericDocument and
    // toGenericDocument. The time property is given cardinality value 3, while the other three get
    // 2.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.Alarm")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("time", 
                    "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("alarmStatus")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("dayPattern", 
                    "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public Alarm fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    TimeOfDay time = null;
    String alarmStatus = null;
    DayPattern dayPattern = null;

    // Strings come back as arrays. A missing or empty array leaves label null, and any values
    // after the first are ignored.
    String[] labelValue = genericDoc.getPropertyStringArray("label");
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    // The nested document is turned back into a TimeOfDay with the same mapper context, so any
    // deeper nesting is resolved the same way.
    GenericDocument timeValue = genericDoc.getPropertyDocument("time");
    if (timeValue != null) {
        time = timeValue.toDocumentClass(TimeOfDay.class, mapperContext);
    }

    String[] alarmStatusValue = genericDoc.getPropertyStringArray("alarmStatus");
    if (alarmStatusValue != null && alarmStatusValue.length != 0) {
      alarmStatus = alarmStatusValue[0];
    }

    GenericDocument dayPatternValue = genericDoc.getPropertyDocument("dayPattern");
    if (dayPatternValue != null) {
        dayPattern = dayPatternValue.toDocumentClass(DayPattern.class, mapperContext);
    }

    // Arguments reach the constructor by position, so their order must match the Alarm
    // constructor's parameter order.
    return new Alarm(
        namespace,
        id,
        label,
        time,
        alarmStatus,
        dayPattern
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull Alarm alarm
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(alarm.getNamespace(), alarm.getId(), "com.google.android.appfunctions.schema.common.v1.clock.Alarm");

    if (alarm.getLabel() != null) {
        builder.setPropertyString("label", 
            alarm.getLabel());
    }
    // fromDocumentClass converts the nested TimeOfDay with its own mapping before it is attached.
    // A null time writes no property.
    if (alarm.getTime() != null) {
        builder.setPropertyDocument(
            "time",
            GenericDocument.fromDocumentClass(alarm.getTime()));
    }
    if (alarm.getAlarmStatus() != null) {
        builder.setPropertyString("alarmStatus", 
            alarm.getAlarmStatus());
    }
    if (alarm.getDayPattern() != null) {
        builder.setPropertyDocument(
            "dayPattern",
            GenericDocument.fromDocumentClass(alarm.getDayPattern()));
    }

    return builder.build();
  }
}
