/*
 * Converts AdditionalInfo objects to and from AppSearch GenericDocuments that carry two string
 * properties, key and value, and declares the schema those documents follow. toGenericDocument
 * copies the namespace and id into a builder and writes each string only when it is non-null.
 * fromGenericDocument reverses this: it takes the first element of each stored string array and
 * leaves the field null when the property is missing or empty. The DirectionsResult converter
 * refers to this schema name for its nested additionalInfo property.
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
 * AppSearch document converter for {@link com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo}.
 */
public final class $$__AppSearch__AdditionalInfo implements DocumentClassFactory<AdditionalInfo> {
  /**
   * Nested document properties that point at this type must use exactly this string, as the
   * additionalInfo property in the DirectionsResult schema does.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.navigation.AdditionalInfo";

  /**
   * The schema has only string properties and no nested documents, so no other document classes
   * need to be registered with it.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("key")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("value")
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
  public AdditionalInfo fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext documentContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    // A missing property gives null here. A stored document holding several values keeps only the
    // first, so ["a", "b"] is read as "a".
    String[] key = genericDoc.getPropertyStringArray("key");
    String eagerfieldKey0 = null;
    if (key != null && key.length != 0) {
      eagerfieldKey0 = key[0];
    }
    String[] value = genericDoc.getPropertyStringArray("value");
    String eagerfieldValue0 = null;
    if (value != null && value.length != 0) {
      eagerfieldValue0 = value[0];
    }
    return new AdditionalInfo(namespace, id, eagerfieldKey0, eagerfieldValue0);
  }

  @Override
  public GenericDocument toGenericDocument(AdditionalInfo rawdoc) throws
      AppSearchException {
    // The namespace and id are taken straight from the object, so a round trip keeps the
    // document's identity.
    GenericDocument.Builder builder = new GenericDocument.Builder( rawdoc.getNamespace(),rawdoc.getId(),SCHEMA_NAME);
    String key = rawdoc.getKey();
    // A null key leaves the property unset, and fromGenericDocument reads an unset property back
    // as null.
    if (key != null) {
      builder.setPropertyString("key", key);
    }
    String value = rawdoc.getValue();
    if (value != null) {
      builder.setPropertyString("value", value);
    }
    return builder.build();
  }
}
