/*
 * Maps ScanDocumentParams to and from an AppSearch GenericDocument whose schema declares no
 * properties. Only the namespace and id travel: fromGenericDocument reads them into a new object
 * and toGenericDocument writes them back with the schema type string. A round trip therefore keeps
 * the object's identity and nothing else.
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
 * DocumentClass mapping for {@link ScanDocumentParams}
 */
public final class $$__AppSearch__ScanDocumentParams implements DocumentClassFactory<ScanDocumentParams> {
  /** The schema type of {@link ScanDocumentParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // There are no nested document properties, so there are no other classes to list.
    return Collections.emptyList();
  }

  @NonNull
  public AppSearchSchema getSchema() throws AppSearchException {
    // Builds a schema with no properties. Its type string must stay equal to SCHEMA_NAME and to
    // the one passed in toGenericDocument, because documents are tied to this schema by that
    // string.
    AppSearchSchema.Builder builder = new AppSearchSchema.Builder(
            "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams");
    return builder.build();
  }

  @NonNull
  @Override
  public ScanDocumentParams fromGenericDocument(@NonNull GenericDocument genericDoc,
      @NonNull DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();

    return new ScanDocumentParams(
        namespace,
        id
    );
  }

  @NonNull
  @Override
  public GenericDocument toGenericDocument(@NonNull ScanDocumentParams scanDocumentParams
  ) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(scanDocumentParams.getNamespace(), scanDocumentParams.getId(), "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams");

    return builder.build();
  }
}
