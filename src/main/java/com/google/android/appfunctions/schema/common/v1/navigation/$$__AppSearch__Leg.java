package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.Leg}.
 */
public final class $$__AppSearch__Leg implements DocumentClassFactory<Leg> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.Leg";

  /**
   * The list has one entry per distinct nested schema type. LocationInfo appears once even though
   * two properties use it.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo.class);
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.Duration.class);
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.Distance.class);
    return dependencies;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // startLocation and endLocation use cardinality 3, and duration and distance use 2. All four
    // are read back as single nullable documents, and nested fields are not indexed into the Leg.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("startLocation", "com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo")
      .setCardinality(3)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("endLocation", "com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo")
      .setCardinality(3)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("duration", "com.google.android.appfunctions.schema.common.v1.navigation.Duration")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("distance", "com.google.android.appfunctions.schema.common.v1.navigation.Distance")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Leg fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyDocument returns the first nested document or null. Conversion only runs when a
    // document is present.
    GenericDocument startLocation = genericDoc.getPropertyDocument("startLocation");
    com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo eagerfieldStartLocation0 = null;
    if (startLocation != null) {
      eagerfieldStartLocation0 = startLocation.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo.class, documentContext);
    }
    GenericDocument endLocation = genericDoc.getPropertyDocument("endLocation");
    com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo eagerfieldEndLocation1 = null;
    if (endLocation != null) {
      eagerfieldEndLocation1 = endLocation.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo.class, documentContext);
    }
    // Duration and Distance follow the same rule as the locations: absent means null, present
    // means converted by the nested type's own mapping.
    GenericDocument duration = genericDoc.getPropertyDocument("duration");
    com.google.android.appfunctions.schema.common.v1.navigation.Duration eagerfieldDuration2 = null;
    if (duration != null) {
      eagerfieldDuration2 = duration.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.Duration.class, documentContext);
    }
    GenericDocument distance = genericDoc.getPropertyDocument("distance");
    com.google.android.appfunctions.schema.common.v1.navigation.Distance eagerfieldDistance3 = null;
    if (distance != null) {
      eagerfieldDistance3 = distance.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.Distance.class, documentContext);
    }
    // Each field keeps its null when its nested document was missing, so a Leg may come back with
    // any of the four fields unset.
    return new Leg(namespace, id, eagerfieldStartLocation0, eagerfieldEndLocation1, eagerfieldDuration2, eagerfieldDistance3);
  }

  @Override
  public GenericDocument toGenericDocument(Leg rawdoc) throws AppSearchException {
    // The namespace and id are copied from the Leg, and each nested document gets its identity
    // from its own object.
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo startLocation = rawdoc.getStartLocation();
    // A null startLocation writes no property, which matches the null that fromGenericDocument
    // produces for a missing one.
    if (startLocation != null) {
      builder.setPropertyDocument("startLocation", GenericDocument.fromDocumentClass(startLocation));
    }
    com.google.android.appfunctions.schema.common.v1.navigation.LocationInfo endLocation = rawdoc.getEndLocation();
    if (endLocation != null) {
      builder.setPropertyDocument("endLocation", GenericDocument.fromDocumentClass(endLocation));
    }
    com.google.android.appfunctions.schema.common.v1.navigation.Duration duration = rawdoc.getDuration();
    // Duration and distance are skipped when null, the same way as the locations, keeping writing
    // and reading symmetric.
    if (duration != null) {
      builder.setPropertyDocument("duration", GenericDocument.fromDocumentClass(duration));
    }
    com.google.android.appfunctions.schema.common.v1.navigation.Distance distance = rawdoc.getDistance();
    if (distance != null) {
      builder.setPropertyDocument("distance", GenericDocument.fromDocumentClass(distance));
    }
    return builder.build();
  }
}
