package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import search.DocumentSchema;
import search.DocumentConverter;
import search.DocumentContext;
import search.SearchDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.LatLng}.
 */
public final class $$__AppSearch__LatLng implements DocumentConverter<LatLng> {
  /**
   * LocationInfo names this schema by the same literal string, so both must change together.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.LatLng";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public DocumentSchema getSchema() throws AppSearchException {
    return new DocumentSchema.Builder(SCHEMA_NAME)
      .addProperty(new DocumentSchema.DoubleProperty.Builder("latitude")
      .setCardinality(3)
      .build())
      .addProperty(new DocumentSchema.DoubleProperty.Builder("longitude")
      .setCardinality(3)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public LatLng fromGenericDocument(SearchDocument genericDoc,
      DocumentContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Both coordinates are primitives with no null case, and toGenericDocument always writes them.
    double latitude = genericDoc.getDouble("latitude");
    double longitude = genericDoc.getDouble("longitude");
    return new LatLng(namespace, id, latitude, longitude);
  }

  @Override
  public SearchDocument toGenericDocument(LatLng rawdoc) throws AppSearchException {
    SearchDocument.Builder builder = new SearchDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    // Written unconditionally, so a stored LatLng always carries both coordinates, even 0.0.
    builder.setDoubles("latitude", rawdoc.getLatitude());
    builder.setDoubles("longitude", rawdoc.getLongitude());
    return builder.build();
  }
}
