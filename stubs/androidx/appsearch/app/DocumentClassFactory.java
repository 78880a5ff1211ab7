// Stands in for AndroidX AppSearch's androidx.appsearch.app.DocumentClassFactory (not served): the interface of the
// generated $$__AppSearch__<Class> factories that map a document class to and from a GenericDocument.
package androidx.appsearch.app;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.List;

public interface DocumentClassFactory<T> {
    String getSchemaName();

    AppSearchSchema getSchema() throws AppSearchException;

    List<Class<?>> getDependencyDocumentClasses() throws AppSearchException;

    GenericDocument toGenericDocument(T document) throws AppSearchException;

    T fromGenericDocument(GenericDocument genericDoc, DocumentClassMappingContext mappingContext)
            throws AppSearchException;
}
