package com.google.android.appfunctions.schema.common.v1.navigation;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import search.DocumentSchema;
import search.DocumentConverter;
import search.DocumentContext;
import search.SearchDocument;

/**
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo}.
 */
public final class $$__AppSearch__AdditionalInfo implements DocumentConverter<AdditionalInfo> {
  /**
   * Other converters refer to this schema by the same literal string in their document properties
   * (DirectionsResult does), so renaming it means changing those literals too.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public DocumentSchema getSchema() throws AppSearchException {
    return new DocumentSchema.Builder(SCHEMA_NAME)
      .addProperty(new DocumentSchema.StringProperty.Builder("key")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .addProperty(new DocumentSchema.StringProperty.Builder("value")
      .setCardinality(3)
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
  public AdditionalInfo fromGenericDocument(SearchDocument genericDoc,
      DocumentContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // Only the first stored value is kept. An absent or empty property gives null, and any further
    // values are dropped.
    String[] key = genericDoc.getStrings("key");
    String eagerfieldKey0 = null;
    if (key != null && key.length != 0) {
      eagerfieldKey0 = key[0];
    }
    String[] value = genericDoc.getStrings("value");
    String eagerfieldValue0 = null;
    if (value != null && value.length != 0) {
      eagerfieldValue0 = value[0];
    }
    return new AdditionalInfo(namespace, id, eagerfieldKey0, eagerfieldValue0);
  }

  @Override
  public SearchDocument toGenericDocument(AdditionalInfo rawdoc) throws
      AppSearchException {
    SearchDocument.Builder builder = new SearchDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    String key = rawdoc.getKey();
    // A null key is left out of the document rather than stored, so it reads back as null.
    if (key != null) {
      builder.setStrings("key", key);
    }
    String value = rawdoc.getValue();
    // Same rule as key: null is omitted and comes back as null.
    if (value != null) {
      builder.setStrings("value", value);
    }
    return builder.build();
  }
}
