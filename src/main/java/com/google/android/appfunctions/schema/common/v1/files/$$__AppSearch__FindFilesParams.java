/*
 * Converts FindFilesParams objects to and from AppSearch GenericDocument form and describes their
 * schema: two optional strings, query and fileType, plus a long maxCount. Reading and writing use
 * the same three property names, and the class has no nested types and no state beyond
 * SCHEMA_NAME.
 */
package com.google.android.appfunctions.schema.common.v1.files;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.GenericDocument;

/**
 * Each method builds its result from scratch on every call, and no instance fields are kept.
 */
public final class $$__AppSearch__FindFilesParams implements
    DocumentClassFactory<FindFilesParams> {
  @Override
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link GenericDocument} into an instance of {@link FindFilesParams}.
   *
   * @param genericDocument The {@link GenericDocument} to be converted.
   * @param context Parameters for mapping dependent types of <code>
   *     genericDocument</code>.
   */
  @Override
  public FindFilesParams fromGenericDocument(GenericDocument genericDocument,
      DocumentClassMappingContext context) throws AppSearchException {
    String namespace = genericDocument.getNamespace();
    String id = genericDocument.getId();
    String query = null;
    String[] queryCopy = genericDocument.getPropertyStringArray("query");
    // A null or empty array leaves query null, and only the first stored value is used. fileType
    // below follows the same rule.
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    String fileType = null;
    String[] fileTypeCopy = genericDocument.getPropertyStringArray("fileType");
    if (fileTypeCopy != null && fileTypeCopy.length != 0) {
      fileType = fileTypeCopy[0];
    }
    // getPropertyLong gives 0 when the property is absent, so a document without maxCount maps to
    // 0. The int cast keeps only the low 32 bits, so a stored value of 4294967297 becomes 1.
    int maxCount = (int)genericDocument.getPropertyLong("maxCount");
    FindFilesParams findFilesParams = new FindFilesParams(
    namespace,
    id,
    query,
    fileType,
    maxCount);
    return findFilesParams;
  }

  /**
   * Converts an instance of {@link FindFilesParams} into a {@link GenericDocument}.
   *
   * @param dataClass The instance of {@link FindFilesParams} to be converted.
   */
  @Override
  public GenericDocument toGenericDocument(FindFilesParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    String fileType = dataClass.getFileType();
    if (fileType != null) {
      builder.setPropertyString("fileType", fileType);
    }
    // maxCount is an int and is always written, with no null check. A stored 0 and a missing
    // property therefore both read back as 0.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }

  /**
   * Returns the schema of {@link com.google.android.appfunctions.schema.common.v1.files.FindFilesParams}
   * used by this {@link DocumentClassFactory}.
   */
  @Override
  public AppSearchSchema getSchema() throws AppSearchException {
    // query and fileType use cardinality 2 (optional) while maxCount uses 3 (required), which
    // matches maxCount being written unconditionally. All index types of 0 leave these properties
    // unsearchable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.files.FindFilesParams")
      .addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("query")
          .setCardinality(2)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.StringPropertyConfig.Builder("fileType")
          .setCardinality(2)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .setTokenizerType(0)
          .build()
      ).addProperty(
          new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
          .setCardinality(3)
          .setIndexingType(0)
          .build()
      ).build();
  }

  /**
   * Returns the document classes the given type depends upon.
   */
  @Override
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No property holds a nested document, so no dependency classes are needed.
    return Collections.emptyList();
  }

  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.files.FindFilesParams";
}
