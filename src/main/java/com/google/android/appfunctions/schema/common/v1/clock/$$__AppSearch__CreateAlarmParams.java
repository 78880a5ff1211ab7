package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.TimeOfDay;

import java.util.ArrayList;
import java.util.List;

import appsearch.DateUtils2;
import appsearch.DocumentMapper;
import appsearch.MapperContext;
import appsearch.DatabaseConfiguration;

/**
 * DocumentClass mapping for {@link CreateAlarmParams}
 */
public final class $$__AppSearch__CreateAlarmParams implements DocumentMapper<CreateAlarmParams> {
  /** The schema type of {@link CreateAlarmParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Holds the classes of the nested document properties time and dayPattern. externalId and the
    // other strings need no entry. Keep this list in step with getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(TimeOfDay.class);
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public DateUtils2 getSchema() throws AppSearchException {
    // This has the same properties as the Alarm schema plus externalId. The names here are the
    // keys used by both mapping methods below. time has a different cardinality from the rest, but
    // it is still handled as possibly null.
    DateUtils2.SchemaBuilder builder = new DateUtils2.SchemaBuilder(
            "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams")
        .addProperty(new DateUtils2.StringProperty.Builder("label")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new DateUtils2.DocumentProperty.Builder("time", 
                    "com.google.android.appfunctions.schema.common.v1.types.TimeOfDay")
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build())
        .addProperty(new DateUtils2.StringProperty.Builder("alarmStatus")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new DateUtils2.DocumentProperty.Builder("dayPattern", 
                    "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
        .addProperty(new DateUtils2.StringProperty.Builder("externalId")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public CreateAlarmParams fromGenericDocument(@NonNull DatabaseConfiguration genericDoc,
      @NonNull MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    TimeOfDay time = null;
    String alarmStatus = null;
    DayPattern dayPattern = null;
    String externalId = null;

    String[] labelValue = genericDoc.getStringArray("label");
    // A null or empty array leaves label null, and only the first of several values is kept. The
    // other string properties follow the same rule.
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    DatabaseConfiguration timeValue = genericDoc.getDocument("time");
    if (timeValue != null) {
        // The nested document is converted with the same mapperContext that was passed to this
        // method.
        time = timeValue.toObject(TimeOfDay.class, mapperContext);
    }

    String[] alarmStatusValue = genericDoc.getStringArray("alarmStatus");
    if (alarmStatusValue != null && alarmStatusValue.length != 0) {
      alarmStatus = alarmStatusValue[0];
    }

    DatabaseConfiguration dayPatternValue = genericDoc.getDocument("dayPattern");
    if (dayPatternValue != null) {
        dayPattern = dayPatternValue.toObject(DayPattern.class, mapperContext);
    }

    String[] externalIdValue = genericDoc.getStringArray("externalId");
    if (externalIdValue != null && externalIdValue.length != 0) {
      externalId = externalIdValue[0];
    }

    // The arguments follow the CreateAlarmParams constructor order: namespace, id, then the
    // properties in schema order.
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
  public DatabaseConfiguration toGenericDocument(@NonNull CreateAlarmParams createAlarmParams
  ) throws AppSearchException {
    // This type string repeats SCHEMA_NAME and must stay equal to it, or the document will not
    // match the schema.
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(createAlarmParams.getNamespace(), createAlarmParams.getId(), "com.google.android.appfunctions.schema.common.v1.clock.CreateAlarmParams");

    // Every property is skipped on write when null, so it stores nothing and reads back as null.
    if (createAlarmParams.getLabel() != null) {
        builder.putString("label", 
            createAlarmParams.getLabel());
    }
    if (createAlarmParams.getTime() != null) {
        builder.putDocument(
            "time",
            DatabaseConfiguration.toDocument(createAlarmParams.getTime()));
    }
    if (createAlarmParams.getAlarmStatus() != null) {
        builder.putString("alarmStatus", 
            createAlarmParams.getAlarmStatus());
    }
    if (createAlarmParams.getDayPattern() != null) {
        builder.putDocument(
            "dayPattern",
            DatabaseConfiguration.toDocument(createAlarmParams.getDayPattern()));
    }
    if (createAlarmParams.getExternalId() != null) {
        builder.putString("externalId", 
            createAlarmParams.getExternalId());
    }

    return builder.build();
  }
}
