package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts UpdateMediaItemParams to and from a stored document. Here albumId is a nested
 * SetStringNullableField document, not a plain string as in UpdateAlbumParams.
 */
public final class $$__AppSearch__UpdateMediaItemParams implements e_2<UpdateMediaItemParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.UpdateMediaItemParams";

  /**
   * Needs one entry for each nested document class read below. A new nested property means adding
   * its class here too.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(SetStringField.class);
    deps.add(SetBooleanNullableField.class);
    deps.add(SetStringNullableField.class);
    return deps;
  }

  public d_2 getSchema() throws AppSearchException {
    // One config per stored property.
    return new d_2.c_2(SCHEMA_NAME)
      .a(
        new d_2.j_2.a_2("mediaItemId")
          .b(3)
          .e(0)
          .c(0)
          .d(0)
          .a()
      )
      .a(
        new d_2.e_2.a_2("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
          .b(2)
          .c(false)
          .a()
      )
      .a(
        new d_2.e_2.a_2("starred", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField")
          .b(2)
          .c(false)
          .a()
      )
      .a(
        new d_2.e_2.a_2("albumId", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
          .b(2)
          .c(false)
          .a()
      )
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateMediaItemParams fromGenericDocument(i_2 genericDoc,
      g_2 context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.i();
    final String genericDoc_id = genericDoc.h();
    // Missing or empty properties become null.
    String mediaItemId;
    String[] mediaItemId_field = genericDoc.w("mediaItemId");
    // Only the first stored value is kept.
    if (mediaItemId_field != null && mediaItemId_field.length != 0) {
      mediaItemId = mediaItemId_field[0];
    }
    else {
      mediaItemId = null;
    }
    SetStringField title;
    i_2 title_cp = genericDoc.o("title");
    if (title_cp != null) {
      // Nested values are converted with the same context as the outer document.
      title = title_cp.D(SetStringField.class, context);
    }
    else {
      title = null;
    }
    SetBooleanNullableField starred;
    i_2 starred_cp = genericDoc.o("starred");
    if (starred_cp != null) {
      starred = starred_cp.D(SetBooleanNullableField.class, context);
    }
    else {
      starred = null;
    }
    SetStringNullableField albumId;
    i_2 albumId_cp = genericDoc.o("albumId");
    if (albumId_cp != null) {
      albumId = albumId_cp.D(SetStringNullableField.class, context);
    }
    else {
      albumId = null;
    }
    // Arguments are passed by position. The constructor's order decides where each value goes, not
    // the schema's order.
    final UpdateMediaItemParams documentClassVal = new UpdateMediaItemParams(
      genericDoc_namespace,
      genericDoc_id,
      mediaItemId,
      title,
      starred,
      albumId
    );
    return documentClassVal;
  }

  @Override
  public i_2 toGenericDocument(UpdateMediaItemParams documentClass) throws
      AppSearchException {
    final i_2.a_2 builder_mediaItemIdConversion = new i_2.a_2<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    String mediaItemId = documentClass.getMediaItemId();
    if (mediaItemId != null) {
      builder_mediaItemIdConversion.j("mediaItemId", mediaItemId);
    }
    SetStringField title = documentClass.getTitle();
    // Each wrapper is written only when it is non-null. After a round trip, an absent property and
    // a null field look the same.
    if (title != null) {
      builder_mediaItemIdConversion.g("title", i_2.e(title));
    }
    SetBooleanNullableField starred = documentClass.getStarred();
    if (starred != null) {
      builder_mediaItemIdConversion.g("starred", i_2.e(starred));
    }
    SetStringNullableField albumId = documentClass.getAlbumId();
    if (albumId != null) {
      builder_mediaItemIdConversion.g("albumId", i_2.e(albumId));
    }
    return builder_mediaItemIdConversion.a();
  }
}
