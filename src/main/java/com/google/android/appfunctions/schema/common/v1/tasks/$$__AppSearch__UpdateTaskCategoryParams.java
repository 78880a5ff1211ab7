package com.google.android.appfunctions.schema.common.v1.tasks;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.SetStringField;
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField;

import java.util.ArrayList;
import java.util.List;

import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.AppSearchSchema;
import androidx.appsearch.app.DocumentClassFactory;
import androidx.appsearch.app.DocumentClassMappingContext;

public final class $$__AppSearch__UpdateTaskCategoryParams implements DocumentClassFactory<UpdateTaskCategoryParams> {
  /** Schema name of $$__AppSearch__UpdateTaskCategoryParams.java */
  public static final String SCHEMA_NAME =
      "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskCategoryParams";

  /** Returns the Document class dependencies of $$__AppSearch__UpdateTaskCategoryParams.java */
  public List<java.lang.Class<?>> getDependencyDocumentClasses() throws AppSearchException {
    // Each class listed here matches a type name given to a DocumentPropertyConfig in getSchema.
    // Adding a nested property without adding its class here leaves the schema naming a type that
    // may not be registered.
    List<java.lang.Class<?>> result = new ArrayList<>();
    result.add(SetStringField.class);
    result.add(SetStringListField.class);
    return result;
  }

  /** Creates the AppSearch Schema for $$__AppSearch__UpdateTaskCategoryParams.java */
  public AppSearchSchema getSchema() throws AppSearchException {
    // taskCategoryId is required (cardinality 3) and unindexed. title and taskIds are optional
    // (cardinality 2) single nested documents, and because setShouldIndexNestedProperties is false
    // their inner properties are not indexed into this document.
    return new AppSearchSchema.Builder("com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskCategoryParams")
        .addProperty(new AppSearchSchema.StringPropertyConfig.Builder("taskCategoryId")
            .setCardinality(3)
            .setIndexingType(0)
            .setTokenizerType(0)
            .setJoinableValueType(0)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("title", "com.google.android.appfunctions.schema.common.v1.types.SetStringField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .addProperty(new AppSearchSchema.DocumentPropertyConfig.Builder("taskIds", "com.google.android.appfunctions.schema.common.v1.types.SetStringListField")
            .setCardinality(2)
            .setShouldIndexNestedProperties(false)
            .build())
        .build();
  }

  /** Returns the schema name of $$__AppSearch__UpdateTaskCategoryParams.java */
  public String getSchemaName() {
    return "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskCategoryParams";
  }

  /** Converts a appsearch.GenericDocument into a UpdateTaskCategoryParams. */
  @Override
  public UpdateTaskCategoryParams fromGenericDocument(GenericDocument genericDoc,
      DocumentClassMappingContext factoryRegistry) throws AppSearchException {
    String namespace = genericDoc.getNamespace();
    String id = genericDoc.getId();
    String taskCategoryId;
    String[] taskCategoryIdCopy = genericDoc.getPropertyStringArray("taskCategoryId");
    // A missing or empty taskCategoryId reads as null despite the required cardinality, and extra
    // values past the first are dropped.
    if (taskCategoryIdCopy != null && taskCategoryIdCopy.length != 0) {
      taskCategoryId = taskCategoryIdCopy[0];
    } else {
      taskCategoryId = null;
    }
    SetStringField title;
    GenericDocument titleCopy = genericDoc.getPropertyDocument("title");
    // A null wrapper means the property was absent. It stays distinct from a wrapper that is
    // present, whatever that wrapper holds, so callers can tell the two cases apart after
    // conversion.
    if (titleCopy != null) {
      // factoryRegistry is passed on so the nested conversion can reach the factory for
      // SetStringField.
      title = titleCopy.toDocumentClass(SetStringField.class, factoryRegistry);
    } else {
      title = null;
    }
    SetStringListField taskIds;
    GenericDocument taskIdsCopy = genericDoc.getPropertyDocument("taskIds");
    if (taskIdsCopy != null) {
      taskIds = taskIdsCopy.toDocumentClass(SetStringListField.class, factoryRegistry);
    } else {
      taskIds = null;
    }
    return new UpdateTaskCategoryParams(namespace, id, taskCategoryId, title, taskIds);
  }

  /** Converts a UpdateTaskCategoryParams into a appsearch.GenericDocument. */
  @Override
  public GenericDocument toGenericDocument(UpdateTaskCategoryParams dataClass)
      throws AppSearchException {
    GenericDocument.Builder builder = new GenericDocument
        .Builder<>(dataClass.getNamespace(), dataClass.getId(), "com.google.android.appfunctions.schema.common.v1.tasks.UpdateTaskCategoryParams");
    String taskCategoryIdCopy = dataClass.getTaskCategoryId();
    // Each field is written only when non-null, mirroring the reader, so a null field round-trips
    // as null because no property is stored for it.
    if(taskCategoryIdCopy != null){
        builder.setPropertyString("taskCategoryId", taskCategoryIdCopy);
    }

    SetStringField titleCopy = dataClass.getTitle();
    if(titleCopy != null){
        // fromDocumentClass converts the nested SetStringField through its own factory, so the
        // nested document's namespace, id and properties come from that object, not from this one.
        builder.setPropertyDocument("title", GenericDocument.fromDocumentClass(titleCopy));
    }

    SetStringListField taskIdsCopy = dataClass.getTaskIds();
    if(taskIdsCopy != null){
        builder.setPropertyDocument("taskIds", GenericDocument.fromDocumentClass(taskIdsCopy));
    }

    return builder.build();
  }
}
