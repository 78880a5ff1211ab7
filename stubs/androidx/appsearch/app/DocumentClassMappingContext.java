// Stands in for AndroidX AppSearch's androidx.appsearch.app.DocumentClassMappingContext (not served): what a
// generated factory hands on when it reads nested documents. The callers only pass it along.
package androidx.appsearch.app;

public final class DocumentClassMappingContext {
    public DocumentClassMappingContext() {
    }
}
