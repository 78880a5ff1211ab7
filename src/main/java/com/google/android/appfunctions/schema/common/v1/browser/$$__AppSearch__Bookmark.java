/*
 * Maps a Bookmark, a name string plus a nested Uri document, to and from an AppSearch
 * GenericDocument and describes its schema. AppSearch's document-class machinery calls getSchema
 * and getDependencyDocumentClasses when schemas are set. It calls toGenericDocument when storing
 * and fromGenericDocument when reading back, and the nested Uri goes through its own document
 * class in both directions. The schema and both conversions use the same type string, so documents
 * built here match the schema returned here.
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
 * Converts {@link Bookmark} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__Bookmark implements DocumentClassFactory<Bookmark> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.Bookmark";

  /**
   * Uri is listed because the url property nests a Uri document, whose schema has to be registered
   * alongside this one.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  /**
   * Both properties use cardinality 3, AppSearch's required value. The name uses 0 for tokenizer,
   * indexing and joinable type, so it is stored but not searchable. The nested Uri's own
   * properties are not indexed into this type.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.Bookmark")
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
  public Bookmark fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String name = null;
    // Only the first string is kept; an absent property or an empty array leaves name null.
    String[] nameCopy = genericDoc.getPropertyStringArray("name");
    if (nameCopy != null && nameCopy.length != 0) {
      name = nameCopy[0];
    }
    Uri url = null;
    GenericDocument urlDocument = genericDoc.getPropertyDocument("url");
    if (urlDocument != null) {
      // The nested document is converted with the same mapping context, so Uri is resolved the
      // same way as this class.
      url = urlDocument.toDocumentClass(Uri.class, mapperContext);
    }
    return new Bookmark(namespace,id,name,url);
  }

  @Override
  public GenericDocument toGenericDocument(Bookmark dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.Bookmark");
    String name = dataClass.getName();
    // A null name or url is left out of the document entirely rather than stored as an empty
    // value.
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
