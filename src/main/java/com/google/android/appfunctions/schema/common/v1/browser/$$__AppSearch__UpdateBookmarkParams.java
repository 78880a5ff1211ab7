/*
 * Maps UpdateBookmarkParams to and from an AppSearch GenericDocument and declares its schema.
 * bookmarkId is a plain string, while name and url are nested SetStringField and SetUriField
 * documents. Each nested value is converted through its own document class and can be present or
 * absent independently of the other. Reading and writing both use the type string in SCHEMA_NAME,
 * and fromGenericDocument passes its values positionally, so their order must follow the
 * constructor.
 */
package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetUriField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link UpdateBookmarkParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__UpdateBookmarkParams implements
    DocumentClassFactory<UpdateBookmarkParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams";

  /**
   * Two nested types are used, one per optional property, and both schemas must be set with this
   * one.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(SetStringField.class);
    classes.add(SetUriField.class);
    return classes;
  }

  /**
   * bookmarkId is required (cardinality 3), while name and url are optional (cardinality 2).
   * bookmarkId's zero tokenizer, indexing and joinable settings keep it unsearchable, and the
   * nested field documents are not indexed into this type.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams")
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("bookmarkId")
        .setCardinality(3)
        .setTokenizerType(0)
        .setIndexingType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("name", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("url", "com.google.android.appfunctions.schema.common.v1.types.SetUriField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(false)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateBookmarkParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String bookmarkId = null;
    // Only the first bookmarkId value is used; an absent or empty array leaves it null.
    String[] bookmarkIdCopy = genericDoc.getPropertyStringArray("bookmarkId");
    if (bookmarkIdCopy != null && bookmarkIdCopy.length != 0) {
      bookmarkId = bookmarkIdCopy[0];
    }
    SetStringField name = null;
    // name and url are each decoded only if their nested document exists, so an absent one stays
    // null and does not affect the other.
    GenericDocument nameDocument = genericDoc.getPropertyDocument("name");
    if (nameDocument != null) {
      // The same mapping context is passed down, so the nested field types are resolved like this
      // class.
      name = nameDocument.toDocumentClass(SetStringField.class, mapperContext);
    }
    SetUriField url = null;
    GenericDocument urlDocument = genericDoc.getPropertyDocument("url");
    if (urlDocument != null) {
      url = urlDocument.toDocumentClass(SetUriField.class, mapperContext);
    }
    return new UpdateBookmarkParams(namespace,id,bookmarkId,name,url);
  }

  @Override
  public GenericDocument toGenericDocument(UpdateBookmarkParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams");
    String bookmarkId = dataClass.getBookmarkId();
    // Each property is written only when non-null, so an object with no name or url yields a
    // document with neither property.
    if (bookmarkId != null) {
      builder.setPropertyString("bookmarkId", bookmarkId);
    }
    SetStringField name = dataClass.getName();
    if (name != null) {
      // The wrapper object itself is turned into a nested document, not just its inner value.
      builder.setPropertyDocument("name", GenericDocument.fromDocumentClass(name));
    }
    SetUriField url = dataClass.getUrl();
    if (url != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(url));
    }
    return builder.build();
  }
}
