package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * Converts UpdateAlbumParams to and from a stored document. Each property key must be spelled the
 * same in the schema, the reader and the writer.
 */
public final class $$__AppSearch__UpdateAlbumParams implements e_2<UpdateAlbumParams> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.UpdateAlbumParams";

  /**
   * Lists the class of each nested document property. title is read as a SetStringField, so that
   * class must stay listed here.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(SetStringField.class);
    return deps;
  }

  public d_2 getSchema() throws AppSearchException {
    // One config per stored property.
    return new d_2.c_2(SCHEMA_NAME)
      .a(
        new d_2.j_2.a_2("albumId")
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
      .b();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateAlbumParams fromGenericDocument(i_2 genericDoc,
      g_2 context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.i();
    final String genericDoc_id = genericDoc.h();
    // Missing or empty properties become null.
    String albumId;
    String[] albumId_field = genericDoc.w("albumId");
    // Only the first stored value is kept; any further values are dropped.
    if (albumId_field != null && albumId_field.length != 0) {
      albumId = albumId_field[0];
    }
    else {
      albumId = null;
    }
    SetStringField title;
    i_2 title_cp = genericDoc.o("title");
    if (title_cp != null) {
      title = title_cp.D(SetStringField.class, context);
    }
    else {
      title = null;
    }
    final UpdateAlbumParams documentClassVal = new UpdateAlbumParams(
      genericDoc_namespace,
      genericDoc_id,
      albumId,
      title
    );
    return documentClassVal;
  }

  @Override
  public i_2 toGenericDocument(UpdateAlbumParams documentClass) throws
      AppSearchException {
    // Namespace and id are carried over unchanged, so a document read back keeps the same
    // identity.
    final i_2.a_2 builder_albumIdConversion = new i_2.a_2<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    String albumId = documentClass.getAlbumId();
    // A null field is left out rather than stored, and reads back as null.
    if (albumId != null) {
      builder_albumIdConversion.j("albumId", albumId);
    }
    SetStringField title = documentClass.getTitle();
    if (title != null) {
      builder_albumIdConversion.g("title", i_2.e(title));
    }
    return builder_albumIdConversion.a();
  }
}
