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
 * autoStraighten and straightenDegrees are stored side by side. Nothing here chooses between them
 * when both are set.
 */
public final class $$__AppSearch__StraightenMediaItemParams implements e_2<StraightenMediaItemParams> {
    public static final String SCHEMA_NAME = "com.google.android.appfunctions.schema.common.v1.photos.StraightenMediaItemParams";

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
            .a(new d_2.b_2.a_2("autoStraighten")
                .b(2)
                .a())
            .a(new d_2.f_2.a_2("straightenDegrees")
                .b(2)
                .a())
            .b();
    }

    /**
     * The mediaItemUri property names the Uri schema type by string, so Uri.class is listed to
     * match it.
     */
    public List<Class<?>> getDependencyDocumentClasses() throws AppSearchException {
        List<Class<?>> list = new ArrayList<>();
        list.add(Uri.class);
        return list;
    }

    @Override
    public StraightenMediaItemParams fromGenericDocument(i_2 genericDoc,
            g_2 documentClassFactoryRegistry) throws
            AppSearchException {
        String namespace = genericDoc.i();
        String id = genericDoc.h();
        String[] mediaItemIdArray = genericDoc.w("mediaItemId");
        String mediaItemId = mediaItemIdArray == null || mediaItemIdArray.length == 0 ? null : mediaItemIdArray[0];
        i_2 mediaItemUriArray = genericDoc.o("mediaItemUri");
        // This is one nested document, not an array, so a null check is enough before converting
        // it.
        Uri mediaItemUri = mediaItemUriArray == null ? null : mediaItemUriArray.D(
                Uri.class, documentClassFactoryRegistry);
        boolean[] autoStraightenArray = genericDoc.m("autoStraighten");
        Boolean autoStraighten = autoStraightenArray == null || autoStraightenArray.length == 0 ? null : autoStraightenArray[0];
        double[] straightenDegreesArray = genericDoc.r("straightenDegrees");
        // If the angle is missing or empty it stays null instead of becoming 0.0, and values after
        // the first are ignored.
        Double straightenDegrees = straightenDegreesArray == null || straightenDegreesArray.length == 0 ? null : straightenDegreesArray[0];
        return new StraightenMediaItemParams(namespace, id, mediaItemId, mediaItemUri, autoStraighten, straightenDegrees);
    }

    @Override
    public i_2 toGenericDocument(StraightenMediaItemParams dataClass) throws
            AppSearchException {
        i_2.a_2 builder = new i_2.a_2<>(dataClass.getNamespace(),
                dataClass.getId(), getSchemaName());
        String mediaItemId = dataClass.getMediaItemId();
        if (mediaItemId != null) {
            builder.j("mediaItemId", mediaItemId);
        }
        Uri mediaItemUri = dataClass.getMediaItemUri();
        if (mediaItemUri != null) {
            builder.g("mediaItemUri", i_2.e(mediaItemUri));
        }
        Boolean autoStraighten = dataClass.getAutoStraighten();
        if (autoStraighten != null) {
            // The null check has to come first, because unboxing a null Boolean throws
            // NullPointerException.
            builder.e("autoStraighten", new boolean[]{autoStraighten});
        }
        Double straightenDegrees = dataClass.getStraightenDegrees();
        if (straightenDegrees != null) {
            // Writes exactly one double. The same null check guards the Double unboxing.
            builder.h("straightenDegrees", new double[]{straightenDegrees});
        }
        return builder.a();
    }

    public String getSchemaName() {
        return SCHEMA_NAME;
    }
}
