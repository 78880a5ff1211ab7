package com.google.android.appfunctions.schema.common.v1.camera;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import appsearch.DateUtils2;
import appsearch.DocumentMapper;
import appsearch.MapperContext;
import appsearch.DatabaseConfiguration;

/**
 * DocumentClass mapping for {@link TakePhotoParams}
 */
public final class $$__AppSearch__TakePhotoParams implements DocumentMapper<TakePhotoParams> {
  /** The schema type of {@link TakePhotoParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  @NonNull
  public DateUtils2 getSchema() throws AppSearchException {
    // The property name delaySeconds is also the key used by both mapping methods below, so it
    // must change in all three places at once.
    DateUtils2.SchemaBuilder builder = new DateUtils2.SchemaBuilder(
            "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams")
        .addProperty(new DateUtils2.LongProperty.Builder("delaySeconds")
                .setCardinality(2)
                .setIndexingType(0)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public TakePhotoParams fromGenericDocument(@NonNull DatabaseConfiguration genericDoc,
      @NonNull MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Integer delaySeconds = null;

    long[] delaySecondsValue = genericDoc.getLongArray("delaySeconds");
    // A null or empty array leaves delaySeconds null. If several values are stored, only the first
    // is used.
    if (delaySecondsValue != null && delaySecondsValue.length != 0) {
      // The narrowing cast keeps only the low 32 bits, so a stored 2147483648 reads back as
      // -2147483648.
      delaySeconds = (int) delaySecondsValue[0];
    }

    return new TakePhotoParams(
        namespace,
        id,
        delaySeconds
    );
  }

  @NonNull
  @Override
  public DatabaseConfiguration toGenericDocument(@NonNull TakePhotoParams takePhotoParams
  ) throws AppSearchException {
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(takePhotoParams.getNamespace(), takePhotoParams.getId(), "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams");

    // A null delay writes no property, so it reads back as null rather than zero.
    if (takePhotoParams.getDelaySeconds() != null) {
        builder.putLong("delaySeconds", 
            takePhotoParams.getDelaySeconds());
    }

    return builder.build();
  }
}
