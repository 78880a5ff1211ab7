/*
 * Maps UpdatePersonalPlaylistParams to and from an AppSearch GenericDocument: a required
 * playlistId string plus optional title and itemIds values stored as nested SetStringField and
 * SetStringListField documents. getDependencyDocumentClasses names both nested classes because the
 * title and itemIds properties refer to their schemas. The two conversion methods handle each
 * nested value through the library's document-class conversion.
 */
package com.google.android.appfunctions.schema.common.v1.music;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * The generated Mapper for class {@link UpdatePersonalPlaylistParams}.
 */
public final class $$__AppSearch__UpdatePersonalPlaylistParams implements DocumentClassFactory<UpdatePersonalPlaylistParams> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.music.UpdatePersonalPlaylistParams";

  /**
   * Returns a new list on each call, holding the two classes whose schemas the nested properties
   * name.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(SetStringField.class);
    dependencyList.add(SetStringListField.class);
    return dependencyList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // playlistId has cardinality 3, AppSearch's required. The nested properties use 2, optional,
    // so each holds at most one document, and their inner fields are not indexed.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("playlistId")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("title",
        "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(/* indexNestedProperties= */ false)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("itemIds",
        "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
        .setCardinality(2)
        .setShouldIndexNestedProperties(/* indexNestedProperties= */ false)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public UpdatePersonalPlaylistParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String playlistId;
    String[] playlistIdArray = genericDoc.getPropertyStringArray("playlistId");
    // Takes the first stored id, or null when the property is absent or empty.
    if (playlistIdArray == null || playlistIdArray.length == 0) {
      playlistId = null;
    } else {
      playlistId = playlistIdArray[0];
    }
    SetStringField title;
    // An absent title document gives null, so a missing value stays distinct from one that is
    // present.
    GenericDocument titleDocument = genericDoc.getPropertyDocument("title");
    if (titleDocument == null) {
      title = null;
    } else {
      // The nested document is mapped by its own class through the shared context.
      title = titleDocument.toDocumentClass(SetStringField.class, mapperContext);
    }
    SetStringListField itemIds;
    GenericDocument itemIdsDocument = genericDoc.getPropertyDocument("itemIds");
    if (itemIdsDocument == null) {
      itemIds = null;
    } else {
      // Works the same as title, with SetStringListField as the target class.
      itemIds = itemIdsDocument.toDocumentClass(SetStringListField.class, mapperContext);
    }
    return new UpdatePersonalPlaylistParams(namespace, id, playlistId, title, itemIds);
  }

  @Override
  public GenericDocument toGenericDocument(UpdatePersonalPlaylistParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String playlistId = dataClass.getPlaylistId();
    // Null fields are left unset, so each reads back as null.
    if (playlistId != null) {
      builder.setPropertyString("playlistId", playlistId);
    }
    SetStringField title = dataClass.getTitle();
    if (title != null) {
      // The nested value is turned into its own GenericDocument before being attached under title.
      builder.setPropertyDocument("title", GenericDocument.fromDocumentClass(title));
    }
    SetStringListField itemIds = dataClass.getItemIds();
    if (itemIds != null) {
      // itemIds is stored as one nested document, not as a string array, matching its
      // single-valued schema entry.
      builder.setPropertyDocument("itemIds", GenericDocument.fromDocumentClass(itemIds));
    }
    return builder.build();
  }
}
