/*
 * Converts ShowSiteParams, a nested Uri and a boolean flag, to and from an AppSearch
 * GenericDocument and provides its schema. The Uri is converted through its own document class,
 * and the flag is stored as a boolean property. Both directions use the type string held in
 * SCHEMA_NAME.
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
 * Converts {@link ShowSiteParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__ShowSiteParams implements DocumentClassFactory<ShowSiteParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams";

  /**
   * Uri must be registered with this schema because the url property nests a Uri document.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  /**
   * Both url and shouldShowInNewTab have cardinality 3, AppSearch's required setting, and the
   * nested Uri's properties are not indexed into this type.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams")
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("url", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(3)
        .setShouldIndexNestedProperties(false)
        .build())
      .addProperty(new AppSearchSchema.BooleanPropertyConfig.Builder("shouldShowInNewTab")
        .setCardinality(3)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public ShowSiteParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws  AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    Uri url = null;
    GenericDocument urlDocument = genericDoc.getPropertyDocument("url");
    // A missing url document leaves url null instead of throwing.
    if (urlDocument != null) {
      url = urlDocument.toDocumentClass(Uri.class, mapperContext);
    }
    // getPropertyBoolean returns false when the property is absent, so a document without the flag
    // reads as not showing in a new tab.
    boolean shouldShowInNewTab = genericDoc.getPropertyBoolean("shouldShowInNewTab");
    return new ShowSiteParams(namespace,id,url,shouldShowInNewTab);
  }

  @Override
  public GenericDocument toGenericDocument(ShowSiteParams dataClass) throws
      AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams");
    Uri url = dataClass.getUrl();
    // A null url is omitted, while the flag is written unconditionally.
    if (url != null) {
      builder.setPropertyDocument("url", GenericDocument.fromDocumentClass(url));
    }
    // The flag is read straight from the field rather than through an accessor, so the field must
    // stay visible to this class in the same package.
    builder.setPropertyBoolean("shouldShowInNewTab", dataClass.shouldShowInNewTab);
    return builder.build();
  }
}
