/*
 * Converts UpdateAlbumParams objects to and from AppSearch GenericDocuments and defines the schema
 * they follow. The schema has a required albumId string and an optional title, which is stored as
 * a nested SetStringField document. getDependencyDocumentClasses lists SetStringField so that its
 * schema can be set up along with this one. fromGenericDocument and toGenericDocument both keep
 * the document's namespace and id unchanged. A field that is null is left out when writing and
 * reads back as null, so it survives a round trip.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__UpdateAlbumParams implements DocumentClassFactory<UpdateAlbumParams> {
  /**
   * Type name passed to getSchema and stamped on every document that toGenericDocument builds; it
   * must match the type in stored documents for them to map to this class.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.UpdateAlbumParams";

  /**
   * Builds a new list on each call; SetStringField is listed because the title property nests a
   * document of that type.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(SetStringField.class);
    return deps;
  }

  /**
   * albumId uses cardinality 3, the library's required value, with tokenizer, indexing and
   * joinable types 0, so it is stored but not tokenized, indexed or joinable. title uses
   * cardinality 2 (optional), and the inner properties of its SetStringField document are not
   * indexed.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // One config per stored property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("albumId")
          .setCardinality(3)
          .setTokenizerType(0)
          .setIndexingType(0)
          .setJoinableValueType(0)
          .build()
      )
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      )
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateAlbumParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    // Namespace and id are passed through unchanged, so toGenericDocument can rebuild a document
    // with the same key.
    final String genericDoc_namespace = genericDoc.getNamespace();
    final String genericDoc_id = genericDoc.getId();
    // Missing or empty properties become null.
    String albumId;
    String[] albumId_field = genericDoc.getPropertyStringArray("albumId");
    if (albumId_field != null && albumId_field.length != 0) {
      // Only the first value is kept, so a stored array such as ["a1", "a2"] gives "a1".
      albumId = albumId_field[0];
    }
    else {
      albumId = null;
    }
    SetStringField title;
    GenericDocument title_cp = genericDoc.getPropertyDocument("title");
    if (title_cp != null) {
      // The nested document is decoded as SetStringField using the same mapping context this
      // method received.
      title = title_cp.toDocumentClass(SetStringField.class, context);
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
  public GenericDocument toGenericDocument(UpdateAlbumParams documentClass) throws
      AppSearchException {
    // The builder starts from the object's namespace and id with SCHEMA_NAME as its type; each
    // property below is added only when its getter returns non-null.
    final GenericDocument.Builder builder_albumIdConversion = new GenericDocument.Builder<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    String albumId = documentClass.getAlbumId();
    if (albumId != null) {
      builder_albumIdConversion.setPropertyString("albumId", albumId);
    }
    SetStringField title = documentClass.getTitle();
    if (title != null) {
      builder_albumIdConversion.setPropertyDocument("title", GenericDocument.fromDocumentClass(title));
    }
    return builder_albumIdConversion.build();
  }
}
