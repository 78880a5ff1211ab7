package com.google.android.appfunctions.schema.common.v1.browser;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetUriField;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts {@link UpdateBookmarkParams} to and from its AppSearch document and provides its schema.
 */
public final class $$__AppSearch__UpdateBookmarkParams implements
    e_2<UpdateBookmarkParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams";

  /**
   * Both wrapper types must stay listed while the name and url properties refer to their schema
   * types.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> classes = new ArrayList<>();
    classes.add(SetStringField.class);
    classes.add(SetUriField.class);
    return classes;
  }

  public d_2 getSchema() throws AppSearchException {
    // Here name and url hold SetStringField and SetUriField documents, not a plain string and Uri
    // as in Bookmark, so the nested type names must match those classes.
    return new d_2.c_2("com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams")
      .a(new d_2.j_2.a_2("bookmarkId")
        .b(3)
        .e(0)
        .c(0)
        .d(0)
        .a())
      .a(new d_2.e_2.a_2("name", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .b(2)
        .c(false)
        .a())
      .a(new d_2.e_2.a_2("url", "com.google.android.appfunctions.schema.common.v1.types.SetUriField")
        .b(2)
        .c(false)
        .a())
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateBookmarkParams fromGenericDocument(i_2 genericDoc,
      g_2 mapperContext) throws  AppSearchException {
    String namespace = genericDoc.i();
    String id = genericDoc.h();
    String bookmarkId = null;
    String[] bookmarkIdCopy = genericDoc.w("bookmarkId");
    // Only the first bookmarkId is kept, and a missing or empty array leaves it null.
    if (bookmarkIdCopy != null && bookmarkIdCopy.length != 0) {
      bookmarkId = bookmarkIdCopy[0];
    }
    SetStringField name = null;
    i_2 nameDocument = genericDoc.o("name");
    // A missing wrapper document gives null here, and toGenericDocument omits a null wrapper, so
    // null and absent round-trip the same way.
    if (nameDocument != null) {
      name = nameDocument.D(SetStringField.class, mapperContext);
    }
    SetUriField url = null;
    i_2 urlDocument = genericDoc.o("url");
    if (urlDocument != null) {
      url = urlDocument.D(SetUriField.class, mapperContext);
    }
    return new UpdateBookmarkParams(namespace,id,bookmarkId,name,url);
  }

  @Override
  public i_2 toGenericDocument(UpdateBookmarkParams dataClass) throws
      AppSearchException {
    // This type name must stay identical to SCHEMA_NAME.
    i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.browser.UpdateBookmarkParams");
    String bookmarkId = dataClass.getBookmarkId();
    // A null bookmarkId is left out of the document and reads back as null.
    if (bookmarkId != null) {
      builder.j("bookmarkId", bookmarkId);
    }
    SetStringField name = dataClass.getName();
    if (name != null) {
      builder.g("name", i_2.e(name));
    }
    SetUriField url = dataClass.getUrl();
    if (url != null) {
      builder.g("url", i_2.e(url));
    }
    return builder.a();
  }
}
