/*
 * Converts UpdateMediaItemParams between object form and an AppSearch GenericDocument, and
 * supplies the schema both directions rely on. The schema has one required string, mediaItemId,
 * and three optional nested documents: title, starred and albumId, each of a wrapper type from the
 * types package. getDependencyDocumentClasses names those three types so their schemas can be set
 * along with this one. The property names written in getSchema must match the names read and
 * written in the two conversion methods. If a name differs, the value is silently lost and reads
 * back as null.
 */
package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

public final class $$__AppSearch__UpdateMediaItemParams implements DocumentClassFactory<UpdateMediaItemParams> {
  /**
   * Type name used by getSchema, getSchemaName and every document built in toGenericDocument.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.UpdateMediaItemParams";

  /**
   * Each class here backs one document property in getSchema: SetStringField for title,
   * SetBooleanNullableField for starred and SetStringNullableField for albumId.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> deps = new ArrayList<>();
    deps.add(SetStringField.class);
    deps.add(SetBooleanNullableField.class);
    deps.add(SetStringNullableField.class);
    return deps;
  }

  /**
   * mediaItemId has cardinality 3 (required) and tokenizer, indexing and joinable types 0, so it
   * is kept as a plain unsearchable string. The three nested properties have cardinality 2
   * (optional), and their inner properties are not indexed.
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // One config per stored property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(
        new AppSearchSchema.StringPropertyConfig.Builder("mediaItemId")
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
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("starred", "com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      )
      .addProperty(
        new AppSearchSchema.DocumentPropertyConfig.Builder("albumId", "com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField")
          .setCardinality(2)
          .setShouldIndexNestedProperties(false)
          .build()
      )
      .build();
  }

  /**
   * Returns the same constant that getSchema and toGenericDocument use, so all three agree on the
   * type name.
   */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdateMediaItemParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext context) throws AppSearchException {
    final String genericDoc_namespace = genericDoc.getNamespace();
    final String genericDoc_id = genericDoc.getId();
    // Missing or empty properties become null.
    String mediaItemId;
    String[] mediaItemId_field = genericDoc.getPropertyStringArray("mediaItemId");
    if (mediaItemId_field != null && mediaItemId_field.length != 0) {
      // Only element 0 is used; a stored ["m1", "m2"] yields "m1".
      mediaItemId = mediaItemId_field[0];
    }
    else {
      mediaItemId = null;
    }
    SetStringField title;
    GenericDocument title_cp = genericDoc.getPropertyDocument("title");
    if (title_cp != null) {
      // Decoded through the same mapping context; without a stored title document the field stays
      // null.
      title = title_cp.toDocumentClass(SetStringField.class, context);
    }
    else {
      title = null;
    }
    SetBooleanNullableField starred;
    GenericDocument starred_cp = genericDoc.getPropertyDocument("starred");
    if (starred_cp != null) {
      // Null means no starred document was stored. A present document is decoded by
      // SetBooleanNullableField's own mapping, so an unset starred and a stored one remain
      // distinct.
      starred = starred_cp.toDocumentClass(SetBooleanNullableField.class, context);
    }
    else {
      starred = null;
    }
    SetStringNullableField albumId;
    GenericDocument albumId_cp = genericDoc.getPropertyDocument("albumId");
    if (albumId_cp != null) {
      // Here albumId is a nested SetStringNullableField document, not a plain string as in
      // UpdateAlbumParams, so it is read with getPropertyDocument.
      albumId = albumId_cp.toDocumentClass(SetStringNullableField.class, context);
    }
    else {
      albumId = null;
    }
    // Arguments follow the constructor's order: namespace, id, then the properties in schema
    // order.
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
  public GenericDocument toGenericDocument(UpdateMediaItemParams documentClass) throws
      AppSearchException {
    // One builder collects every property; namespace, id and SCHEMA_NAME fix the document's key
    // and type before any property is added.
    final GenericDocument.Builder builder_mediaItemIdConversion = new GenericDocument.Builder<>(documentClass.getNamespace(),documentClass.getId(), SCHEMA_NAME);
    String mediaItemId = documentClass.getMediaItemId();
    if (mediaItemId != null) {
      builder_mediaItemIdConversion.setPropertyString("mediaItemId", mediaItemId);
    }
    SetStringField title = documentClass.getTitle();
    if (title != null) {
      builder_mediaItemIdConversion.setPropertyDocument("title", GenericDocument.fromDocumentClass(title));
    }
    SetBooleanNullableField starred = documentClass.getStarred();
    if (starred != null) {
      builder_mediaItemIdConversion.setPropertyDocument("starred", GenericDocument.fromDocumentClass(starred));
    }
    SetStringNullableField albumId = documentClass.getAlbumId();
    if (albumId != null) {
      // albumId is written as a nested document to match its DocumentPropertyConfig in getSchema;
      // writing it with setPropertyString would not match that config.
      builder_mediaItemIdConversion.setPropertyDocument("albumId", GenericDocument.fromDocumentClass(albumId));
    }
    return builder_mediaItemIdConversion.build();
  }
}
