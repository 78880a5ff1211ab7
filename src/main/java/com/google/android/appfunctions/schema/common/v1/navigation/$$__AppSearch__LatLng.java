/*
 * Converts LatLng objects to and from AppSearch GenericDocuments that hold two double properties,
 * latitude and longitude, and declares their schema. toGenericDocument writes both values with no
 * null checks, so every document it builds carries both coordinates. fromGenericDocument reads
 * each coordinate as a primitive double. The LocationInfo converter nests this schema under its
 * latLng property.
 */
package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.LatLng}.
 */
public final class $$__AppSearch__LatLng implements DocumentClassFactory<LatLng> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.LatLng";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  /**
   * The schema has only two double properties and no nested documents, which is why
   * getDependencyDocumentClasses returns an empty list.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("latitude")
      .setCardinality(3)
      .build())
      .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("longitude")
      .setCardinality(3)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public LatLng fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyDouble gives 0.0 for an absent property. A document missing a coordinate
    // therefore reads back as 0.0, the same as a real zero such as latitude 0.0 on the equator.
    double latitude = genericDoc.getPropertyDouble("latitude");
    double longitude = genericDoc.getPropertyDouble("longitude");
    return new LatLng(namespace, id, latitude, longitude);
  }

  @Override
  public GenericDocument toGenericDocument(LatLng rawdoc) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    // Both coordinates are written unconditionally, so the document always has values for
    // fromGenericDocument to read.
    builder.setPropertyDouble("latitude", rawdoc.getLatitude());
    builder.setPropertyDouble("longitude", rawdoc.getLongitude());
    return builder.build();
  }
}
