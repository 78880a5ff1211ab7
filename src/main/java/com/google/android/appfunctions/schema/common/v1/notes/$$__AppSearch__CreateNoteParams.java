/*
 * Converts CreateNoteParams to AppSearch GenericDocuments and back. Four string properties (title,
 * content, folderId and externalId) are each written only when non-null and read back as their
 * first stored value, or null. attachments is a list of nested Attachment documents, converted
 * element by element in list order in both directions. An unset attachments property reads back as
 * an empty list, so a null list becomes an empty list after a round trip. Attachment is reported
 * as a dependency because this schema refers to its type by name.
 */
package com.google.android.appfunctions.schema.common.v1.notes;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Attachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;
import androidx.appsearch.app.GenericDocument;

/**
 * Converts {@link CreateNoteParams} to and from generic AppSearch documents.
 */
public final class $$__AppSearch__CreateNoteParams implements DocumentClassFactory<CreateNoteParams> {
    /**
     * Type name used by getSchema and by every document toGenericDocument builds.
     */
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.notes.CreateNoteParams";

    @Override
    public String getSchemaName() {
        return SCHEMA_NAME;
    }

    @Override
    public AppSearchSchema getSchema() throws AppSearchException {
        // title has a different cardinality code from the other strings, but toGenericDocument
        // still skips it when it is null, like the rest. attachments names the Attachment schema
        // and does not index its nested properties.
        return new AppSearchSchema.Builder(SCHEMA_NAME)
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("title").setCardinality(3).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("content").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("attachments", "com.google.android.appfunctions.schema.common.v1.types.Attachment").setCardinality(1).setShouldIndexNestedProperties(false).build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("folderId").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("externalId").setCardinality(2).setTokenizerType(0).setIndexingType(0).setJoinableValueType(0).build())
            .build();
    }

    @Override
    public CreateNoteParams fromGenericDocument(GenericDocument document,
            DocumentClassMappingContext context) throws AppSearchException {
        String namespace = document.getNamespace();
        String id = document.getId();
        // A null or empty array for any of these strings becomes a null field in the constructor
        // call; only element 0 is used.
        String[] title = document.getPropertyStringArray("title");
        String[] content = document.getPropertyStringArray("content");
        // The immutable empty list is the value when the document has no attachments property.
        List<Attachment> attachments = Collections.emptyList();
        GenericDocument[] documents = document.getPropertyDocumentArray("attachments");
        if (documents != null) {
            attachments = new ArrayList<>(documents.length);
            for (int i = 0; i < documents.length; i++) {
                // Nested documents are converted with the caller's mapping context, so
                // attachments[k] comes from documents[k].
                attachments.add(documents[i].toDocumentClass(Attachment.class, context));
            }
        }
        String[] folderId = document.getPropertyStringArray("folderId");
        String[] externalId = document.getPropertyStringArray("externalId");
        return new CreateNoteParams(
                /* namespace= */ namespace,
                /* id= */ id,
                /* title= */ title != null && title.length != 0 ? title[0] : null,
                /* content= */ content != null && content.length != 0 ? content[0] : null,
                /* attachments= */ attachments,
                /* folderId= */ folderId != null && folderId.length != 0 ? folderId[0] : null,
                /* externalId= */ externalId != null && externalId.length != 0 ? externalId[0] : null
        );
    }

    @Override
    public GenericDocument toGenericDocument(CreateNoteParams dataClass)
            throws AppSearchException {
        // Namespace and id are taken from the object, so reading the document back reproduces
        // them.
        GenericDocument.Builder builder = new GenericDocument.Builder(dataClass.getNamespace(), dataClass.getId(), SCHEMA_NAME);
        String title = dataClass.getTitle();
        if (title != null) {
            builder.setPropertyString("title", title);
        }
        String content = dataClass.getContent();
        if (content != null) {
            builder.setPropertyString("content", content);
        }
        List<Attachment> attachments = dataClass.getAttachments();
        // A null list writes nothing; an empty list writes a zero-length document array.
        if (attachments != null) {
            // Sized to the list so that i, which advances in iteration order, fills every slot
            // exactly once.
            GenericDocument[] data = new GenericDocument[attachments.size()];
            int i = 0;
            for (Attachment item : attachments) {
                data[i] = GenericDocument.fromDocumentClass(item);
                i++;
            }
            builder.setPropertyDocument("attachments", data);
        }
        // folderId and externalId follow the same rule as title and content: null means the
        // property is omitted.
        String folderId = dataClass.getFolderId();
        if (folderId != null) {
            builder.setPropertyString("folderId", folderId);
        }
        String externalId = dataClass.getExternalId();
        if (externalId != null) {
            builder.setPropertyString("externalId", externalId);
        }
        return builder.build();
    }

    @Override
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        // Attachment is the only nested type; listing it lets its schema be set up with this one.
        List<Class<?>> deps = new ArrayList<>();
        deps.add(Attachment.class);
        return deps;
    }
}
