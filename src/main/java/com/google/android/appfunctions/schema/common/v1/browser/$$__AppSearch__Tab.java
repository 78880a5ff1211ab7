/*
 * Converts a Tab, a title string and a nested Uri, between the Java object and an AppSearch
 * GenericDocument, and declares the Tab schema. toGenericDocument copies the non-null fields, with
 * the Uri becoming its own nested document. fromGenericDocument rebuilds the Tab from namespace,
 * id, title and url. The schema and the documents share one type string.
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
 * Converts {@link Tab} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__Tab implements DocumentClassFactory<Tab> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.Tab";

  /**
   * The url property nests a Uri document, so Uri's schema is returned as a dependency to be set
   * with this one.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  /**
   * title and url both use cardinality 3 (required). The title's zero tokenizer, indexing and
   * joinable settings keep it stored but unsearchable.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.Tab")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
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
  public Tab fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String title = null;
    // A missing title gives a null array; an empty array also leaves title null, and values after
    // the first are dropped.
    String[] titleCopy = genericDoc.getPropertyStringArray("title");
    if (titleCopy != null && titleCopy.length != 0) {
      title = titleCopy[0];
    }
    Uri url = null;
    GenericDocument urlDocument = genericDoc.getPropertyDocument("url");
    if (urlDocument != null) {
      // The nested Uri is converted through the shared mapping context.
      url = urlDocument.toDocumentClass(Uri.class, mapperContext);
    }
    return new Tab(namespace,id,title,url);
  }

  @Override
  public GenericDocument toGenericDocument(Tab dataClass) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.Tab");
    String title = dataClass.getTitle();
    // Null title and url are left out of the document, so reading it back yields null for them
    // again.
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    Uri url = dataClass.getUrl();
    if (url != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(url));
    }
    return builder.build();
  }
}
