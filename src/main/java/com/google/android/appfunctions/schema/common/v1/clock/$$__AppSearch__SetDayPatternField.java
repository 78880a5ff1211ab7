package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import appsearch.DateUtils2;
import appsearch.DocumentMapper;
import appsearch.MapperContext;
import appsearch.DatabaseConfiguration;

/**
 * DocumentClass mapping for {@link SetDayPatternField}
 */
public final class $$__AppSearch__SetDayPatternField implements DocumentMapper<SetDayPatternField> {
  /** The schema type of {@link SetDayPatternField}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // value is a nested DayPattern document, so DayPattern is the one dependency, matching
    // getSchema.
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(DayPattern.class);
    return dependencies;
  }

  @NonNull
  public DateUtils2 getSchema() throws AppSearchException {
    // The single property is named value, and that key is shared with both mapping methods. Its
    // cardinality differs from the DayPattern properties, but a null value is still skipped on
    // write.
    DateUtils2.SchemaBuilder builder = new DateUtils2.SchemaBuilder(
            "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField")
        .addProperty(new DateUtils2.DocumentProperty.Builder("value", 
                    "com.google.android.appfunctions.schema.common.v1.clock.DayPattern")
                .setCardinality(3)
                .setShouldIndexNestedProperties(false)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public SetDayPatternField fromGenericDocument(@NonNull DatabaseConfiguration genericDoc,
      @NonNull MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DayPattern value = null;

    DatabaseConfiguration valueValue = genericDoc.getDocument("value");
    if (valueValue != null) {
        // If the value property is missing, the field stays null. Otherwise the nested document is
        // converted with the same mapperContext.
        value = valueValue.toObject(DayPattern.class, mapperContext);
    }

    return new SetDayPatternField(
        namespace,
        id,
        value
    );
  }

  @NonNull
  @Override
  public DatabaseConfiguration toGenericDocument(@NonNull SetDayPatternField setDayPatternField
  ) throws AppSearchException {
    // The type string must stay equal to SCHEMA_NAME.
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(setDayPatternField.getNamespace(), setDayPatternField.getId(), "com.google.android.appfunctions.schema.common.v1.clock.SetDayPatternField");

    if (setDayPatternField.getValue() != null) {
        builder.putDocument(
            "value",
            DatabaseConfiguration.toDocument(setDayPatternField.getValue()));
    }

    return builder.build();
  }
}
