package com.google.android.appfunctions.schema.common.v1.video;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.DocumentClassFactory;

/**
 * Helper @link DocumentClassFactory for @link com.google.android.appfunctions.schema.common.v1.video.Transcript.
 */
public final class $$__AppSearch__Transcript implements DocumentClassFactory<Transcript> {
  public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.video.Transcript";

  /**
   * Gets the list of document classes that are directly nested within the provided document.
   *
   * @return The list of document classes that are directly nested within the provided document.
   *
   * @throws AppSearchException
   */
  public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // These are the classes behind the two document-typed properties: Uri for "content" and
    // TimedText for "timedText". Any new nested property needs its class listed here too.
    List<Class<?>> classes = new ArrayList<>();
    classes.add(Uri.class);
    classes.add(TimedText.class);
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
    // The nested type string for "timedText" must stay equal to
    // $$__AppSearch__TimedText.SCHEMA_NAME, or the nested entries no longer match that schema.
    return new AppSearchSchema.Builder(SCHEMA_NAME)
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("content", 
      "com.google.android.appfunctions.schema.common.v1.types.Uri")
      .setCardinality(2)
      .setShouldIndexNestedProperties(false)
      .build())
    .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("text")
      .setCardinality(2)
      .setTokenizerType(0)
      .setIndexingType(0)
      .setJoinableValueType(0)
      .build())
    .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("timedText", 
      "com.google.android.appfunctions.schema.common.v1.video.TimedText")
      .setCardinality(1)
      .setShouldIndexNestedProperties(false)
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
   * Creates a @link com.google.android.appfunctions.schema.common.v1.video.Transcript from a @link GenericDocument.
   *
   * @param document The @link GenericDocument containing the data for a @link com.google.android.appfunctions.schema.common.v1.video.Transcript.
   * @param context The conversion context for this document conversion. It can be used to fetch any nested documents.
   * @return A @link com.google.android.appfunctions.schema.common.v1.video.Transcript built from @link GenericDocument.
   *
   * @throws AppSearchException
   */
  @Override
  public Transcript fromGenericDocument(GenericDocument document, DocumentClassMappingContext context)
      throws AppSearchException {
    String namespace = document.getNamespace();
    String id = document.getId();
    GenericDocument contentDocument = document.getPropertyDocument("content");
    Uri content = null;
    // A missing "content" document leaves content null rather than failing the conversion.
    if (contentDocument != null) {
      content = contentDocument.toDocumentClass(Uri.class, context);
    }
    String[] text =  document.getPropertyStringArray("text");
    String text_ = text != null && text.length != 0 ? text[0] : null;
    GenericDocument[] timedTextDocuments = document.getPropertyDocumentArray("timedText");
    // With no "timedText" documents the result is an empty list, never null. So a null list passed
    // to toGenericDocument reads back here as empty.
    List<TimedText> timedText = Collections.emptyList();
    if (timedTextDocuments != null) {
      timedText = new ArrayList<>(timedTextDocuments.length);
      // Entries are converted in array order, so the list keeps the order in which they were
      // written.
      for (int i = 0; i < timedTextDocuments.length; i++) {
        timedText.add(timedTextDocuments[i].toDocumentClass(TimedText.class, context));
      }
    }
    return new Transcript(namespace,id,content,text_,timedText);
  }

  /**
   * Creates a @link GenericDocument from a @link com.google.android.appfunctions.schema.common.v1.video.Transcript.
   *
   * @param dataClass The @link com.google.android.appfunctions.schema.common.v1.video.Transcript which represents the document.
   * @return A @link GenericDocument built from @link com.google.android.appfunctions.schema.common.v1.video.Transcript.
   *
   * @throws AppSearchException
   */
  @Override
  public GenericDocument toGenericDocument(Transcript dataClass) throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument.Builder<>(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
    Uri content = dataClass.getContent();
    if (content != null) {
      builder.setPropertyDocument("content", GenericDocument.fromDocumentClass(content));
    }
    String text_ = dataClass.getText();
    if (text_ != null) {
      builder.setPropertyString("text", text_);
    }
    List<TimedText> timedText = dataClass.getTimedText();
    // A null list writes no property at all, while an empty list writes a zero-length array.
    if (timedText != null) {
      GenericDocument[] timedTextConverted = new GenericDocument[timedText.size()];
      // The index follows the list's iteration order, so each entry keeps its position in the
      // array.
      int i = 0;
      for (TimedText timedTextEntry : timedText) {
        timedTextConverted[i++] = GenericDocument.fromDocumentClass(timedTextEntry);
      }
      builder.setPropertyDocument("timedText", timedTextConverted);
    }
    return builder.build();
  }
}
