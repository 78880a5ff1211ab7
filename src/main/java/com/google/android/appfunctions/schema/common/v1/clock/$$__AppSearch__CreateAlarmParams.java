/*
 * Converts CreateAlarmParams to and from an AppSearch GenericDocument. The layout matches the
 * Alarm mapping in this package (label, nested TimeOfDay time, alarm status and nested DayPattern)
 * plus an externalId string. getSchema declares the five properties, and
 * getDependencyDocumentClasses lists the two nested classes they refer to. Both conversion methods
 * handle the fields in the same order under the same property names. Null fields are left out on
 * write and come back as null on read, so a round trip preserves which fields were set.
 */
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
 * DocumentClass mapping for {@link CreateAlarmParams}
 */
public final class $$__AppSearch__CreateAlarmParams implements DocumentClassFactory<CreateAlarmParams> {
  /** The schema type of {@link CreateAlarmParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Must name every class used by a DocumentPropertyConfig in getSchema: TimeOfDay for time and
    // DayPattern for dayPattern.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(TimeOfDay.class);
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // The type string equals SCHEMA_NAME and is repeated in toGenericDocument. Changing one copy
    // without the others would write documents under a type this schema does not describe.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams")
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
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("externalId")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public CreateAlarmParams fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    TimeOfDay time = null;
    String alarmStatus = null;
    DayPattern dayPattern = null;
    String externalId = null;

    // A missing property gives a null array and an empty one has no element, so both leave label
    // null. Only the first string is kept.
    String[] labelValue = genericDoc.getPropertyStringArray("label");
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    // getPropertyDocument yields the nested document or null. When present, it is mapped into a
    // TimeOfDay through the shared mapper context.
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

    // externalId follows the same optional single-string pattern as label and alarmStatus.
    String[] externalIdValue = genericDoc.getPropertyStringArray("externalId");
    if (externalIdValue != null && externalIdValue.length != 0) {
      externalId = externalIdValue[0];
    }

    // The arguments are positional, so the order (namespace, id, then the five fields) must match
    // the constructor.
    return new CreateAlarmParams(
        namespace,
        id,
        label,
        time,
        alarmStatus,
        dayPattern,
        externalId
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull CreateAlarmParams createAlarmParams
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(createAlarmParams.getNamespace(), createAlarmParams.getId(), "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams");

    if (createAlarmParams.getLabel() != null) {
        builder.setPropertyString("label", 
            createAlarmParams.getLabel());
    }
    // The nested TimeOfDay is converted to its own GenericDocument before being stored under time.
    if (createAlarmParams.getTime() != null) {
        builder.setPropertyDocument(
            "time",
            GenericDocument.fromDocumentClass(createAlarmParams.getTime()));
    }
    if (createAlarmParams.getAlarmStatus() != null) {
        builder.setPropertyString("alarmStatus", 
            createAlarmParams.getAlarmStatus());
    }
    if (createAlarmParams.getDayPattern() != null) {
        builder.setPropertyDocument(
            "dayPattern",
            GenericDocument.fromDocumentClass(createAlarmParams.getDayPattern()));
    }
    // An unset externalId is omitted, so a reader sees null for it rather than an empty string.
    if (createAlarmParams.getExternalId() != null) {
        builder.setPropertyString("externalId", 
            createAlarmParams.getExternalId());
    }

    return builder.build();
  }
}
