/*
 * Maps RenderMapWithRouteImageParams objects to and from AppSearch GenericDocuments, and declares
 * the stored layout as a schema with one string, routeToken, and two doubles, widthPx and
 * heightPx. toGenericDocument copies each non-null field into a builder keyed by SCHEMA_NAME and
 * the object's namespace and id. fromGenericDocument reads the same property names back and passes
 * them to the constructor. Each method spells the property names out as literals, so getSchema,
 * toGenericDocument and fromGenericDocument must keep them identical.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/** AppSearch Type for com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams. */
public final class $$__AppSearch__RenderMapWithRouteImageParams implements DocumentClassFactory<RenderMapWithRouteImageParams> {
  /** Schema type name. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams";

  /**
   * Returns a collection of AppSearch types that are a dependency for
   * $$__AppSearch__RenderMapWithRouteImageParams.getSchema().
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // No nested document types are referenced, so no other class has to be set up alongside this
    // schema.
    return Collections.emptyList();
  }

  /**
   * Returns the AppSearch schema
   * com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // In AppSearch's PropertyConfig constants, cardinality 3 is required and 2 is optional, and 0
    // for indexing, tokenizer and joinable type means none. So routeToken must be present, both
    // sizes may be absent, and no property here is searchable or joinable.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("routeToken")
          .setCardinality(3)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("widthPx")
          .setCardinality(2)
          .build())
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("heightPx")
          .setCardinality(2)
          .build())
      .build();
  }

  /** Returns the schema type name. */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams}
   * instance into a {@link GenericDocument} instance.
   *
   * @param dataClass The instance of {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams}
   *     to be converted.
   * @return The converted {@link GenericDocument} instance.
   */
  @Override
  public GenericDocument toGenericDocument(RenderMapWithRouteImageParams dataClass) throws
      AppSearchException {
    // The document takes its namespace and id from the object and its type from SCHEMA_NAME, which
    // is the same string that getSchema registers.
    GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String routeToken = dataClass.getRouteToken();
    if (routeToken != null) {
      documentBuilder.setPropertyString("routeToken", routeToken);
    }
    // widthPx and heightPx are boxed Doubles, so null means unset and the property is left off. A
    // value such as 512.0 is unboxed and stored as a one-element double array.
    Double widthPx = dataClass.getWidthPx();
    if (widthPx != null) {
      documentBuilder.setPropertyDouble("widthPx", widthPx);
    }
    Double heightPx = dataClass.getHeightPx();
    if (heightPx != null) {
      documentBuilder.setPropertyDouble("heightPx", heightPx);
    }
    return documentBuilder.build();
  }

  /**
   * Converts a {@link GenericDocument} instance into {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.RenderMapWithRouteImageParams}
   * instance.
   *
   * @param document The {@link GenericDocument} instance to be converted.
   */
  @Override
  public RenderMapWithRouteImageParams fromGenericDocument(GenericDocument document,
      DocumentClassMappingContext converterContext) throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    String routeToken;
    // A missing or empty string array reads back as null; otherwise only the first element is
    // kept. The array is fetched up to three times, once for each check.
    String routeToken_cardinalityAgnostic = document.getPropertyStringArray("routeToken") == null || document.getPropertyStringArray("routeToken").length == 0 ? null : document.getPropertyStringArray("routeToken")[0];
    routeToken = routeToken_cardinalityAgnostic;
    java.lang.Double widthPx;
    // The first double is autoboxed to Double, so a document without widthPx yields null rather
    // than 0.0.
    java.lang.Double widthPx_cardinalityAgnostic = document.getPropertyDoubleArray("widthPx") == null || document.getPropertyDoubleArray("widthPx").length == 0 ? null : document.getPropertyDoubleArray("widthPx")[0];
    widthPx = widthPx_cardinalityAgnostic;
    java.lang.Double heightPx;
    java.lang.Double heightPx_cardinalityAgnostic = document.getPropertyDoubleArray("heightPx") == null || document.getPropertyDoubleArray("heightPx").length == 0 ? null : document.getPropertyDoubleArray("heightPx")[0];
    heightPx = heightPx_cardinalityAgnostic;
    // Arguments follow the constructor's order: namespace, id, routeToken, widthPx, heightPx.
    RenderMapWithRouteImageParams instance = new RenderMapWithRouteImageParams(namespace, id, routeToken, widthPx, heightPx);
    return instance;
  }
}
