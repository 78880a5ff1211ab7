package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/** AppSearch Type for com.google.android.appfunctions.schema.common.v1.navigation.Route. */
public final class $$__AppSearch__Route implements DocumentClassFactory<Route> {
  /** Schema type name. */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.navigation.Route";

  /**
   * Returns a collection of AppSearch types that are a dependency for $$__AppSearch__Route.getSchema().
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Lists one class for each nested document type that getSchema refers to by name, in the order
    // their properties appear: Leg, Duration, Distance, Fare and AdditionalInfo.
    List<java.lang.Class<?>> myDependencies = new ArrayList<>();
    myDependencies.add(Leg.class);
    myDependencies.add(Duration.class);
    myDependencies.add(Distance.class);
    myDependencies.add(Fare.class);
    myDependencies.add(AdditionalInfo.class);
    return myDependencies;
  }

  /**
   * Returns the AppSearch schema
   * com.google.android.appfunctions.schema.common.v1.navigation.Route.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // In AppSearch's constants, cardinality 1 is repeated, 2 is optional and 3 is required. So
    // routeToken must be present, legs and additionalInfo hold any number of documents, and the
    // other properties hold at most one. Nested properties are not indexed, and the string
    // properties use 0 for indexing, tokenizer and joinable type, which means none.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.navigation.Route")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("routeToken")
          .setCardinality(3)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("legs", "com.google.android.appfunctions.schema.common.v1.navigation.Leg")
          .setCardinality(1)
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
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("fare", "com.google.android.appfunctions.schema.common.v1.navigation.Fare")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("routeLabel")
          .setCardinality(2)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("summary")
          .setCardinality(2)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("transportationType")
          .setCardinality(2)
          .setIndexingType(0)
          .setTokenizerType(0)
          .setJoinableValueType(0)
          .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("additionalInfo", "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo")
          .setCardinality(1)
          .setShouldIndexNestedProperties(false)
          .build())
      .build();
  }

  /** Returns the schema type name. */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Converts a {@link com.google.android.appfunctions.schema.common.v1.navigation.Route}
   * instance into a {@link GenericDocument} instance.
   *
   * @param dataClass The instance of {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.Route} to be converted.
   * @return The converted {@link GenericDocument} instance.
   */
  @Override
  public GenericDocument toGenericDocument(Route dataClass) throws AppSearchException {
    // Each property below is set only when its getter returns non-null; an unset property is
    // simply absent from the built document.
    GenericDocument.Builder documentBuilder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String routeToken = dataClass.getRouteToken();
    if (routeToken != null) {
      documentBuilder.setPropertyString("routeToken", routeToken);
    }
    // A null list leaves legs off the document, while an empty list writes a zero-length document
    // array.
    List<Leg> legs = dataClass.getLegs();
    if (legs != null) {
      // The array is sized from legs.size() and filled in iteration order, so a list of two legs
      // fills slots 0 and 1 and keeps its order in the document.
      GenericDocument[] legs_conv = new GenericDocument[legs.size()];
      // legs_conv_tmp refers to the same array as legs_conv, so the writes made through it are
      // what setPropertyDocument receives.
      GenericDocument[] legs_conv_tmp = legs_conv;
      int legs_conv_index = 0;
      Iterator<Leg> iterator_1 = legs.iterator();
      while (iterator_1.hasNext()) {
        Leg elt_1 = iterator_1.next();
        // Each Leg is converted into its own GenericDocument through Leg's own document class
        // mapping.
        legs_conv_tmp[legs_conv_index] = GenericDocument.fromDocumentClass(elt_1);
        legs_conv_index++;
      }
      documentBuilder.setPropertyDocument("legs", legs_conv);
    }
    // Duration, Distance and Fare are single nested documents; each is converted whole by
    // fromDocumentClass and stored under its own property.
    Duration duration = dataClass.getDuration();
    if (duration != null) {
      GenericDocument duration_conv = GenericDocument.fromDocumentClass(duration);
      documentBuilder.setPropertyDocument("duration", duration_conv);
    }
    Distance distance = dataClass.getDistance();
    if (distance != null) {
      GenericDocument distance_conv = GenericDocument.fromDocumentClass(distance);
      documentBuilder.setPropertyDocument("distance", distance_conv);
    }
    Fare fare = dataClass.getFare();
    if (fare != null) {
      GenericDocument fare_conv = GenericDocument.fromDocumentClass(fare);
      documentBuilder.setPropertyDocument("fare", fare_conv);
    }
    String routeLabel = dataClass.getRouteLabel();
    if (routeLabel != null) {
      documentBuilder.setPropertyString("routeLabel", routeLabel);
    }
    String summary = dataClass.getSummary();
    if (summary != null) {
      documentBuilder.setPropertyString("summary", summary);
    }
    String transportationType = dataClass.getTransportationType();
    if (transportationType != null) {
      documentBuilder.setPropertyString("transportationType", transportationType);
    }
    // additionalInfo follows the same pattern as legs: null omits the property, and otherwise each
    // element becomes a nested document in list order.
    List<AdditionalInfo> additionalInfo = dataClass.getAdditionalInfo();
    if (additionalInfo != null) {
      GenericDocument[] additionalInfo_conv = new GenericDocument[additionalInfo.size()];
      GenericDocument[] additionalInfo_conv_tmp = additionalInfo_conv;
      int additionalInfo_conv_index = 0;
      Iterator<AdditionalInfo> iterator_2 = additionalInfo.iterator();
      while (iterator_2.hasNext()) {
        AdditionalInfo elt_2 = iterator_2.next();
        additionalInfo_conv_tmp[additionalInfo_conv_index] = GenericDocument.fromDocumentClass(elt_2);
        additionalInfo_conv_index++;
      }
      documentBuilder.setPropertyDocument("additionalInfo", additionalInfo_conv);
    }
    return documentBuilder.build();
  }

