package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.DirectionsResult}.
 */
public final class $$__AppSearch__DirectionsResult implements DocumentClassFactory<DirectionsResult> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.DirectionsResult";

  /**
   * Each class here matches the nested schema type of a document property in getSchema. Dropping
   * one would leave that property pointing at a schema that is not registered with this one.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.Route.class);
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo.class);
    return dependencies;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Both properties use cardinality 1, which in this file is the form read back as a list.
    // Nested fields are not indexed into the parent document.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("routes", "com.google.android.appfunctions.schema.common.v1.navigation.Route")
      .setCardinality(1)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("additionalInfo", "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo")
      .setCardinality(1)
      .setShouldIndexNestedProperties(false)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public DirectionsResult fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // An absent property yields null, and the code turns that into an immutable empty list.
    // Callers therefore always get a non-null routes list from this method.
    GenericDocument[] routes = genericDoc.getPropertyDocumentArray("routes");
    List<com.google.android.appfunctions.schema.common.v1.navigation.Route> repeatedfieldRoutes4;
    if (routes == null) {
      repeatedfieldRoutes4 = Collections.emptyList();
    } else {
      repeatedfieldRoutes4 = new ArrayList<>(routes.length);
      for (int i = 0; i < routes.length; i++) {
        com.google.android.appfunctions.schema.common.v1.navigation.Route inner;
        inner = routes[i].toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.Route.class, documentContext);
        repeatedfieldRoutes4.add(inner);
      }
    }
    GenericDocument[] additionalInfo = genericDoc.getPropertyDocumentArray("additionalInfo");
    List<com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo> repeatedfieldAdditionalInfo5;
    // The same null-to-empty-list rule as routes applies, so a document without additionalInfo
    // produces an empty list.
    if (additionalInfo == null) {
      repeatedfieldAdditionalInfo5 = Collections.emptyList();
    } else {
      repeatedfieldAdditionalInfo5 = new ArrayList<>(additionalInfo.length);
      for (int i = 0; i < additionalInfo.length; i++) {
        com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo inner;
        inner = additionalInfo[i].toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo.class, documentContext);
        repeatedfieldAdditionalInfo5.add(inner);
      }
    }
    // The constructor receives the lists in schema order, routes first and additionalInfo second.
    return new DirectionsResult(namespace, id, repeatedfieldRoutes4, repeatedfieldAdditionalInfo5);
  }

  @Override
  public GenericDocument toGenericDocument(DirectionsResult rawdoc) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    List<com.google.android.appfunctions.schema.common.v1.navigation.Route> repeatedfieldRoutes4 = rawdoc.getRoutes();
    // A null list writes no property at all. Reading that document gives an empty list, so after a
    // round trip a null list and an empty list look the same.
    if (repeatedfieldRoutes4 != null) {
      // i supplies the array slot that the for-each loop lacks. The array is sized to the list, so
      // three routes fill slots 0 to 2 with no gaps.
      GenericDocument[] convertedRoutes = new GenericDocument[repeatedfieldRoutes4.size()];
      int i = 0;
      for (com.google.android.appfunctions.schema.common.v1.navigation.Route repeatedfieldRoutes : repeatedfieldRoutes4) {
      // Each Route is converted by its own document-class mapping into a nested GenericDocument.
      convertedRoutes[i] = GenericDocument.fromDocumentClass(repeatedfieldRoutes);
      i++;
      }
      builder.setPropertyDocument("routes", convertedRoutes);
    }
    List<com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo> repeatedfieldAdditionalInfo5 = rawdoc.getAdditionalInfo();
    if (repeatedfieldAdditionalInfo5 != null) {
      // The additionalInfo list is handled the same way as routes: an array of matching size,
      // filled in iteration order.
      GenericDocument[] convertedAdditionalInfo = new GenericDocument[repeatedfieldAdditionalInfo5.size()];
      int i = 0;
      for (com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo repeatedfieldAdditionalInfo : repeatedfieldAdditionalInfo5) {
      convertedAdditionalInfo[i] = GenericDocument.fromDocumentClass(repeatedfieldAdditionalInfo);
      i++;
      }
      builder.setPropertyDocument("additionalInfo", convertedAdditionalInfo);
    }
    return builder.build();
  }
}
