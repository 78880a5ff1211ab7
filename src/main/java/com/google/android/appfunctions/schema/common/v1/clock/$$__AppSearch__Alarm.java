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
 * DocumentClass mapping for {@link Alarm}
 */
public final class $$__AppSearch__Alarm implements DocumentMapper<Alarm> {
  /** The schema type of {@link Alarm}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.Alarm";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Lists the classes behind the two nested document properties, time and dayPattern. It must
    // change together with getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(TimeOfDay.class);
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public DateUtils2 getSchema() throws AppSearchException {
    // The property names here are the keys read and written below and must stay in step with them.
    // time is declared with a different cardinality from the other properties, but both mapping
    // methods still handle it as possibly null.
    DateUtils2.SchemaBuilder builder = new DateUtils2.SchemaBuilder(
            "com.google.android.appfunctions.schema.common.v1.clock.Alarm")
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
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public Alarm fromGenericDocument(@NonNull DatabaseConfiguration genericDoc,
      @NonNull MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    TimeOfDay time = null;
    String alarmStatus = null;
    DayPattern dayPattern = null;

    String[] labelValue = genericDoc.getStringArray("label");
    // A null or empty array leaves the field null, and any values after the first are dropped.
    // alarmStatus follows the same rule.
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

    // The argument order must match the Alarm constructor.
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
  public DatabaseConfiguration toGenericDocument(@NonNull Alarm alarm
  ) throws AppSearchException {
    // This type string repeats SCHEMA_NAME and must stay identical to it.
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(alarm.getNamespace(), alarm.getId(), "com.google.android.appfunctions.schema.common.v1.clock.Alarm");

    // A null field is skipped, so it stores nothing and reads back as null.
    if (alarm.getLabel() != null) {
        builder.putString("label", 
            alarm.getLabel());
    }
    if (alarm.getTime() != null) {
        builder.putDocument(
            "time",
            DatabaseConfiguration.toDocument(alarm.getTime()));
    }
    if (alarm.getAlarmStatus() != null) {
        builder.putString("alarmStatus", 
            alarm.getAlarmStatus());
    }
    if (alarm.getDayPattern() != null) {
        builder.putDocument(
            "dayPattern",
            DatabaseConfiguration.toDocument(alarm.getDayPattern()));
    }

    return builder.build();
  }
}
