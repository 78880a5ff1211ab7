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
 * DocumentClass mapping for {@link ScanDocumentParams}
 */
public final class $$__AppSearch__ScanDocumentParams implements DocumentMapper<ScanDocumentParams> {
  /** The schema type of {@link ScanDocumentParams}. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams";

  @NonNull
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @NonNull
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No property refers to another document class, so there are no dependencies to list.
    return Collections.emptyList();
  }

  @NonNull
  public DateUtils2 getSchema() throws AppSearchException {
    // The schema has only its type name and no properties. This name must stay equal to
    // SCHEMA_NAME and to the type string used in toGenericDocument.
    DateUtils2.SchemaBuilder builder = new DateUtils2.SchemaBuilder(
            "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams");
    return builder.build();
  }

  @NonNull
  @Override
  public ScanDocumentParams fromGenericDocument(@NonNull DatabaseConfiguration genericDoc,
      @NonNull MapperContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();

    // Only namespace and id are carried over, because no other property is read from or written to
    // the document.
    return new ScanDocumentParams(
        namespace,
        id
    );
  }

  @NonNull
  @Override
  public DatabaseConfiguration toGenericDocument(@NonNull ScanDocumentParams scanDocumentParams
  ) throws AppSearchException {
    DatabaseConfiguration.Builder builder = new DatabaseConfiguration.Builder<>(scanDocumentParams.getNamespace(), scanDocumentParams.getId(), "com.google.android.appfunctions.schema.common.v1.camera.ScanDocumentParams");

    return builder.build();
  }
}
