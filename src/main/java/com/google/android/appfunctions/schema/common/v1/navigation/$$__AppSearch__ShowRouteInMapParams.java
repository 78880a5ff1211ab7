package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/** AppSearch Type for com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams. */
public final class $$__AppSearch__ShowRouteInMapParams implements DocumentClassFactory<ShowRouteInMapParams> {
  /** Schema type name. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams";

  /**
   * Returns a collection of AppSearch types that are a dependency for
   * $$__AppSearch__ShowRouteInMapParams.getSchema().
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No nested document properties, so nothing else has to be registered with this schema.
    return Collections.emptyList();
  }

  /**
   * Returns the AppSearch schema
   * com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // routeToken is the only property. It uses cardinality 3, as routeToken does in Route and
    // RenderMapWithRouteImageParams, and its name must match the keys below.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("routeToken")
          .setCardinality(3)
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
   * com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams} instance
   * into a {@link GenericDocument} instance.
   *
   * @param dataClass The instance of {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams} to be
   *     converted.
   * @return The converted {@link GenericDocument} instance.
   */
  @Override
  public GenericDocument toGenericDocument(ShowRouteInMapParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String routeToken = dataClass.getRouteToken();
    // A null token is left out of the document and reads back as null.
    if (routeToken != null) {
      documentBuilder.setPropertyString("routeToken", routeToken);
    }
    return documentBuilder.build();
  }

  /**
   * Converts a {@link GenericDocument} instance into {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.ShowRouteInMapParams} instance.
   *
   * @param document The {@link GenericDocument} instance to be converted.
   */
  @Override
  public ShowRouteInMapParams fromGenericDocument(GenericDocument document,
      DocumentClassMappingContext converterContext) throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    String routeToken;
    // A missing or empty array gives null, and any values after the first are dropped.
    String routeToken_cardinalityAgnostic = document.getPropertyStringArray("routeToken") == null || document.getPropertyStringArray("routeToken").length == 0 ? null : document.getPropertyStringArray("routeToken")[0];
    routeToken = routeToken_cardinalityAgnostic;
    // Arguments follow the constructor's order: namespace, id, routeToken.
    ShowRouteInMapParams instance = new ShowRouteInMapParams(namespace, id, routeToken);
    return instance;
  }
}
