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
 * Converts {@link Tab} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__Tab implements e_2<Tab> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.Tab";

  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  public d_2 getSchema() throws AppSearchException {
    // This has the same shape as Bookmark, with title in place of name. The string "title" must
    // match the read and write below.
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.Tab")
      .a(new d_2.j_2.a_2("title")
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
  public Tab fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    String title = null;
    // Only the first title is kept, and a null or empty array leaves it null.
    String[] titleCopy = genericDoc.w("title");
    if (titleCopy != null && titleCopy.length != 0) {
      title = titleCopy[0];
    }
    Uri url = null;
    i_2 urlDocument = genericDoc.o("url");
    if (urlDocument != null) {
      // The url is converted only when its document exists; otherwise it stays null.
      url = urlDocument.D(Uri.class, mapperContext);
    }
    return new Tab(namespace,id,title,url);
  }

  @Override
  public i_2 toGenericDocument(Tab dataClass) throws AppSearchException {
    // This type name must stay identical to SCHEMA_NAME.
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.Tab");
    String title = dataClass.getTitle();
    // A null title is omitted from the document and reads back as null.
    if (title != null) {
      builder.j("title", title);
    }
    Uri url = dataClass.getUrl();
    if (url != null) {
      builder.g("url", i_2.e(url));
    }
    return builder.a();
  }
}
