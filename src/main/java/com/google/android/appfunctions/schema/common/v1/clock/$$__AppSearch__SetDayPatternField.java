/*
 * Maps SetDayPatternField, a wrapper around one DayPattern held in the value property, to and from
 * an AppSearch GenericDocument. Writing converts the DayPattern into its own nested document.
 * Reading maps it back through the DayPattern mapping with the caller's mapper context. A null
 * value is written as an absent property and read back as null.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * DocumentClass mapping for {@link SetDayPatternField}
 */
public final class $$__AppSearch__SetDayPatternField implements DocumentClassFactory<SetDayPatternField> {
  /** The schema type of {@link SetDayPatternField}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // DayPattern is the only nested type and is listed because the value property refers to its
    // schema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // The nested type string must equal DayPattern's SCHEMA_NAME. value uses the same cardinality
    // value, 3, as the time property in the Alarm schema.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField")
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("value", 
                    "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public SetDayPatternField fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DayPattern value = null;

    // getPropertyDocument returns null when no value is stored, which leaves value null.
    GenericDocument valueValue = genericDoc.getPropertyDocument("value");
    if (valueValue != null) {
        value = valueValue.toDocumentClass(DayPattern.class, mapperContext);
    }

    return new SetDayPatternField(
        namespace,
        id,
        value
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull SetDayPatternField setDayPatternField
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(setDayPatternField.getNamespace(), setDayPatternField.getId(), "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField");

    // A null value writes no property at all, and fromGenericDocument reads that back as null.
    if (setDayPatternField.getValue() != null) {
        builder.setPropertyDocument(
            "value",
            GenericDocument.fromDocumentClass(setDayPatternField.getValue()));
    }

    return builder.build();
  }
}