  /**
   * Converts a {@link GenericDocument} instance into {@link 
   * com.google.android.appfunctions.schema.common.v1.navigation.Route} instance.
   *
   * @param document The {@link GenericDocument} instance to be converted.
   */
  @Override
  public Route fromGenericDocument(GenericDocument document, DocumentClassMappingContext converterContext)
      throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    String routeToken;
    // routeToken reads back as the first array element, or as null if the property is missing or
    // empty.
    String routeToken_cardinalityAgnostic = document.getPropertyStringArray("routeToken") == null || document.getPropertyStringArray("routeToken").length == 0 ? null : document.getPropertyStringArray("routeToken")[0];
    routeToken = routeToken_cardinalityAgnostic;
    List<Leg> legs;
    // getPropertyDocumentArray returns null when the legs property is absent from the document.
    GenericDocument[] legs_cardinalityAgnostic = document.getPropertyDocumentArray("legs");
    if (legs_cardinalityAgnostic == null) {
      // An absent legs property becomes an empty, immutable list rather than null, so a Route
      // built here never gets a null legs list.
      legs = Collections.emptyList();
    }
    else {
      // Elements are converted one at a time with the shared converterContext and appended in
      // array order, so a three-document array gives a three-element list.
      legs  = new ArrayList<>(legs_cardinalityAgnostic.length);
      for (int legs_index = 0; legs_index < legs_cardinalityAgnostic.length; legs_index++) {
        GenericDocument elt_2 = legs_cardinalityAgnostic[legs_index];
        Leg elt_3 = elt_2.toDocumentClass(Leg.class, converterContext);
        legs.add(elt_3);
      }
    }
    Duration duration;
    // getPropertyDocument returns the first nested document or null, so an absent duration stays
    // null rather than becoming a default object.
    GenericDocument duration_cardinalityAgnostic = document.getPropertyDocument("duration");
    if (duration_cardinalityAgnostic == null) {
      duration  = null;
    }
    else {
      // The nested document is converted through Duration's own mapping, using the same
      // converterContext as legs.
      duration  = duration_cardinalityAgnostic.toDocumentClass(Duration.class, converterContext);
    }
    Distance distance;
    GenericDocument distance_cardinalityAgnostic = document.getPropertyDocument("distance");
    if (distance_cardinalityAgnostic == null) {
      distance  = null;
    }
    else {
      distance  = distance_cardinalityAgnostic.toDocumentClass(Distance.class, converterContext);
    }
    Fare fare;
    GenericDocument fare_cardinalityAgnostic = document.getPropertyDocument("fare");
    if (fare_cardinalityAgnostic == null) {
      fare  = null;
    }
    else {
      fare  = fare_cardinalityAgnostic.toDocumentClass(Fare.class, converterContext);
    }
    String routeLabel;
    // routeLabel, summary and transportationType use the same first-element-or-null rule as
    // routeToken.
    String routeLabel_cardinalityAgnostic = document.getPropertyStringArray("routeLabel") == null || document.getPropertyStringArray("routeLabel").length == 0 ? null : document.getPropertyStringArray("routeLabel")[0];
    routeLabel = routeLabel_cardinalityAgnostic;
    String summary;
    String summary_cardinalityAgnostic = document.getPropertyStringArray("summary") == null || document.getPropertyStringArray("summary").length == 0 ? null : document.getPropertyStringArray("summary")[0];
    summary = summary_cardinalityAgnostic;
    String transportationType;
    String transportationType_cardinalityAgnostic = document.getPropertyStringArray("transportationType") == null || document.getPropertyStringArray("transportationType").length == 0 ? null : document.getPropertyStringArray("transportationType")[0];
    transportationType = transportationType_cardinalityAgnostic;
    List<AdditionalInfo> additionalInfo;
    GenericDocument[] additionalInfo_cardinalityAgnostic = document.getPropertyDocumentArray("additionalInfo");
    if (additionalInfo_cardinalityAgnostic == null) {
      // As with legs, a missing additionalInfo property yields an empty list.
      additionalInfo = Collections.emptyList();
    }
    else {
      additionalInfo  = new ArrayList<>(additionalInfo_cardinalityAgnostic.length);
      for (int additionalInfo_index = 0; additionalInfo_index < additionalInfo_cardinalityAgnostic.length; additionalInfo_index++) {
        GenericDocument elt_4 = additionalInfo_cardinalityAgnostic[additionalInfo_index];
        AdditionalInfo elt_5 = elt_4.toDocumentClass(AdditionalInfo.class, converterContext);
        additionalInfo.add(elt_5);
      }
    }
    // Arguments are passed in the constructor's order: namespace, id, then the nine properties in
    // the order getSchema declares them.
    Route instance = new Route(namespace, id, routeToken, legs, duration, distance, fare, routeLabel, summary, transportationType, additionalInfo);
    return instance;
  }
}
