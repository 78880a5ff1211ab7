/*
 * Maps FindAlarmsParams to and from an AppSearch GenericDocument. It carries two nested DateTime
 * values (startTime, endTime), a nested DayPattern, three optional strings and an int maxCount.
 * getSchema declares seven properties, and getDependencyDocumentClasses lists DateTime and
 * DayPattern. The two conversion methods visit the fields in the same order under the same names.
 * Optional fields are written only when non-null and read back as null when absent. maxCount is
 * always written and read with no presence check, so a missing value becomes 0.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * DocumentClass mapping for {@link FindAlarmsParams}
 */
public final class $$__AppSearch__FindAlarmsParams implements DocumentClassFactory<FindAlarmsParams> {
  /** The schema type of {@link FindAlarmsParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.FindAlarmsParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // DateTime appears once even though two properties use it, because the list holds classes, not
    // properties.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(DateTime.class);
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // startTime and endTime are separate properties of the same DateTime type. maxCount is
    // declared as a long property, although fromGenericDocument holds it as an int.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.FindAlarmsParams")
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", 
                    "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", 
                    "com.google.android.appfunctions.schema.common.v1.types.DateTime")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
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
                .build())
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
                .setCardinality(3)
                .setIndexingType(0)
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("sortingOrder")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public FindAlarmsParams fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DateTime startTime = null;
    DateTime endTime = null;
    String label = null;
    String alarmStatus = null;
    DayPattern dayPattern = null;
    int maxCount = 0;
    String sortingOrder = null;

    // Each nested DateTime is mapped on its own, so a missing start leaves startTime null without
    // affecting endTime.
    GenericDocument startTimeValue = genericDoc.getPropertyDocument("startTime");
    if (startTimeValue != null) {
        startTime = startTimeValue.toDocumentClass(DateTime.class, mapperContext);
    }

    GenericDocument endTimeValue = genericDoc.getPropertyDocument("endTime");
    if (endTimeValue != null) {
        endTime = endTimeValue.toDocumentClass(DateTime.class, mapperContext);
    }

    String[] labelValue = genericDoc.getPropertyStringArray("label");
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    String[] alarmStatusValue = genericDoc.getPropertyStringArray("alarmStatus");
    if (alarmStatusValue != null && alarmStatusValue.length != 0) {
      alarmStatus = alarmStatusValue[0];
    }

    // The DayPattern sub-document is mapped with the same mapper context, so its own nested Date
    // is resolved as well.
    GenericDocument dayPatternValue = genericDoc.getPropertyDocument("dayPattern");
    if (dayPatternValue != null) {
        dayPattern = dayPatternValue.toDocumentClass(DayPattern.class, mapperContext);
    }

    // getPropertyLong returns 0 when maxCount is absent. The cast to int keeps the low 32 bits, so
    // 25 reads as 25, while 4294967296 would read as 0.
    maxCount = (int) genericDoc.getPropertyLong(
            /*name=*/"maxCount");

    String[] sortingOrderValue = genericDoc.getPropertyStringArray("sortingOrder");
    if (sortingOrderValue != null && sortingOrderValue.length != 0) {
      sortingOrder = sortingOrderValue[0];
    }

    // There are nine positional arguments, and their order must match the constructor exactly. The
    // two DateTime values sit next to each other and are easy to swap.
    return new FindAlarmsParams(
        namespace,
        id,
        startTime,
        endTime,
        label,
        alarmStatus,
        dayPattern,
        maxCount,
        sortingOrder
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull FindAlarmsParams findAlarmsParams
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(findAlarmsParams.getNamespace(), findAlarmsParams.getId(), "com.google.android.appfunctions.schema.common.v1.clock.FindAlarmsParams");

    // Nested values are converted to their own GenericDocuments through fromDocumentClass before
    // being stored.
    if (findAlarmsParams.getStartTime() != null) {
        builder.setPropertyDocument(
            "startTime",
            GenericDocument.fromDocumentClass(findAlarmsParams.getStartTime()));
    }
    if (findAlarmsParams.getEndTime() != null) {
        builder.setPropertyDocument(
            "endTime",
            GenericDocument.fromDocumentClass(findAlarmsParams.getEndTime()));
    }
    if (findAlarmsParams.getLabel() != null) {
        builder.setPropertyString("label", 
            findAlarmsParams.getLabel());
    }
    if (findAlarmsParams.getAlarmStatus() != null) {
        builder.setPropertyString("alarmStatus", 
            findAlarmsParams.getAlarmStatus());
    }
    if (findAlarmsParams.getDayPattern() != null) {
        builder.setPropertyDocument(
            "dayPattern",
            GenericDocument.fromDocumentClass(findAlarmsParams.getDayPattern()));
    }
    // maxCount is stored unconditionally. A stored 0 cannot be told apart on read from an absent
    // property, since both give 0.
    builder.setPropertyLong("maxCount", 
          findAlarmsParams.getMaxCount());
    // Like the other strings, sortingOrder is omitted when null and read back from the first array
    // element.
    if (findAlarmsParams.getSortingOrder() != null) {
        builder.setPropertyString("sortingOrder", 
            findAlarmsParams.getSortingOrder());
    }

    return builder.build();
  }
}
