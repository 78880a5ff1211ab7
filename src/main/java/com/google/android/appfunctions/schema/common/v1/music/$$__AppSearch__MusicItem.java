/*
 * Maps MusicItem to and from an AppSearch GenericDocument and supplies its schema of nine
 * properties: strings, string lists, one long, and nested Uri and Date documents.
 * getDependencyDocumentClasses names Uri and Date because the deeplink, thumbnail and publishDate
 * properties refer to their schemas. fromGenericDocument and toGenericDocument handle each
 * property in the same order and under the same name. Single values map between absent and null,
 * lists map absent to an empty list, and nested values are converted through the document-class
 * mapping in both directions.
 */
package com.google.android.appfunctions.schema.common.v1.music;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Date;
import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

/**
 * The generated Mapper for class {@link MusicItem}.
 */
public final class $$__AppSearch__MusicItem implements DocumentClassFactory<MusicItem> {
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.music.MusicItem";

  /**
   * Uri appears once even though two properties use it, because the list names classes, not
   * properties.
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    List<Class<?>> dependencyList = new ArrayList<>();
    dependencyList.add(Uri.class);
    dependencyList.add(Date.class);
    return dependencyList;
  }

  public AppSearchSchema getSchema() throws AppSearchException {
    // Only type has cardinality 3, AppSearch's required; the lists use 1 for repeated and the rest
    // use 2 for optional. The type 0 settings leave every string and the long unindexed, and the
    // nested Uri and Date fields are not indexed.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("type")
        .setCardinality(3)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("deeplink",
        "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(2)
        .setShouldIndexNestedProperties(/* indexNestedProperties= */ false)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("artistNames")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("publishDate",
        "com.google.android.appfunctions.schema.common.v1.types.Date")
        .setCardinality(2)
        .setShouldIndexNestedProperties(/* indexNestedProperties= */ false)
        .build())
      .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("lengthInSeconds")
        .setCardinality(2)
        .setIndexingType(0)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("description")
        .setCardinality(2)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("thumbnail",
        "com.google.android.appfunctions.schema.common.v1.types.Uri")
        .setCardinality(2)
        .setShouldIndexNestedProperties(/* indexNestedProperties= */ false)
        .build())
      .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("childMusicItemIds")
        .setCardinality(1)
        .setIndexingType(0)
        .setTokenizerType(0)
        .setJoinableValueType(0)
        .build())
      .build();
  }

  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  @Override
  public MusicItem fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext mapperContext) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String type;
    String[] typeArray = genericDoc.getPropertyStringArray("type");
    if (typeArray == null || typeArray.length == 0) {
      type = null;
    } else {
      type = typeArray[0];
    }
    Uri deeplink;
    // getPropertyDocument returns the first nested document or null. Null stays null; otherwise
    // the document is mapped to a Uri through the shared context.
    GenericDocument deeplinkDocument = genericDoc.getPropertyDocument("deeplink");
    if (deeplinkDocument == null) {
      deeplink = null;
    } else {
      deeplink = deeplinkDocument.toDocumentClass(Uri.class, mapperContext);
    }
    String title;
    String[] titleArray = genericDoc.getPropertyStringArray("title");
    if (titleArray == null || titleArray.length == 0) {
      title = null;
    } else {
      title = titleArray[0];
    }
    List<String> artistNames;
    String[] artistNamesConverted = genericDoc.getPropertyStringArray("artistNames");
    // A missing artist list gives an immutable empty list instead of null.
    if (artistNamesConverted == null) {
      artistNames = Collections.emptyList();
    } else {
      artistNames = Arrays.asList(artistNamesConverted);
    }
    Date publishDate;
    GenericDocument publishDateDocument = genericDoc.getPropertyDocument("publishDate");
    if (publishDateDocument == null) {
      publishDate = null;
    } else {
      publishDate = publishDateDocument.toDocumentClass(Date.class, mapperContext);
    }
    Long lengthInSeconds;
    // Reading the array rather than calling getPropertyLong keeps a missing length distinct from
    // 0: absent gives null, and [245] gives 245 boxed as a Long.
    long[] lengthInSecondsArray = genericDoc.getPropertyLongArray("lengthInSeconds");
    if (lengthInSecondsArray == null || lengthInSecondsArray.length == 0) {
      lengthInSeconds = null;
    } else {
      lengthInSeconds = lengthInSecondsArray[0];
    }
    String description;
    String[] descriptionArray = genericDoc.getPropertyStringArray("description");
    if (descriptionArray == null || descriptionArray.length == 0) {
      description = null;
    } else {
      description = descriptionArray[0];
    }
    Uri thumbnail;
    GenericDocument thumbnailDocument = genericDoc.getPropertyDocument("thumbnail");
    // The thumbnail uses the same Uri mapping as deeplink.
    if (thumbnailDocument == null) {
      thumbnail = null;
    } else {
      thumbnail = thumbnailDocument.toDocumentClass(Uri.class, mapperContext);
    }
    List<String> childMusicItemIds;
    String[] childMusicItemIdsConverted = genericDoc.getPropertyStringArray("childMusicItemIds");
    if (childMusicItemIdsConverted == null) {
      childMusicItemIds = Collections.emptyList();
    } else {
      // Arrays.asList wraps the array without copying, giving a fixed-size list.
      childMusicItemIds = Arrays.asList(childMusicItemIdsConverted);
    }
    // Arguments are passed by position, so swapping two String values such as title and
    // description would compile but mix them up.
    return new MusicItem(namespace, id, type, deeplink, title, artistNames, publishDate, lengthInSeconds, description, thumbnail, childMusicItemIds);
  }

  @Override
  public GenericDocument toGenericDocument(MusicItem dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String type = dataClass.getType();
    if (type != null) {
      builder.setPropertyString("type", type);
    }
    Uri deeplink = dataClass.getDeeplink();
    if (deeplink != null) {
      // fromDocumentClass converts the nested Uri with its own mapping, so the stored document
      // carries the Uri schema type.
      builder.setPropertyDocument("deeplink", GenericDocument.fromDocumentClass(deeplink));
    }
    String title = dataClass.getTitle();
    if (title != null) {
      builder.setPropertyString("title", title);
    }
    List<String> artistNames = dataClass.getArtistNames();
    if (artistNames != null) {
      String[] artistNamesConverted = artistNames.toArray(new String[0]);
      builder.setPropertyString("artistNames", artistNamesConverted);
    }
    Date publishDate = dataClass.getPublishDate();
    if (publishDate != null) {
      // publishDate is written as a nested Date document only when present, matching the null
      // read-back in fromGenericDocument.
      builder.setPropertyDocument("publishDate", GenericDocument.fromDocumentClass(publishDate));
    }
    Long lengthInSeconds = dataClass.getLengthInSeconds();
    if (lengthInSeconds != null) {
      // Unboxing happens only after the null check, so a missing length is left unset instead of
      // throwing.
      builder.setPropertyLong("lengthInSeconds", lengthInSeconds);
    }
    String description = dataClass.getDescription();
    if (description != null) {
      builder.setPropertyString("description", description);
    }
    Uri thumbnail = dataClass.getThumbnail();
    if (thumbnail != null) {
      builder.setPropertyDocument("thumbnail", GenericDocument.fromDocumentClass(thumbnail));
    }
    List<String> childMusicItemIds = dataClass.getChildMusicItemIds();
    if (childMusicItemIds != null) {
      // A null list is skipped; an empty list becomes a zero-length array.
      String[] childMusicItemIdsConverted = childMusicItemIds.toArray(new String[0]);
      builder.setPropertyString("childMusicItemIds", childMusicItemIdsConverted);
    }
    return builder.build();
  }
}
