package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import search.DocumentSchema;
import search.DocumentConverter;
import search.DocumentContext;
import search.SearchDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.FindDirectionsParams}.
 */
public final class $$__AppSearch__FindDirectionsParams implements DocumentConverter<FindDirectionsParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.FindDirectionsParams";

  /**
   * Listed once even though origin, destination and waypoints all use this type.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencies = new ArrayList<>();
    dependencies.add(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class);
    return dependencies;
  }

  /**
   * origin, destination and transportationType are read as single values; waypoints and avoidTypes
   * are read as lists.
   */
  public DocumentSchema getSchema() throws AppSearchException {
    return new DocumentSchema.Builder(SCHEMA_NAME)
      .addProperty(new DocumentSchema.DocumentProperty.Builder("origin", "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .setCardinality(3)
      .setIndexNested(false)
      .build())
      .addProperty(new DocumentSchema.DocumentProperty.Builder("destination", "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .setCardinality(3)
      .setIndexNested(false)
      .build())
      .addProperty(new DocumentSchema.DocumentProperty.Builder("waypoints", "com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery")
      .setCardinality(1)
      .setIndexNested(false)
      .build())
      .addProperty(new DocumentSchema.StringProperty.Builder("transportationType")
              .setCardinality(2)
              .setTokenizerType(0)
              .setIndexingType(0).setJoinableValueType(0)
              .build()
      )
      .addProperty(new DocumentSchema.StringProperty.Builder("avoidTypes")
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
  public FindDirectionsParams fromGenericDocument(SearchDocument genericDoc,
      DocumentContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // getDocument yields a single nested document. When it is absent, the field stays null.
    SearchDocument origin = genericDoc.getDocument("origin");
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery eagerfieldOrigin0 = null;
    if (origin != null) {
      eagerfieldOrigin0 = origin.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class, documentContext);
    }
    SearchDocument destination = genericDoc.getDocument("destination");
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery eagerfieldDestination1 = null;
    if (destination != null) {
      eagerfieldDestination1 = destination.toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class, documentContext);
    }
    SearchDocument[] waypoints = genericDoc.getDocuments("waypoints");
    List<com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery> repeatedfieldWaypoints2;
    // An absent property becomes an immutable empty list, never null.
    if (waypoints == null) {
      repeatedfieldWaypoints2 = Collections.emptyList();
    } else {
      repeatedfieldWaypoints2 = new ArrayList<>(waypoints.length);
      for (int i = 0; i < waypoints.length; i++) {
        com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery inner;
        // Conversion keeps the stored order, so the first waypoint stays first.
        inner = waypoints[i].toDocumentClass(com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery.class, documentContext);
        repeatedfieldWaypoints2.add(inner);
      }
    }

    String[] transportationType = genericDoc.getStrings("transportationType");
    String eagerfieldTransportationType0 = null;
    // Only the first value is kept. An absent or empty property gives null.
    if (transportationType != null && transportationType.length != 0) {
      eagerfieldTransportationType0 = transportationType[0];
    }

    String[] avoidTypes = genericDoc.getStrings("avoidTypes");
    List<String> repeatedfieldAvoidTypes3;
    if (avoidTypes == null) {
      repeatedfieldAvoidTypes3 = Collections.emptyList();
    } else {
      // Arrays.asList returns a fixed-size list backed by the array. Calling add or remove on it
      // throws UnsupportedOperationException.
      repeatedfieldAvoidTypes3 = Arrays.asList(avoidTypes);
    }

    return new FindDirectionsParams(namespace, id, eagerfieldOrigin0, eagerfieldDestination1, repeatedfieldWaypoints2, eagerfieldTransportationType0, repeatedfieldAvoidTypes3);
  }

  @Override
  public SearchDocument toGenericDocument(FindDirectionsParams rawdoc) throws
      AppSearchException {
    SearchDocument.Builder builder = new SearchDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery origin = rawdoc.getOrigin();
    if (origin != null) {
      // A single document is stored here, matching the single-value read in fromGenericDocument.
      builder.setDocuments("origin", SearchDocument.fromDocumentClass(origin));
    }
    com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery destination = rawdoc.getDestination();
    if (destination != null) {
      builder.setDocuments("destination", SearchDocument.fromDocumentClass(destination));
    }
    List<com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery> repeatedfieldWaypoints2 = rawdoc.getWaypoints();
    // A null list is omitted and reads back as an empty list, not null.
    if (repeatedfieldWaypoints2 != null) {
      SearchDocument[] convertedWaypoints = new SearchDocument[repeatedfieldWaypoints2.size()];
      int i = 0;
      for (com.google.android.appfunctions.schema.common.v1.navigation.LocationQuery repeatedfieldWaypoints : repeatedfieldWaypoints2) {
      convertedWaypoints[i] = SearchDocument.fromDocumentClass(repeatedfieldWaypoints);
      i++;
      }
      builder.setDocuments("waypoints", convertedWaypoints);
    }
    String transportationType = rawdoc.getTransportationType();
    if (transportationType != null) {
      builder.setStrings("transportationType", transportationType);
    }

    List<String> avoidType = rawdoc.getAvoidTypes();
    // Same rule as waypoints: null is omitted and comes back as an empty list.
    if (avoidType != null) {
      // The zero-length array only fixes the element type. The result has the list's size, so
      // ["a", "b"] gives a length-2 array.
      String[] convertedrepeatedfieldAvoidType = avoidType.toArray(new String[0]);
      builder.setStrings("avoidTypes", convertedrepeatedfieldAvoidType);
    }
    return builder.build();
  }
}
