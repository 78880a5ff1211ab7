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
 * Converts {@link Bookmark} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__Bookmark implements e_2<Bookmark> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.Bookmark";

  /**
   * Uri is listed because the url property names the Uri schema type, so the two must change
   * together.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.Bookmark")
      .a(new d_2.j_2.a_2("name")
        .b(3)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .a(new d_2.e_2.a_2("url", "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .b(3)
        .c(false)
        .a())
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public Bookmark fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    String name = null;
    // Only the first stored value is kept, and a missing or empty array leaves name null.
    String[] nameCopy = genericDoc.w("name");
    if (nameCopy != null && nameCopy.length != 0) {
      name = nameCopy[0];
    }
    Uri url = null;
    // If there is no url document, url stays null and no error is raised.
    i_2 urlDocument = genericDoc.o("url");
    if (urlDocument != null) {
      url = urlDocument.D(Uri.class, mapperContext);
    }
    return new Bookmark(namespace,id,name,url);
  }

  @Override
  public i_2 toGenericDocument(Bookmark dataClass) throws
      AppSearchException {
    // This type name must stay identical to SCHEMA_NAME and to the name used in getSchema.
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.Bookmark");
    String name = dataClass.getName();
    // A null name is left out of the document entirely, and reading it back gives null again.
    if (name != null) {
      builder.j("name", name);
    }
    Uri url = dataClass.getUrl();
    if (url != null) {
      builder.g("url", i_2.e(url));
    }
    return builder.a();
  }
}
