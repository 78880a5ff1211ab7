/*
 * Converts CreateBookmarkParams, a bookmark name and a nested Uri, between the Java object and an
 * AppSearch GenericDocument, and supplies the matching schema. Writing goes through
 * toGenericDocument, which copies each non-null field and turns the Uri into its own document.
 * Reading goes through fromGenericDocument, which rebuilds the object from namespace, id and the
 * two properties. The type string passed to the builders equals SCHEMA_NAME, and changing one
 * without the other would produce documents that do not match the registered schema.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link CreateBookmarkParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__CreateBookmarkParams implements
    DocumentClassFactory<CreateBookmarkParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams";

  /**
   * The url property nests a Uri document, so Uri's schema must be set together with this one.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  /**
   * Cardinality 3 is AppSearch's required setting for both name and url. The zeros turn off
   * tokenizing, indexing and joining for the name, so it is kept only as a stored value.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("name")
        .setCardinality(3)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("url", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(3)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public CreateBookmarkParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String name = null;
    // An absent name gives a null array and an empty array is also skipped; when several values
    // exist, only index 0 is used.
    String[] nameCopy = genericDoc.getPropertyStringArray("name");
    if (nameCopy != null && nameCopy.length != 0) {
      name = nameCopy[0];
    }
    Uri url = null;
    GenericDocument urlDocument = genericDoc.getPropertyDocument("url");
    if (urlDocument != null) {
      // A missing url document leaves url null instead of failing.
      url = urlDocument.toDocumentClass(Uri.class, mapperContext);
    }
    return new CreateBookmarkParams(namespace,id,name,url);
  }

  @Override
  public GenericDocument toGenericDocument(CreateBookmarkParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams");
    String name = dataClass.getName();
    // Null fields are skipped, so a round trip of an object with a null name yields null again
    // through the checks in fromGenericDocument.
    if (name != null) {
      builder.setPropertyString("name", name);
    }
    Uri url = dataClass.getUrl();
    if (url != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(url));
    }
    return builder.build();
  }
}
