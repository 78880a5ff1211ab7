package com.google.android.appfunctions.schema.common.v1.photos;

import androidx.appsearch.exceptions.AppSearchException;

import com.google.android.appfunctions.schema.common.v1.types.Uri;

import java.util.ArrayList;
import java.util.List;

import v.d_2;
import v.e_2;
import v.g_2;
import v.i_2;

/**
 * The media item may be given by id, by Uri, or both. This code reads and writes each one
 * independently and requires neither.
 */
public final class $$__AppSearch__SetMediaItemFilterParams implements e_2<SetMediaItemFilterParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.SetMediaItemFilterParams";

    public d_2 getSchema() throws AppSearchException {
        return new d_2.c_2(SCHEMA_NAME)
            .a(new d_2.j_2.a_2("mediaItemId")
                .b(2)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .a(new d_2.e_2.a_2("mediaItemUri", "com.google.android.appfunctions.schema.common.v1.types.Uri")
                .b(2)
                .c(false)
                .a())
            .a(new d_2.j_2.a_2("filter")
                .b(3)
                .e(0)
                .c(0)
                .d(0)
                .a())
            .b();
    }

    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        // This Uri comes from the schema types package, not android.net.Uri, and the mediaItemUri
        // property refers to it by name.
        list.add(Uri.class);
        return list;
    }

    @Override
    public SetMediaItemFilterParams fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] mediaItemIdArray = genericDoc.w("mediaItemId");
        String mediaItemId = mediaItemIdArray == null || mediaItemIdArray.length == 0 ? null : mediaItemIdArray[0];
        // This is a single nested document, so only null is checked. It is converted with the
        // registry passed in.
        i_2 mediaItemUriArray = genericDoc.o("mediaItemUri");
        Uri mediaItemUri = mediaItemUriArray == null ? null : mediaItemUriArray.D(
                Uri.class, documentClassFactoryRegistry);
        String[] filterArray = genericDoc.w("filter");
        String filter = filterArray == null || filterArray.length == 0 ? null : filterArray[0];
        // mediaItemId and filter are both Strings, so their order in this call decides which field
        // gets which value.
        return new SetMediaItemFilterParams(namespace, id, mediaItemId, mediaItemUri, filter);
    }

    @Override
    public i_2 toGenericDocument(SetMediaItemFilterParams dataClass) throws
            AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String mediaItemId = dataClass.getMediaItemId();
        if (mediaItemId != null) {
            builder.j("mediaItemId", mediaItemId);
        }
        Uri mediaItemUri = dataClass.getMediaItemUri();
        if (mediaItemUri != null) {
            // A null mediaItemUri is omitted and comes back as null on read.
            builder.g("mediaItemUri", i_2.e(mediaItemUri));
        }
        String filter = dataClass.getFilter();
        if (filter != null) {
            builder.j("filter", filter);
        }
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
