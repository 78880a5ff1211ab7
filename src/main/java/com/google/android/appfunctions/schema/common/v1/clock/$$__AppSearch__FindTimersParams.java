/*
 * Converts FindTimersParams to and from an AppSearch GenericDocument with optional label,
 * timerState and sortingOrder strings and an int maxCount stored as a long property. The strings
 * are written only when non-null and read from the first array element, or null when absent.
 * maxCount is always written and read back with no presence check, so an absent value gives 0.
 * There are no nested documents and therefore no dependency classes.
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
 * DocumentClass mapping for {@link FindTimersParams}
 */
public final class $$__AppSearch__FindTimersParams implements DocumentClassFactory<FindTimersParams> {
  /** The schema type of {@link FindTimersParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.clock.FindTimersParams";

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
    // Property names here must match the literals in both conversion methods. Renaming one in a
    // single place leaves the read path finding nothing under the old name.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.clock.FindTimersParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("label")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
                .build())
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("timerState")
                .setCardinality(2)
                .setIndexingType(0)
                .setTokenizerType(0)
                .setJoinableValueType(0)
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
  public FindTimersParams fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String label = null;
    String timerState = null;
    // This is a primitive int, so unlike the strings it has no null state.
    int maxCount = 0;
    String sortingOrder = null;

    // A missing or empty array leaves label null, and only the first value is used.
    String[] labelValue = genericDoc.getPropertyStringArray("label");
    if (labelValue != null && labelValue.length != 0) {
      label = labelValue[0];
    }

    String[] timerStateValue = genericDoc.getPropertyStringArray("timerState");
    if (timerStateValue != null && timerStateValue.length != 0) {
      timerState = timerStateValue[0];
    }

    // The long from getPropertyLong (0 if absent) is narrowed to int, which keeps the low 32 bits.
    // Values in int range, such as 10, come back unchanged.
    maxCount = (int) genericDoc.getPropertyLong(
            /*name=*/"maxCount");

    String[] sortingOrderValue = genericDoc.getPropertyStringArray("sortingOrder");
    if (sortingOrderValue != null && sortingOrderValue.length != 0) {
      sortingOrder = sortingOrderValue[0];
    }

    // The arguments are positional and must follow the constructor's parameter order.
    return new FindTimersParams(
        namespace,
        id,
        label,
        timerState,
        maxCount,
        sortingOrder
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull FindTimersParams findTimersParams
  ) throws AppSearchException {
    // The schema type string must equal SCHEMA_NAME and the one in getSchema.
    GenericDocument.Builder builder = new GenericDocument.Builder<>(findTimersParams.getNamespace(), findTimersParams.getId(), "com.google.android.appfunctions.schema.common.v1.clock.FindTimersParams");

    if (findTimersParams.getLabel() != null) {
        builder.setPropertyString("label", 
            findTimersParams.getLabel());
    }
    if (findTimersParams.getTimerState() != null) {
        builder.setPropertyString("timerState", 
            findTimersParams.getTimerState());
    }
    // Written without a null check. A maxCount of 0 and a missing property both read back as 0.
    builder.setPropertyLong("maxCount", 
          findTimersParams.getMaxCount());
    // sortingOrder is left out when null, so it reads back as null.
    if (findTimersParams.getSortingOrder() != null) {
        builder.setPropertyString("sortingOrder", 
            findTimersParams.getSortingOrder());
    }

    return builder.build();
  }
}
