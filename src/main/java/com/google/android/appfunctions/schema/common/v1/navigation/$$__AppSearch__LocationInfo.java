package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import search.DocumentSchema;
import search.DocumentConverter;
import search.DocumentContext;
import search.SearchDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo}.
 */
public final class $$__AppSearch__LocationInfo implements DocumentConverter<LocationInfo> {
  /**
   * Leg names this schema by the same literal string for both of its location properties.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo";

  /**
   * LatLng is the only nested document type, used by the latLng property.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.LatLng.class);
    return dependencies;
  }

  public DocumentSchema getSchema() throws AppSearchException {
    return new DocumentSchema.Builder(SCHEMA_NAME)
      .addProperty(new DocumentSchema.StringProperty.Builder("address")
      .setCardinality(2)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .addProperty(new DocumentSchema.DocumentProperty.Builder("latLng", "com.google.android.appfunctions.schema.common.v1.navigation.LatLng")
      .setCardinality(2)
      .setIndexNested(false)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public LocationInfo fromGenericDocument(SearchDocument genericDoc,
      DocumentContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first address is kept. An absent or empty property gives null.
    String[] address = genericDoc.getStrings("address");
    String eagerfieldAddress0 = null;
    if (address != null && address.length != 0) {
      eagerfieldAddress0 = address[0];
    }
    // A missing latLng document leaves the field null while still keeping the address.
    SearchDocument latLng = genericDoc.getDocument("latLng");
    com.google.android.appfunctions.schema.common.v1.navigation.LatLng eagerfieldLatLng1 = null;
    if (latLng != null) {
      eagerfieldLatLng1 = latLng.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LatLng.class, documentContext);
    }
    return new LocationInfo(namespace, id, eagerfieldAddress0, eagerfieldLatLng1);
  }

  @Override
  public SearchDocument toGenericDocument(LocationInfo rawdoc) throws
      AppSearchException {
    SearchDocument.Builder builder = new SearchDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    String address = rawdoc.getAddress();
    // Null is omitted and reads back as null.
    if (address != null) {
      builder.setStrings("address", address);
    }
    com.google.android.appfunctions.schema.common.v1.navigation.LatLng latLng = rawdoc.getLatLng();
    // Null is omitted. Otherwise the nested LatLng is converted to its own document.
    if (latLng != null) {
      builder.setDocuments("latLng", SearchDocument.fromDocumentClass(latLng));
    }
    return builder.build();
  }
}
