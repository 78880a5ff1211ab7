package com.google.android.appfunctions.schema.common.v1.video;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Helper @link DocumentClassFactory for @link com.google.android.appfunctions.schema.common.v1.video.VideoItem.
 */
public final class $$__AppSearch__VideoItem implements DocumentClassFactory<VideoItem> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.video.VideoItem";

  /**
   * Gets the list of document classes that are directly nested within the provided document.
   *
   * @return The list of document classes that are directly nested within the provided document.
   *
   * @throws AppSearchException
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Uri is the only nested class, and it backs "thumbnailUri". The schema has no other
    // document-typed property.
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    return classes;
  }

  /**
   * Gets the unique schema type that the document class represents.
   *
   * @return The unique schema type that the document class represents.
   *
   * @throws AppSearchException
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // These property names must match the keys used by both conversion methods. "categories" is
    // the only property read back as a list; the other string properties keep only their first
    // value.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("durationInSecond")
      .setCardinality(3)
      .setIndexingType(0)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("thumbnailUri", 
      "com.google.android.appfunctions.schema.common.v1.types.Uri")
      .setCardinality(3)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("thumbnailWidth")
      .setCardinality(3)
      .setIndexingType(0)
      .build())
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("thumbnailHeight")
      .setCardinality(3)
      .setIndexingType(0)
      .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("categories")
      .setCardinality(1)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("attributionText")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("transcriptId")
      .setCardinality(3)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
    .build();
  }

  /**
   * Gets SCHEMA_NAME.
   *
   * @return SCHEMA_NAME.
   */
  public String getSchemaName() {
    return SCHEMA_NAME;
  }

  /**
   * Creates a @link com.google.android.appfunctions.schema.common.v1.video.VideoItem from a @link GenericDocument.
   *
   * @param document The @link GenericDocument containing the data for a @link com.google.android.appfunctions.schema.common.v1.video.VideoItem.
   * @param context The conversion context for this document conversion. It can be used to fetch any nested documents.
   * @return A @link com.google.android.appfunctions.schema.common.v1.video.VideoItem built from @link GenericDocument.
   *
   * @throws AppSearchException
   */
  @Override
  public VideoItem fromGenericDocument(GenericDocument document, DocumentClassMappingContext context)
      throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    String[] title =  document.getPropertyStringArray("title");
    // A missing or zero-length array gives a null title, and toGenericDocument writes nothing for
    // a null title. attributionText and transcriptId below follow the same rule.
    String title_ = title != null && title.length != 0 ? title[0] : null;
    long durationInSecond = document.getPropertyLong("durationInSecond");
    GenericDocument thumbnailUriDocument = document.getPropertyDocument("thumbnailUri");
    // A missing thumbnail document leaves thumbnailUri null, matching the null check on write.
    Uri thumbnailUri = null;
    if (thumbnailUriDocument != null) {
      thumbnailUri = thumbnailUriDocument.toDocumentClass(Uri.class, context);
    }
    // The narrowing cast keeps the low 32 bits, so a stored 4294967296 becomes 0. Values written
    // from int fields through setPropertyLong widen losslessly and so round-trip unchanged.
    int thumbnailWidth = (int) document.getPropertyLong("thumbnailWidth");
    int thumbnailHeight = (int) document.getPropertyLong("thumbnailHeight");
    String[] categories =  document.getPropertyStringArray("categories");
    // The default is an immutable empty list, so callers cannot add to it.
    List<String> categories_ = Collections.emptyList();
    if (categories != null) {
      // Arrays.asList wraps the array without copying it. The list is fixed-size, so add or remove
      // throws UnsupportedOperationException.
      categories_ = Arrays.asList(categories);
    }
    String[] attributionText =  document.getPropertyStringArray("attributionText");
    String attributionText_ = attributionText != null && attributionText.length != 0 ? attributionText[0] : null;
    String[] transcriptId =  document.getPropertyStringArray("transcriptId");
    String transcriptId_ = transcriptId != null && transcriptId.length != 0 ? transcriptId[0] : null;
    return new VideoItem(namespace,id,title_,durationInSecond,thumbnailUri,thumbnailWidth,thumbnailHeight,categories_,attributionText_,transcriptId_);
  }

  /**
   * Creates a @link GenericDocument from a @link com.google.android.appfunctions.schema.common.v1.video.VideoItem.
   *
   * @param dataClass The @link com.google.android.appfunctions.schema.common.v1.video.VideoItem which represents the document.
   * @return A @link GenericDocument built from @link com.google.android.appfunctions.schema.common.v1.video.VideoItem.
   *
   * @throws AppSearchException
   */
  @Override
  public GenericDocument toGenericDocument(VideoItem dataClass) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    String title_ = dataClass.getTitle();
    if (title_ != null) {
      builder.setPropertyString("title", title_);
    }
    // durationInSecond is read and written as long, unlike width and height, which are read back
    // as int.
    builder.setPropertyLong("durationInSecond", dataClass.getDurationInSecond());
    Uri thumbnailUri = dataClass.getThumbnailUri();
    if (thumbnailUri != null) {
      builder.setPropertyDocument("thumbnailUri", GenericDocument.fromDocumentClass(thumbnailUri));
    }
    builder.setPropertyLong("thumbnailWidth", dataClass.getThumbnailWidth());
    builder.setPropertyLong("thumbnailHeight", dataClass.getThumbnailHeight());
    List<String> categories = dataClass.getCategories();
    if (categories != null) {
      // toArray with a zero-length array allocates a String[] sized to the list. An empty list
      // therefore writes a zero-length array, while a null list writes no property.
      builder.setPropertyString("categories", categories.toArray(new String[0]));
    }
    String attributionText_ = dataClass.getAttributionText();
    if (attributionText_ != null) {
      builder.setPropertyString("attributionText", attributionText_);
    }
    String transcriptId_ = dataClass.getTranscriptId();
    if (transcriptId_ != null) {
      builder.setPropertyString("transcriptId", transcriptId_);
    }
    return builder.build();
  }
}
