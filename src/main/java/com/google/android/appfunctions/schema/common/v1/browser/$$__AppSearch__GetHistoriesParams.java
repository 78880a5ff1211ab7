/*
 * Maps GetHistoriesParams between the Java object and an AppSearch GenericDocument and supplies
 * its schema. The params hold a start and end time as nested DateTime documents, an optional text
 * query and a result limit. fromGenericDocument reads the properties in schema order and passes
 * them positionally to the constructor, so the argument order there must track the constructor's
 * parameter order. toGenericDocument writes only the non-null fields plus the limit. The schema
 * name and the type string given to the builder are the same literal.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.DateTime;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link GetHistoriesParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__GetHistoriesParams implements
    DocumentClassFactory<GetHistoriesParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams";

  /**
   * startTime and endTime both nest DateTime, but one entry is enough since dependencies are
   * registered per class.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(DateTime.class);
    return classes;
  }

  /**
   * The two times and the query are optional (cardinality 2) and maxCount is required (cardinality
   * 3). Tokenizer, indexing and joinable types of 0 leave these values unindexed, and nested
   * DateTime properties are not indexed under this type either.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams")
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endTime", "com.google.android.appfunctions.schema.common.v1.types.DateTime")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
        .setCardinality(2)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("maxCount")
        .setCardinality(3)
        .setIndexingType(0)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public GetHistoriesParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    DateTime startTime = null;
    // Each time is read on its own; a missing document leaves that end null, and no check ties
    // startTime to endTime.
    GenericDocument startTimeDocument = genericDoc.getPropertyDocument("startTime");
    if (startTimeDocument != null) {
      startTime = startTimeDocument.toDocumentClass(DateTime.class, mapperContext);
    }
    DateTime endTime = null;
    GenericDocument endTimeDocument = genericDoc.getPropertyDocument("endTime");
    if (endTimeDocument != null) {
      endTime = endTimeDocument.toDocumentClass(DateTime.class, mapperContext);
    }
    String query = null;
    // Only element 0 of the query array is kept, and null or empty arrays leave query null.
    String[] queryCopy = genericDoc.getPropertyStringArray("query");
    if (queryCopy != null && queryCopy.length != 0) {
      query = queryCopy[0];
    }
    // Absent maxCount reads as 0; the long-to-int cast drops the high 32 bits, so 4294967298
    // becomes 2.
    int maxCount = (int) genericDoc.getPropertyLong("maxCount");
    return new GetHistoriesParams(namespace,id,startTime,endTime,query,maxCount);
  }

  @Override
  public GenericDocument toGenericDocument(GetHistoriesParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.GetHistoriesParams");
    DateTime startTime = dataClass.getStartTime();
    // Null times and a null query are skipped, so they come back as null after a round trip rather
    // than as empty values.
    if (startTime != null) {
      builder.setPropertyDocument("startTime", GenericDocument.fromDocumentClass(startTime));
    }
    DateTime endTime = dataClass.getEndTime();
    if (endTime != null) {
      builder.setPropertyDocument("endTime", GenericDocument.fromDocumentClass(endTime));
    }
    String query = dataClass.getQuery();
    if (query != null) {
      builder.setPropertyString("query", query);
    }
    // maxCount is always written, so a stored 0 is indistinguishable from an unset limit when read
    // back.
    builder.setPropertyLong("maxCount", dataClass.getMaxCount());
    return builder.build();
  }
}
