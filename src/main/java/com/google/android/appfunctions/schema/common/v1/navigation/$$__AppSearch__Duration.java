/*
 * Converts Duration objects to and from AppSearch GenericDocuments that carry an optional long,
 * durationSeconds, and an optional display string, durationDisplayString, and declares their
 * schema. Writing copies the namespace and id and sets each property only for a non-null value.
 * Reading takes the first element of each stored array, or null when it is missing or empty, so
 * the fields survive a round trip unchanged, null included. The Leg converter refers to this
 * schema name for its nested duration property.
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
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.Duration}.
 */
public final class $$__AppSearch__Duration implements DocumentClassFactory<Duration> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.Duration";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Both properties use cardinality 2, the single-value form in this file. The long property
    // carries only an indexing setting, while the string property also sets tokenizer and joinable
    // types.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("durationSeconds")
      .setCardinality(2)
      .setIndexingType(0)
      .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("durationDisplayString")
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
  public Duration fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Reading into a long array and then a boxed Long lets a missing value stay null rather than
    // becoming 0. For example, a stored [90] gives 90L, and no property gives null.
    long[] durationSeconds = genericDoc.getPropertyLongArray("durationSeconds");
    Long eagerfieldDurationSeconds0 = null;
    if (durationSeconds != null && durationSeconds.length != 0) {
      eagerfieldDurationSeconds0 = durationSeconds[0];
    }
    String[] durationDisplayString = genericDoc.getPropertyStringArray("durationDisplayString");
    String eagerfieldDurationDisplayString1 = null;
    if (durationDisplayString != null && durationDisplayString.length != 0) {
      eagerfieldDurationDisplayString1 = durationDisplayString[0];
    }
    return new Duration(namespace, id, eagerfieldDurationSeconds0, eagerfieldDurationDisplayString1);
  }

  @Override
  public GenericDocument toGenericDocument(Duration rawdoc) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    Long durationSeconds = rawdoc.getDurationSeconds();
    // The check must come before the call, because unboxing a null Long into the long setter
    // throws a NullPointerException.
    if (durationSeconds != null) {
      builder.setPropertyLong("durationSeconds", durationSeconds);
    }
    String durationDisplayString = rawdoc.getDurationDisplayString();
    // Skipping a null display string keeps the property absent, and it reads back as null.
    if (durationDisplayString != null) {
      builder.setPropertyString("durationDisplayString", durationDisplayString);
    }
    return builder.build();
  }
}
