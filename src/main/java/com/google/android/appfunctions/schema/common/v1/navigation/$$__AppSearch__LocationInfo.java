package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo}.
 */
public final class $$__AppSearch__LocationInfo implements DocumentClassFactory<LocationInfo> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo";

  /**
   * LatLng is listed because the latLng property nests that schema. Its schema name must match the
   * type string given in getSchema.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.LatLng.class);
    return dependencies;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Both properties use cardinality 2, and each is read back as one nullable value.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("address")
      .setCardinality(2)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("latLng", "com.google.android.appfunctions.schema.common.v1.navigation.LatLng")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public LocationInfo fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first stored address is kept. A missing or empty property leaves the address null.
    String[] address = genericDoc.getPropertyStringArray("address");
    String eagerfieldAddress0 = null;
    if (address != null && address.length != 0) {
      eagerfieldAddress0 = address[0];
    }
    GenericDocument latLng = genericDoc.getPropertyDocument("latLng");
    com.google.android.appfunctions.schema.common.v1.navigation.LatLng eagerfieldLatLng1 = null;
    if (latLng != null) {
      eagerfieldLatLng1 = latLng.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LatLng.class, documentContext);
    }
    return new LocationInfo(namespace, id, eagerfieldAddress0, eagerfieldLatLng1);
  }

  @Override
  public GenericDocument toGenericDocument(LocationInfo rawdoc) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    String address = rawdoc.getAddress();
    // A null address leaves the property unset, and it reads back as null.
    if (address != null) {
      builder.setPropertyString("address", address);
    }
    com.google.android.appfunctions.schema.common.v1.navigation.LatLng latLng = rawdoc.getLatLng();
    // A null latLng writes no nested document, so reading gives null rather than a LatLng at 0.0,
    // 0.0.
    if (latLng != null) {
      builder.setPropertyDocument("latLng", GenericDocument.fromDocumentClass(latLng));
    }
    return builder.build();
  }
}
