/*
 * Maps CreateTimerParams to and from an AppSearch GenericDocument with three optional strings
 * (label, timerState, externalId) and a long originalDurationMillis. The strings are written only
 * when non-null and read back as null when absent. The duration is written and read without any
 * presence check. There are no nested documents, so no other classes are listed as dependencies.
 * Property names are literals shared by getSchema and both conversion methods and must stay in
 * step.
 */
package com.google.android.appfunctions.schema.common.v1.clock;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * DocumentClass mapping for {@link CreateTimerParams}
 */
public final class $$__AppSearch__CreateTimerParams implements DocumentClassFactory<CreateTimerParams> {
  /** The schema type of {@link CreateTimerParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // The type string must equal SCHEMA_NAME and the one passed to the document builder in
    // toGenericDocument.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("originalDurationMillis")
                .setCardinality(3)
                .setIndexingType(0)
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("timerState")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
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
  public CreateTimerParams fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    // This is a primitive long, so unlike the string fields it has no null state.
    long originalDurationMillis = 0;
    String timerState = null;
    String externalId = null;

    String[] labelValue = genericDoc.getPropertyStringArray("label");
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    // There is no presence check here. GenericDocument.getPropertyLong returns the first stored
    // value, or 0 when the property is absent, so a document without a duration maps to 0 ms
    // rather than failing.
    originalDurationMillis = genericDoc.getPropertyLong(
            /*name=*/"originalDurationMillis");

    String[] timerStateValue = genericDoc.getPropertyStringArray("timerState");
    if (timerStateValue != null && timerStateValue.length != 0) {
      timerState = timerStateValue[0];
    }

    // Each string field takes only the first array element, and any extra stored values are
    // dropped.
    String[] externalIdValue = genericDoc.getPropertyStringArray("externalId");
    if (externalIdValue != null && externalIdValue.length != 0) {
      externalId = externalIdValue[0];
    }

    // Constructor arguments are positional and must follow its parameter order.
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
  public GenericDocument toGenericDocument(@NonNull CreateTimerParams createTimerParams
  ) throws AppSearchException {
    // The namespace and id become the document's identity rather than properties, which is how
    // fromGenericDocument recovers them.
    GenericDocument.Builder builder = new GenericDocument.Builder<>(createTimerParams.getNamespace(), createTimerParams.getId(), "com.google.android.appfunctions.schema.common.v1.clock.CreateTimerParams");

    if (createTimerParams.getLabel() != null) {
        builder.setPropertyString("label", 
            createTimerParams.getLabel());
    }
    // Unlike the string fields, this is written unconditionally. A duration of 0 is stored and
    // reads back as 0, the same value an absent property gives.
    builder.setPropertyLong("originalDurationMillis", 
          createTimerParams.getOriginalDurationMillis());
    if (createTimerParams.getTimerState() != null) {
        builder.setPropertyString("timerState", 
            createTimerParams.getTimerState());
    }
    if (createTimerParams.getExternalId() != null) {
        builder.setPropertyString("externalId", 
            createTimerParams.getExternalId());
    }

    return builder.build();
  }
}
