package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.FindDirectionsParams}.
 */
public final class $$__AppSearch__FindDirectionsParams implements DocumentClassFactory<FindDirectionsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.FindDirectionsParams";

  /**
   * LocationQuery is listed once even though origin, destination and waypoints all nest it,
   * because one registration covers every property of that type.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class);
    return dependencies;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // origin and destination use cardinality 3 and are read as single documents, and waypoints
    // uses 1 and is read as a list. For the strings, transportationType uses 2 and is read singly,
    // and avoidTypes uses 1 and is read as a list.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("origin", "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .setCardinality(3)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("destination", "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .setCardinality(3)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("waypoints", "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .setCardinality(1)
      .setShouldIndexNestedProperties(false)
      .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("transportationType")
              .setCardinality(2)
              .setTokenizerType(0)
              .setIndexingType(0).setJoinableValueType(0)
              .build()
      )
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("avoidTypes")
              .setCardinality(1)
              .setTokenizerType(0)
              .setIndexingType(0)
              .setJoinableValueType(0)
              .build()
      )
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public FindDirectionsParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getPropertyDocument returns the first nested document or null. Only a non-null result is
    // converted back into a LocationQuery.
    GenericDocument origin = genericDoc.getPropertyDocument("origin");
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery eagerfieldOrigin0 = null;
    if (origin != null) {
      eagerfieldOrigin0 = origin.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class, documentContext);
    }
    GenericDocument destination = genericDoc.getPropertyDocument("destination");
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery eagerfieldDestination1 = null;
    if (destination != null) {
      eagerfieldDestination1 = destination.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class, documentContext);
    }
    // Waypoints keep their stored order. An absent property gives an immutable empty list instead
    // of null.
    GenericDocument[] waypoints = genericDoc.getPropertyDocumentArray("waypoints");
    List<com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery> repeatedfieldWaypoints2;
    if (waypoints == null) {
      repeatedfieldWaypoints2 = Collections.emptyList();
    } else {
      repeatedfieldWaypoints2 = new ArrayList<>(waypoints.length);
      for (int i = 0; i < waypoints.length; i++) {
        com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery inner;
        inner = waypoints[i].toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class, documentContext);
        repeatedfieldWaypoints2.add(inner);
      }
    }

    // Only the first stored string is kept, and an absent or empty property leaves
    // transportationType null.
    String[] transportationType = genericDoc.getPropertyStringArray("transportationType");
    String eagerfieldTransportationType0 = null;
    if (transportationType != null && transportationType.length != 0) {
      eagerfieldTransportationType0 = transportationType[0];
    }

    // Arrays.asList wraps the stored array as a fixed-size list, so callers cannot add or remove
    // avoid types. An absent property gives an immutable empty list.
    String[] avoidTypes = genericDoc.getPropertyStringArray("avoidTypes");
    List<String> repeatedfieldAvoidTypes3;
    if (avoidTypes == null) {
      repeatedfieldAvoidTypes3 = Collections.emptyList();
    } else {
      repeatedfieldAvoidTypes3 = Arrays.asList(avoidTypes);
    }

    // The arguments follow the schema's property order: origin, destination, waypoints,
    // transportationType, avoidTypes.
    return new FindDirectionsParams(namespace, id, eagerfieldOrigin0, eagerfieldDestination1, repeatedfieldWaypoints2, eagerfieldTransportationType0, repeatedfieldAvoidTypes3);
  }

  @Override
  public GenericDocument toGenericDocument(FindDirectionsParams rawdoc) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery origin = rawdoc.getOrigin();
    // A null origin or destination leaves that property unset, and reading the document back
    // restores it as null.
    if (origin != null) {
      builder.setPropertyDocument("origin", GenericDocument.fromDocumentClass(origin));
    }
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery destination = rawdoc.getDestination();
    if (destination != null) {
      builder.setPropertyDocument("destination", GenericDocument.fromDocumentClass(destination));
    }
    List<com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery> repeatedfieldWaypoints2 = rawdoc.getWaypoints();
    // i tracks the array slot during the for-each loop. The array is sized to the list, so two
    // waypoints fill slots 0 and 1.
    if (repeatedfieldWaypoints2 != null) {
      GenericDocument[] convertedWaypoints = new GenericDocument[repeatedfieldWaypoints2.size()];
      int i = 0;
      for (com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery repeatedfieldWaypoints : repeatedfieldWaypoints2) {
      convertedWaypoints[i] = GenericDocument.fromDocumentClass(repeatedfieldWaypoints);
      i++;
      }
      // A null waypoints list writes nothing, while an empty list writes a zero-length array. Both
      // read back as an empty list when the stored array comes back null.
      builder.setPropertyDocument("waypoints", convertedWaypoints);
    }
    String transportationType = rawdoc.getTransportationType();
    if (transportationType != null) {
      builder.setPropertyString("transportationType", transportationType);
    }

    List<String> avoidType = rawdoc.getAvoidTypes();
    if (avoidType != null) {
      // toArray(new String[0]) lets the list allocate a String array of exactly its own size.
      String[] convertedrepeatedfieldAvoidType = avoidType.toArray(new String[0]);
      builder.setPropertyString("avoidTypes", convertedrepeatedfieldAvoidType);
    }
    return builder.build();
  }
}
