/*
 * Converts TakePhotoParams to and from an AppSearch GenericDocument with a single optional long
 * property, delaySeconds. getSchema declares the property, toGenericDocument writes it only when
 * the value is non-null, and fromGenericDocument reads it back. A null delay therefore survives a
 * round trip as null. The property name string is repeated in all three methods and must match in
 * each.
 */
package com.google.android.appfunctions.schema.common.v1.camera;

import androidx.annotation.NonNull;
import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * DocumentClass mapping for {@link TakePhotoParams}
 */
public final class $$__AppSearch__TakePhotoParams implements DocumentClassFactory<TakePhotoParams> {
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
  public AppSearchSchema getSchema() throws AppSearchException {
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams")
        .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("delaySeconds")
                .setCardinality(2)
                .setIndexingType(0)
                .build());
    return builder.build();
  }

  @NonNull
  @Override
  public TakePhotoParams fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Integer delaySeconds = null;

    // An unset property gives no array, so delaySeconds stays null. If several values are stored,
    // only the first is used.
    long[] delaySecondsValue = genericDoc.getPropertyLongArray("delaySeconds");
    if (delaySecondsValue != null && delaySecondsValue.length != 0) {
      // The narrowing cast keeps the low 32 bits of the stored long. A stored 30 reads back as 30,
      // while a value past the int range such as 4294967297 becomes 1.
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
  public GenericDocument toGenericDocument(@NonNull TakePhotoParams takePhotoParams
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(takePhotoParams.getNamespace(), takePhotoParams.getId(), "com.google.android.appfunctions.schema.common.v1.camera.TakePhotoParams");

    // Skipping null leaves the property absent rather than storing a value. The Integer is unboxed
    // and widened to long for setPropertyLong.
    if (takePhotoParams.getDelaySeconds() != null) {
        builder.setPropertyLong("delaySeconds", 
            takePhotoParams.getDelaySeconds());
    }

    return builder.build();
  }
}
