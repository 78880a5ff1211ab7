package com.google.android.appfunctions.schema.common.v1.video;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Helper @link DocumentClassFactory for @link com.google.android.appfunctions.schema.common.v1.video.TimedText.
 */
public final class $$__AppSearch__TimedText implements DocumentClassFactory<TimedText> {
  /**
   * Transcript's "timedText" property names this exact string as its nested type, so changing it
   * breaks that reference.
   */
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.video.TimedText";

  /**
   * Gets the list of document classes that are directly nested within the provided document.
   *
   * @return The list of document classes that are directly nested within the provided document.
   *
   * @throws AppSearchException
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    return Collections.emptyList();
  }

  /**
   * Gets the unique schema type that the document class represents.
   *
   * @return The unique schema type that the document class represents.
   *
   * @throws AppSearchException
   */
  public AppSearchSchema getSchema() throws AppSearchException {
    // The property names here must match the keys read in fromGenericDocument and written in
    // toGenericDocument exactly, including "durationMills". A renamed key is stored and read as a
    // separate property.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("startTimeMillis")
      .setCardinality(3)
      .setIndexingType(0)
      .build())
    .addProperty(new AppSearchSchema.LongPropertyConfig.Builder("durationMills")
      .setCardinality(3)
      .setIndexingType(0)
      .build())
    .addProperty(new AppSearchSchema.DoublePropertyConfig.Builder("confidence")
      .setCardinality(3)
      .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("text")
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
   * Creates a @link com.google.android.appfunctions.schema.common.v1.video.TimedText from a @link GenericDocument.
   *
   * @param document The @link GenericDocument containing the data for a @link com.google.android.appfunctions.schema.common.v1.video.TimedText.
   * @param context The conversion context for this document conversion. It can be used to fetch any nested documents.
   * @return A @link com.google.android.appfunctions.schema.common.v1.video.TimedText built from @link GenericDocument.
   *
   * @throws AppSearchException
   */
  @Override
  public TimedText fromGenericDocument(GenericDocument document, DocumentClassMappingContext context)
      throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    long startTimeMillis = document.getPropertyLong("startTimeMillis");
    long durationMills = document.getPropertyLong("durationMills");
    // Confidence stays a double end to end, and nothing in this converter clamps or checks its
    // range.
    double confidence = document.getPropertyDouble("confidence");
    String[] text =  document.getPropertyStringArray("text");
    // Only the first value is kept. An absent or zero-length array gives null text, mirroring the
    // null check on write.
    String text_ = text != null && text.length != 0 ? text[0] : null;
    return new TimedText(namespace,id,startTimeMillis,durationMills,confidence,text_);
  }

  /**
   * Creates a @link GenericDocument from a @link com.google.android.appfunctions.schema.common.v1.video.TimedText.
   *
   * @param dataClass The @link com.google.android.appfunctions.schema.common.v1.video.TimedText which represents the document.
   * @return A @link GenericDocument built from @link com.google.android.appfunctions.schema.common.v1.video.TimedText.
   *
   * @throws AppSearchException
   */
  @Override
  public GenericDocument toGenericDocument(TimedText dataClass) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    // The three numeric fields are always written, so text is the only property that can be
    // missing from the document.
    builder.setPropertyLong("startTimeMillis", dataClass.getStartTimeMillis());
    builder.setPropertyLong("durationMills", dataClass.getDurationMills());
    builder.setPropertyDouble("confidence", dataClass.getConfidence());
    String text_ = dataClass.getText();
    if (text_ != null) {
      builder.setPropertyString("text", text_);
    }
    return builder.build();
  }
}
