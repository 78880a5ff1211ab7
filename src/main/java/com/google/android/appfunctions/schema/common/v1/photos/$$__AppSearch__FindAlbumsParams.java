package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import java.util.Collections;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

public final class $$__AppSearch__FindAlbumsParams implements e_2<FindAlbumsParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.FindAlbumsParams";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.j_2.a_2("query")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.h_2.a_2("maxCount")
                .b(3)
                .c(0)
                .a())
            .b();
    }

    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        return Collections.emptyList();
    }

    @Override
    public FindAlbumsParams fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] queryArray = genericDoc.w("query");
        String query = queryArray == null || queryArray.length == 0 ? null : queryArray[0];
        // The value is read as a long and narrowed to int, so anything outside the int range loses
        // its high bits.
        int maxCount = (int) genericDoc.s("maxCount");
        return new FindAlbumsParams(namespace, id, query, maxCount);
    }

    @Override
    public i_2 toGenericDocument(FindAlbumsParams dataClass) throws
            AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String query = dataClass.getQuery();
        if (query != null) {
            builder.j("query", query);
        }
        // maxCount is a primitive int, so it is always written, 0 included. Unlike the string
        // field, it has no null case.
        builder.i("maxCount", dataClass.getMaxCount());
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
