/*
 * Converts Distance objects to and from AppSearch GenericDocuments that carry an optional long,
 * distanceMeters, and an optional display string, distanceDisplayString, and declares their
 * schema. toGenericDocument copies the namespace and id and writes each value only when it is
 * non-null. fromGenericDocument keeps the first stored value of each property, or null when the
 * property is absent or empty. The Leg converter refers to this schema for its distance property,
 * and none of this type's properties are nested documents.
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
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.Distance}.
 */
public final class $$__AppSearch__Distance implements DocumentClassFactory<Distance> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.Distance";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Both properties use cardinality 2, the form this file reads as a single nullable value. A
    // plain long property has no tokenizer or joinable settings, unlike the string property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("distanceMeters")
      .setCardinality(2)
      .setIndexingType(0)
      .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("distanceDisplayString")
      .setCardinality(2)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Distance fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // The value is read as a long array and boxed into Long, so an absent or empty property can be
    // null instead of being mistaken for 0.
    long[] distanceMeters = genericDoc.getPropertyLongArray("distanceMeters");
    Long eagerfieldDistanceMeters0 = null;
    if (distanceMeters != null && distanceMeters.length != 0) {
      eagerfieldDistanceMeters0 = distanceMeters[0];
    }
    String[] distanceDisplayString = genericDoc.getPropertyStringArray("distanceDisplayString");
    String eagerfieldDistanceDisplayString1 = null;
    if (distanceDisplayString != null && distanceDisplayString.length != 0) {
      eagerfieldDistanceDisplayString1 = distanceDisplayString[0];
    }
    // The Long is passed as is, so a Distance rebuilt from a document without distanceMeters holds
    // null.
    return new Distance(namespace, id, eagerfieldDistanceMeters0, eagerfieldDistanceDisplayString1);
  }

  @Override
  public GenericDocument toGenericDocument(Distance rawdoc) throws AppSearchException
      {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    Long distanceMeters = rawdoc.getDistanceMeters();
    // The Long is unboxed only after this check. Passing a null Long to the long setter would
    // throw a NullPointerException during unboxing.
    if (distanceMeters != null) {
      builder.setPropertyLong("distanceMeters", distanceMeters);
    }
    String distanceDisplayString = rawdoc.getDistanceDisplayString();
    // A null display string leaves the property unset, and it reads back as null.
    if (distanceDisplayString != null) {
      builder.setPropertyString("distanceDisplayString", distanceDisplayString);
    }
    return builder.build();
  }
}
