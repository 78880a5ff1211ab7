package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import appsearch.DateUtils2;
import appsearch.DocumentMapper;
import appsearch.MapperContext;
import appsearch.DatabaseConfiguration;

/**
 * DocumentClass mapping for {@link CreateTimerParams}
 */
public final class $$__AppSearch__CreateTimerParams implements DocumentMapper<CreateTimerParams> {
  /** The schema type of {@link CreateTimerParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // All properties are strings or longs, so no nested document class needs to be listed.
    return Collections.emptyList();
  }

  @NonNull
  public DateUtils2 getSchema() throws AppSearchException {
    // originalDurationMillis has a different cardinality from the string properties. It is also
    // the only property mapped without a null check in either direction.
    DateUtils2.SchemaBuilder builder = new DateUtils2.SchemaBuilder(
            "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams")
        .addProperty(new DateUtils2.StringProperty.Builder("label")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new DateUtils2.LongProperty.Builder("originalDurationMillis")
                .setCardinality(3)
                .setIndexingType(0)
                .build())
        .addProperty(new DateUtils2.StringProperty.Builder("timerState")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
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
  public CreateTimerParams fromGenericDocument(@NonNull DatabaseConfiguration genericDoc,
      @NonNull MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    long originalDurationMillis = 0;
    String timerState = null;
    String externalId = null;

    String[] labelValue = genericDoc.getStringArray("label");
    // A null or empty array leaves the string null, and any values after the first are dropped.
    // The other string properties behave the same way.
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    // This is read without a null check, so whatever getLong yields for an absent property becomes
    // the duration.
    originalDurationMillis = genericDoc.getLong(
            /*name=*/"originalDurationMillis");

    String[] timerStateValue = genericDoc.getStringArray("timerState");
    if (timerStateValue != null && timerStateValue.length != 0) {
      timerState = timerStateValue[0];
    }

    String[] externalIdValue = genericDoc.getStringArray("externalId");
    if (externalIdValue != null && externalIdValue.length != 0) {
      externalId = externalIdValue[0];
    }

    // The argument order must match the CreateTimerParams constructor.
    return new CreateTimerParams(
        namespace,
        id,
        label,
        originalDurationMillis,
        timerState,
        externalId
    );
  }

  @NonNull
  @Override
  public DatabaseConfiguration toGenericDocument(@NonNull CreateTimerParams createTimerParams
  ) throws AppSearchException {
    // The type string repeats SCHEMA_NAME and must stay identical to it.
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(createTimerParams.getNamespace(), createTimerParams.getId(), "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams");

    if (createTimerParams.getLabel() != null) {
        builder.putString("label", 
            createTimerParams.getLabel());
    }
    // The primitive duration is always written, even when it is zero. The string fields, by
    // contrast, are skipped when null.
    builder.putLong("originalDurationMillis", 
          createTimerParams.getOriginalDurationMillis());
    if (createTimerParams.getTimerState() != null) {
        builder.putString("timerState", 
            createTimerParams.getTimerState());
    }
    if (createTimerParams.getExternalId() != null) {
        builder.putString("externalId", 
            createTimerParams.getExternalId());
    }

    return builder.build();
  }
}
