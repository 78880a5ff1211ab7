/*
 * Converts DayPattern to and from an AppSearch GenericDocument carrying an optional nested Date
 * and an optional recurrencePattern string. The nested Date goes through the library's
 * document-class mapping in both directions, which is why Date is listed as a dependency. The
 * Alarm, CreateAlarmParams, FindAlarmsParams and SetDayPatternField schemas in this package name
 * this schema type in their document properties. Its type string and property names are therefore
 * what those documents expect in a nested DayPattern.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Date;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * DocumentClass mapping for {@link DayPattern}
 */
public final class $$__AppSearch__DayPattern implements DocumentClassFactory<DayPattern> {
  /** The schema type of {@link DayPattern}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.DayPattern";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Date is the only class referenced by a document property below, so it is the only
    // dependency.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(Date.class);
    return dependencies;
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // Other schemas name this type string in their dayPattern and value properties, so renaming it
    // requires changing them too.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("date", 
                    "com.google.android.appfunctions.schema.common.v1.types.Date")
                .setCardinality(2)
                .setShouldIndexNestedProperties(false)
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("recurrencePattern")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public DayPattern fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Date date = null;
    String recurrencePattern = null;

    // A null nested document leaves date null. Otherwise it is mapped to a Date with the caller's
    // mapper context.
    GenericDocument dateValue = genericDoc.getPropertyDocument("date");
    if (dateValue != null) {
        date = dateValue.toDocumentClass(Date.class, mapperContext);
    }

    // Only the first string is used, and a missing or empty array leaves recurrencePattern null.
    String[] recurrencePatternValue = genericDoc.getPropertyStringArray("recurrencePattern");
    if (recurrencePatternValue != null && recurrencePatternValue.length != 0) {
      recurrencePattern = recurrencePatternValue[0];
    }

    return new DayPattern(
        namespace,
        id,
        date,
        recurrencePattern
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull DayPattern dayPattern
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dayPattern.getNamespace(), dayPattern.getId(), "com.google.android.appfunctions.schema.common.v1.clock.DayPattern");

    // Null fields are skipped, so they stay absent and read back as null.
    if (dayPattern.getDate() != null) {
        builder.setPropertyDocument(
            "date",
            GenericDocument.fromDocumentClass(dayPattern.getDate()));
    }
    if (dayPattern.getRecurrencePattern() != null) {
        builder.setPropertyString("recurrencePattern", 
            dayPattern.getRecurrencePattern());
    }

    return builder.build();
  }
}
