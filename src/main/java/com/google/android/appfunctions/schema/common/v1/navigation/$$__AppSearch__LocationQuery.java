package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/** AppSearch Type for com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery. */
public final class $$__AppSearch__LocationQuery implements DocumentClassFactory<LocationQuery> {
  /** Schema type name. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery";

  /**
   * Returns a collection of AppSearch types that are a dependency for
   * $$__AppSearch__LocationQuery.getSchema().
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No nested document properties, so no other type has to be registered alongside this schema.
    return Collections.emptyList();
  }

  /**
   * Returns the AppSearch schema
   * com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // The type name and property names here must match SCHEMA_NAME and the keys used by the two
    // converters below, or written documents would not fit this schema.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("query")
          .setCardinality(2)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("userLocation")
          .setCardinality(2)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .build();
  }

  /** Returns the schema type name. */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery} instance into
   * a {@link GenericDocument} instance.
   *
   * @param dataClass The instance of {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery} to be
   *     converted.
   * @return The converted {@link GenericDocument} instance.
   */
  @Override
  public GenericDocument toGenericDocument(LocationQuery dataClass) throws
      AppSearchException {
    // Namespace and id are copied unchanged; fromGenericDocument reads them back the same way.
    GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String query = dataClass.getQuery();
    // A null field is left out of the document rather than stored, so it reads back as null.
    if (query != null) {
      documentBuilder.setPropertyString("query", query);
    }
    String userLocation = dataClass.getUserLocation();
    if (userLocation != null) {
      documentBuilder.setPropertyString("userLocation", userLocation);
    }
    return documentBuilder.build();
  }

  /**
   * Converts a {@link GenericDocument} instance into {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery} instance.
   *
   * @param document The {@link GenericDocument} instance to be converted.
   */
  @Override
  public LocationQuery fromGenericDocument(GenericDocument document, DocumentClassMappingContext
      converterContext) throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    String query;
    // A missing or empty array gives null, and only the first value is kept: a document holding
    // ["a", "b"] yields "a".
    String query_cardinalityAgnostic = document.getPropertyStringArray("query") == null || document.getPropertyStringArray("query").length == 0 ? null : document.getPropertyStringArray("query")[0];
    query = query_cardinalityAgnostic;
    String userLocation;
    // Same first-value rule as query.
    String userLocation_cardinalityAgnostic = document.getPropertyStringArray("userLocation") == null || document.getPropertyStringArray("userLocation").length == 0 ? null : document.getPropertyStringArray("userLocation")[0];
    userLocation = userLocation_cardinalityAgnostic;
    // Arguments follow the constructor's order: namespace, id, query, userLocation.
    LocationQuery instance = new LocationQuery(namespace, id, query, userLocation);
    return instance;
  }
}
