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
 * Converts {@link CreateBookmarkParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__CreateBookmarkParams implements
    e_2<CreateBookmarkParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams";

  /**
   * Uri must stay listed while the url property refers to the Uri schema type.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  /**
   * This schema has the same properties and settings as Bookmark, but under its own type name, so
   * the two documents are not interchangeable.
   */
  public d_2 getSchema() throws AppSearchException {
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams")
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
  public CreateBookmarkParams fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    String name = null;
    // Values after the first are dropped, and a null or empty array gives a null name.
    String[] nameCopy = genericDoc.w("name");
    if (nameCopy != null && nameCopy.length != 0) {
      name = nameCopy[0];
    }
    Uri url = null;
    i_2 urlDocument = genericDoc.o("url");
    if (urlDocument != null) {
      url = urlDocument.D(Uri.class, mapperContext);
    }
    return new CreateBookmarkParams(namespace,id,name,url);
  }

  @Override
  public i_2 toGenericDocument(CreateBookmarkParams dataClass) throws
      AppSearchException {
    // This literal is repeated here instead of referencing SCHEMA_NAME, so it must be kept equal
    // to SCHEMA_NAME by hand.
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.CreateBookmarkParams");
    String name = dataClass.getName();
    if (name != null) {
      builder.j("name", name);
    }
    Uri url = dataClass.getUrl();
    // A null url is skipped, so the property is absent, and fromGenericDocument maps that back to
    // null.
    if (url != null) {
      builder.g("url", i_2.e(url));
    }
    return builder.a();
  }
}
