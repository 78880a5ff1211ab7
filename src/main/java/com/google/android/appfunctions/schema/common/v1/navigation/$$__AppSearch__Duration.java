package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import search.DocumentSchema;
import search.DocumentConverter;
import search.DocumentContext;
import search.SearchDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.Duration}.
 */
public final class $$__AppSearch__Duration implements DocumentConverter<Duration> {
  /**
   * Leg names this schema by the same literal string, so both must change together.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.Duration";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public DocumentSchema getSchema() throws AppSearchException {
    return new DocumentSchema.Builder(SCHEMA_NAME)
      .addProperty(new DocumentSchema.LongProperty.Builder("durationSeconds")
      .setCardinality(2)
      .setIndexingType(0)
      .build())
      .addProperty(new DocumentSchema.StringProperty.Builder("durationDisplayString")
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
  public Duration fromGenericDocument(SearchDocument genericDoc,
      DocumentContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    long[] durationSeconds = genericDoc.getLongs("durationSeconds");
    // Boxed so that a missing duration is null instead of looking like a stored 0 seconds.
    Long eagerfieldDurationSeconds0 = null;
    // Only the first value is used. An absent or empty property leaves the field null.
    if (durationSeconds != null && durationSeconds.length != 0) {
      eagerfieldDurationSeconds0 = durationSeconds[0];
    }
    String[] durationDisplayString = genericDoc.getStrings("durationDisplayString");
    String eagerfieldDurationDisplayString1 = null;
    if (durationDisplayString != null && durationDisplayString.length != 0) {
      eagerfieldDurationDisplayString1 = durationDisplayString[0];
    }
    return new Duration(namespace, id, eagerfieldDurationSeconds0, eagerfieldDurationDisplayString1);
  }

  @Override
  public SearchDocument toGenericDocument(Duration rawdoc) throws
      AppSearchException {
    SearchDocument.Builder builder = new SearchDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    Long durationSeconds = rawdoc.getDurationSeconds();
    // Null is omitted and reads back as null. A value of 0 is written like any other.
    if (durationSeconds != null) {
      builder.setLongs("durationSeconds", durationSeconds);
    }
    String durationDisplayString = rawdoc.getDurationDisplayString();
    if (durationDisplayString != null) {
      builder.setStrings("durationDisplayString", durationDisplayString);
    }
    return builder.build();
  }
}
