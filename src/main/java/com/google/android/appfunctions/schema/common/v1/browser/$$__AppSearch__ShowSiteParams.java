package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts {@link ShowSiteParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__ShowSiteParams implements e_2<ShowSiteParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams";

  /**
   * Uri must stay listed while url refers to the Uri schema type.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams")
      .a(new d_2.e_2.a_2("url", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .b(3)
        .c(false)
        .a())
      .a(new d_2.b_2.a_2("shouldShowInNewTab")
        .b(3)
        .a())
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public ShowSiteParams fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    Uri url = null;
    i_2 urlDocument = genericDoc.o("url");
    if (urlDocument != null) {
      url = urlDocument.D(Uri.class, mapperContext);
    }
    // The value is a primitive boolean, so the constructor always receives a value and never null.
    boolean shouldShowInNewTab = genericDoc.l("shouldShowInNewTab");
    return new ShowSiteParams(namespace,id,url,shouldShowInNewTab);
  }

  @Override
  public i_2 toGenericDocument(ShowSiteParams dataClass) throws
      AppSearchException {
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.ShowSiteParams");
    Uri url = dataClass.getUrl();
    // A null url is omitted from the document and reads back as null.
    if (url != null) {
      builder.g("url", i_2.e(url));
    }
    // The value is read directly from the field rather than through a getter, and it is written
    // every time because it cannot be null.
    builder.e("shouldShowInNewTab", dataClass.shouldShowInNewTab);
    return builder.a();
  }
}
