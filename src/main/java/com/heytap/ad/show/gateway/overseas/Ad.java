/*
 * Holds one ad entry as an immutable proto3 message and converts it to and from the protobuf wire
 * format with the Wire library. Callers fill an Ad.Builder, whose build() runs the Ad constructor;
 * the constructor rejects null strings and freezes the lists and the map. AdAdapter, shared
 * through the static ADAPTER, sizes, writes (forward or in reverse), reads and redacts messages,
 * and hands nested entries to MatData.ADAPTER and TrackData.ADAPTER. Fields equal to their proto3
 * default are skipped on write. Tags the adapter does not know are kept as unknown fields, so a
 * decode followed by an encode carries them through unchanged.
 */
package com.heytap.ad.show.gateway.overseas;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

/**
 * The message is immutable once built: every field is final, and changes go through newBuilder()
 * and a fresh build(). The two type parameters tie this message to its own Builder, which is what
 * Message.newBuilder() and the adapter's redact rely on.
 */
public final class Ad extends Message<Ad, Ad.Builder> {
    /**
     * The constructor passes this adapter to Message, and Wire resolves annotation strings of the
     * form Class#ADAPTER, like the ones on the fields below, to static fields such as this one. It
     * is created during class initialisation, so it already exists before any Ad is constructed.
     */
    public static final ProtoAdapter<Ad> ADAPTER = new AdAdapter();
    private static final long serialVersionUID = 0L;
    /**
     * The pattern for every scalar field: tag is the protobuf field number used on the wire, and
     * OMIT_IDENTITY marks a proto3 field whose default ("" for strings, 0 for numbers, false for
     * booleans) is not written. That matches the skips in AdAdapter. Changing a tag number makes
     * already-encoded bytes decode into the wrong field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 1)
    public final String id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 2)
    public final String typeCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 3)
    public final String styleCode;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 4)
    public final String title;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 5)
    public final String subTitle;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 6)
    public final String targetUrl;
    /**
     * REPEATED: each MatData element is written as its own tag-7 record, and decode appends the
     * records in the order they arrive, so list order survives a round trip.
     */
    @WireField(adapter = "com.heytap.ad.show.gateway.overseas.MatData#ADAPTER", label = WireField.Label.REPEATED, tag = 7)
    public final List<MatData> mats;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 8)
    public final String btnText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 9)
    public final String dplUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 10)
    public final String edlUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 11)
    public final String instantUrl;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 12)
    public final String videoUrl;
    /**
     * A UINT32 value is held in a signed Java int, so wire values above Integer.MAX_VALUE read
     * back as negatives; for example, 4294967295 decodes as -1. A negative int written here costs
     * 5 bytes after the key.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, tag = 13)
    public final int videoDuration;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 14)
    public final String pkg;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, tag = 15)
    public final int appSize;
    @WireField(adapter = "com.heytap.ad.show.gateway.overseas.TrackData#ADAPTER", label = WireField.Label.REPEATED, tag = 16)
    public final List<TrackData> tracks;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 17)
    public final String traceId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 18)
    public final String channel;
    /**
     * adLogo is the only singular field whose default is null rather than a value. The constructor
     * does not reject null here, and the adapter writes tag 19 only when it is non-null.
     */
    @WireField(adapter = "com.heytap.ad.show.gateway.overseas.MatData#ADAPTER", label = WireField.Label.OMIT_IDENTITY, tag = 19)
    public final MatData adLogo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 20)
    public final String adText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 21)
    public final String adDesc;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, tag = 22)
    public final int bizType;
    /**
     * INT64 values go out as plain varints, so a negative showFlag such as -1 takes 10 bytes after
     * its key, while small positives take 1 byte.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, tag = 23)
    public final long showFlag;
    /**
     * A map field carries no label. Its keyAdapter and adapter are both STRING, and on the wire
     * each entry becomes its own tag-24 record built by AdAdapter.getMapAdapter().
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final Map<String, String> ext;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 25)
    public final String transparent;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, tag = 26)
    public final int storeType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, tag = 27)
    public final long ecpm;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 28)
    public final String adm;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.OMIT_IDENTITY, tag = 29)
    public final int admSource;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 30)
    public final String placementId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 31)
    public final String moreBtnText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 32)
    public final String adMarkup;
    /**
     * As an INT32, a negative value is sign-extended to 64 bits on the wire, so isBrandAd = -1
     * costs 10 bytes after the key; values 0 through 127 cost at most 1 byte, and 0 itself is not
     * written.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, tag = 33)
    public final int isBrandAd;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, tag = 34)
    public final long beginTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, tag = 35)
    public final long endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, tag = 36)
    public final int globalSpec;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.OMIT_IDENTITY, tag = 37)
    public final int countDown;
    /**
     * Only true is ever written for this BOOL field, because false is its proto3 default and is
     * omitted.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, tag = 38)
    public final boolean offlineShow;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 39)
    public final String skipText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 40)
    public final String onelinkUrl;
    /**
     * Tag 41 is past 15, so its key is 41 << 3 | 2 = 330, which needs a two-byte varint. Each
     * country string costs two key bytes plus a length prefix plus its UTF-8 bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 41)
    public final List<String> countryList;

    /**
     * byteString holds the unknown fields gathered by the builder or by decode. Fields are checked
     * in tag order, and the first null string aborts construction; for example, new
     * Builder().title(null).build() throws IllegalArgumentException with the message
     * "builder.title == null", and no Ad is created.
     */
    public Ad(Builder builder, ByteString byteString) {
        super(ADAPTER, byteString);
        if (builder.id == null) {
            throw new IllegalArgumentException("builder.id == null");
        }
        this.id = builder.id;
        if (builder.typeCode == null) {
            throw new IllegalArgumentException("builder.typeCode == null");
        }
        this.typeCode = builder.typeCode;
        if (builder.styleCode == null) {
            throw new IllegalArgumentException("builder.styleCode == null");
        }
        this.styleCode = builder.styleCode;
        if (builder.title == null) {
            throw new IllegalArgumentException("builder.title == null");
        }
        this.title = builder.title;
        if (builder.subTitle == null) {
            throw new IllegalArgumentException("builder.subTitle == null");
        }
        this.subTitle = builder.subTitle;
        if (builder.targetUrl == null) {
            throw new IllegalArgumentException("builder.targetUrl == null");
        }
        this.targetUrl = builder.targetUrl;
        // Lists and the map are not null-checked like the strings. They go through Wire's
        // Internal.immutableCopyOf, which gives the message an unmodifiable list of its own, so
        // later edits to the builder's list do not reach this Ad.
        this.mats = Internal.immutableCopyOf("mats", builder.mats);
        if (builder.btnText == null) {
            throw new IllegalArgumentException("builder.btnText == null");
        }
        this.btnText = builder.btnText;
        if (builder.dplUrl == null) {
            throw new IllegalArgumentException("builder.dplUrl == null");
        }
        this.dplUrl = builder.dplUrl;
        if (builder.edlUrl == null) {
            throw new IllegalArgumentException("builder.edlUrl == null");
        }
        this.edlUrl = builder.edlUrl;
        if (builder.instantUrl == null) {
            throw new IllegalArgumentException("builder.instantUrl == null");
        }
        this.instantUrl = builder.instantUrl;
        if (builder.videoUrl == null) {
            throw new IllegalArgumentException("builder.videoUrl == null");
        }
        this.videoUrl = builder.videoUrl;
        // Primitive fields are copied without checks, so any int or long is accepted, including
        // negatives for the UINT32 fields.
        this.videoDuration = builder.videoDuration;
        if (builder.pkg == null) {
            throw new IllegalArgumentException("builder.pkg == null");
        }
        this.pkg = builder.pkg;
        this.appSize = builder.appSize;
        this.tracks = Internal.immutableCopyOf("tracks", builder.tracks);
        if (builder.traceId == null) {
            throw new IllegalArgumentException("builder.traceId == null");
        }
        this.traceId = builder.traceId;
        if (builder.channel == null) {
            throw new IllegalArgumentException("builder.channel == null");
        }
        this.channel = builder.channel;
        // No null check: a built Ad may have a null adLogo, and equals, hashCode, toString and the
        // adapter all handle that case.
        this.adLogo = builder.adLogo;
        if (builder.adText == null) {
            throw new IllegalArgumentException("builder.adText == null");
        }
        this.adText = builder.adText;
        if (builder.adDesc == null) {
            throw new IllegalArgumentException("builder.adDesc == null");
        }
        this.adDesc = builder.adDesc;
        this.bizType = builder.bizType;
        this.showFlag = builder.showFlag;
        // The ext map gets the same immutable treatment as the lists; its keys and values were
        // already checked non-null when set through the builder's ext(Map) setter.
        this.ext = Internal.immutableCopyOf("ext", builder.ext);
        if (builder.transparent == null) {
            throw new IllegalArgumentException("builder.transparent == null");
        }
        this.transparent = builder.transparent;
        this.storeType = builder.storeType;
        this.ecpm = builder.ecpm;
        if (builder.adm == null) {
            throw new IllegalArgumentException("builder.adm == null");
        }
        this.adm = builder.adm;
        this.admSource = builder.admSource;
        if (builder.placementId == null) {
            throw new IllegalArgumentException("builder.placementId == null");
        }
        this.placementId = builder.placementId;
        if (builder.moreBtnText == null) {
            throw new IllegalArgumentException("builder.moreBtnText == null");
        }
        this.moreBtnText = builder.moreBtnText;
        if (builder.adMarkup == null) {
            throw new IllegalArgumentException("builder.adMarkup == null");
        }
        this.adMarkup = builder.adMarkup;
        this.isBrandAd = builder.isBrandAd;
        this.beginTime = builder.beginTime;
        this.endTime = builder.endTime;
        this.globalSpec = builder.globalSpec;
        this.countDown = builder.countDown;
        this.offlineShow = builder.offlineShow;
        if (builder.skipText == null) {
            throw new IllegalArgumentException("builder.skipText == null");
        }
        this.skipText = builder.skipText;
        if (builder.onelinkUrl == null) {
            throw new IllegalArgumentException("builder.onelinkUrl == null");
        }
        this.onelinkUrl = builder.onelinkUrl;
        this.countryList = Internal.immutableCopyOf("countryList", builder.countryList);
    }

    /**
     * Two Ads are equal only when their unknown fields and every declared field match. The
     * reference check is a shortcut, and instanceof returns false for null.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Ad)) {
            return false;
        }
        Ad ad = (Ad) obj;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unrecognised bytes are unequal. Primitives are boxed only to fit
        // Internal.equals, and adLogo may be null on either side.
        if (unknownFields().equals(ad.unknownFields()) && Internal.equals(this.id, ad.id) && Internal.equals(this.typeCode, ad.typeCode) && Internal.equals(this.styleCode, ad.styleCode) && Internal.equals(this.title, ad.title) && Internal.equals(this.subTitle, ad.subTitle) && Internal.equals(this.targetUrl, ad.targetUrl) && this.mats.equals(ad.mats) && Internal.equals(this.btnText, ad.btnText) && Internal.equals(this.dplUrl, ad.dplUrl) && Internal.equals(this.edlUrl, ad.edlUrl) && Internal.equals(this.instantUrl, ad.instantUrl) && Internal.equals(this.videoUrl, ad.videoUrl) && Internal.equals(Integer.valueOf(this.videoDuration), Integer.valueOf(ad.videoDuration)) && Internal.equals(this.pkg, ad.pkg) && Internal.equals(Integer.valueOf(this.appSize), Integer.valueOf(ad.appSize)) && this.tracks.equals(ad.tracks) && Internal.equals(this.traceId, ad.traceId) && Internal.equals(this.channel, ad.channel) && Internal.equals(this.adLogo, ad.adLogo) && Internal.equals(this.adText, ad.adText) && Internal.equals(this.adDesc, ad.adDesc) && Internal.equals(Integer.valueOf(this.bizType), Integer.valueOf(ad.bizType)) && Internal.equals(Long.valueOf(this.showFlag), Long.valueOf(ad.showFlag)) && this.ext.equals(ad.ext) && Internal.equals(this.transparent, ad.transparent) && Internal.equals(Integer.valueOf(this.storeType), Integer.valueOf(ad.storeType)) && Internal.equals(Long.valueOf(this.ecpm), Long.valueOf(ad.ecpm)) && Internal.equals(this.adm, ad.adm) && Internal.equals(Integer.valueOf(this.admSource), Integer.valueOf(ad.admSource)) && Internal.equals(this.placementId, ad.placementId) && Internal.equals(this.moreBtnText, ad.moreBtnText) && Internal.equals(this.adMarkup, ad.adMarkup) && Internal.equals(Integer.valueOf(this.isBrandAd), Integer.valueOf(ad.isBrandAd)) && Internal.equals(Long.valueOf(this.beginTime), Long.valueOf(ad.beginTime)) && Internal.equals(Long.valueOf(this.endTime), Long.valueOf(ad.endTime)) && Internal.equals(Integer.valueOf(this.globalSpec), Integer.valueOf(ad.globalSpec)) && Internal.equals(Integer.valueOf(this.countDown), Integer.valueOf(ad.countDown)) && Internal.equals(Boolean.valueOf(this.offlineShow), Boolean.valueOf(ad.offlineShow)) && Internal.equals(this.skipText, ad.skipText) && Internal.equals(this.onelinkUrl, ad.onelinkUrl) && this.countryList.equals(ad.countryList)) {
            return true;
        }
        return false;
    }

    /**
     * The result is cached in the hashCode field inherited from Message, with 0 meaning "not yet
     * computed". A message whose computed hash really is 0 is simply recomputed on every call. The
     * set of fields mixed in must stay the same as the set compared in equals, or equal messages
     * could hash differently.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            i = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash; int
            // overflow just wraps around. For example, with an id of "a" (hash 97) and
            // unknown-field hash h, i becomes h * 37 + 97 before typeCode is mixed in.
            i = i * 37 + (this.id != null ? this.id.hashCode() : 0);
            i = i * 37 + (this.typeCode != null ? this.typeCode.hashCode() : 0);
            i = i * 37 + (this.styleCode != null ? this.styleCode.hashCode() : 0);
            i = i * 37 + (this.title != null ? this.title.hashCode() : 0);
            i = i * 37 + (this.subTitle != null ? this.subTitle.hashCode() : 0);
            i = i * 37 + (this.targetUrl != null ? this.targetUrl.hashCode() : 0);
            i = i * 37 + this.mats.hashCode();
            i = i * 37 + (this.btnText != null ? this.btnText.hashCode() : 0);
            i = i * 37 + (this.dplUrl != null ? this.dplUrl.hashCode() : 0);
            i = i * 37 + (this.edlUrl != null ? this.edlUrl.hashCode() : 0);
            i = i * 37 + (this.instantUrl != null ? this.instantUrl.hashCode() : 0);
            i = i * 37 + (this.videoUrl != null ? this.videoUrl.hashCode() : 0);
            i = i * 37 + Integer.hashCode(this.videoDuration);
            i = i * 37 + (this.pkg != null ? this.pkg.hashCode() : 0);
            i = i * 37 + Integer.hashCode(this.appSize);
            i = i * 37 + this.tracks.hashCode();
            i = i * 37 + (this.traceId != null ? this.traceId.hashCode() : 0);
            i = i * 37 + (this.channel != null ? this.channel.hashCode() : 0);
            i = i * 37 + (this.adLogo != null ? this.adLogo.hashCode() : 0);
            i = i * 37 + (this.adText != null ? this.adText.hashCode() : 0);
            i = i * 37 + (this.adDesc != null ? this.adDesc.hashCode() : 0);
            i = i * 37 + Integer.hashCode(this.bizType);
            i = i * 37 + Long.hashCode(this.showFlag);
            i = i * 37 + this.ext.hashCode();
            i = i * 37 + (this.transparent != null ? this.transparent.hashCode() : 0);
            i = i * 37 + Integer.hashCode(this.storeType);
            i = i * 37 + Long.hashCode(this.ecpm);
            i = i * 37 + (this.adm != null ? this.adm.hashCode() : 0);
            i = i * 37 + Integer.hashCode(this.admSource);
            i = i * 37 + (this.placementId != null ? this.placementId.hashCode() : 0);
            i = i * 37 + (this.moreBtnText != null ? this.moreBtnText.hashCode() : 0);
            i = i * 37 + (this.adMarkup != null ? this.adMarkup.hashCode() : 0);
            i = i * 37 + Integer.hashCode(this.isBrandAd);
            i = i * 37 + Long.hashCode(this.beginTime);
            i = i * 37 + Long.hashCode(this.endTime);
            i = i * 37 + Integer.hashCode(this.globalSpec);
            i = i * 37 + Integer.hashCode(this.countDown);
            i = i * 37 + Boolean.hashCode(this.offlineShow);
            i = i * 37 + (this.skipText != null ? this.skipText.hashCode() : 0);
            i = i * 37 + (this.onelinkUrl != null ? this.onelinkUrl.hashCode() : 0);
            i = i * 37 + this.countryList.hashCode();
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Every piece is appended with a leading ", ", and the first two characters are swapped for
     * "Ad{" at the end. That avoids tracking whether a separator is needed.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The constructor rejects null strings, so in a built Ad these checks always pass, and
        // each string field is printed even when it is "".
        if (this.id != null) {
            sb.append(", id=");
            sb.append(Internal.sanitize(this.id));
        }
        if (this.typeCode != null) {
            sb.append(", typeCode=");
            sb.append(Internal.sanitize(this.typeCode));
        }
        if (this.styleCode != null) {
            sb.append(", styleCode=");
            sb.append(Internal.sanitize(this.styleCode));
        }
        if (this.title != null) {
            sb.append(", title=");
            sb.append(Internal.sanitize(this.title));
        }
        if (this.subTitle != null) {
            sb.append(", subTitle=");
            sb.append(Internal.sanitize(this.subTitle));
        }
        if (this.targetUrl != null) {
            sb.append(", targetUrl=");
            sb.append(Internal.sanitize(this.targetUrl));
        }
        // Lists and the map are printed only when non-empty. MatData and TrackData elements rely
        // on their own toString, while countryList is passed through Internal.sanitize further
        // down.
        if (!this.mats.isEmpty()) {
            sb.append(", mats=");
            sb.append(this.mats);
        }
        if (this.btnText != null) {
            sb.append(", btnText=");
            sb.append(Internal.sanitize(this.btnText));
        }
        if (this.dplUrl != null) {
            sb.append(", dplUrl=");
            sb.append(Internal.sanitize(this.dplUrl));
        }
        if (this.edlUrl != null) {
            sb.append(", edlUrl=");
            sb.append(Internal.sanitize(this.edlUrl));
        }
        if (this.instantUrl != null) {
            sb.append(", instantUrl=");
            sb.append(Internal.sanitize(this.instantUrl));
        }
        if (this.videoUrl != null) {
            sb.append(", videoUrl=");
            sb.append(Internal.sanitize(this.videoUrl));
        }
        // Numeric and boolean fields are always printed, including their 0 or false defaults.
        sb.append(", videoDuration=");
        sb.append(this.videoDuration);
        if (this.pkg != null) {
            sb.append(", pkg=");
            sb.append(Internal.sanitize(this.pkg));
        }
        sb.append(", appSize=");
        sb.append(this.appSize);
        if (!this.tracks.isEmpty()) {
            sb.append(", tracks=");
            sb.append(this.tracks);
        }
        if (this.traceId != null) {
            sb.append(", traceId=");
            sb.append(Internal.sanitize(this.traceId));
        }
        if (this.channel != null) {
            sb.append(", channel=");
            sb.append(Internal.sanitize(this.channel));
        }
        if (this.adLogo != null) {
            sb.append(", adLogo=");
            sb.append(this.adLogo);
        }
        if (this.adText != null) {
            sb.append(", adText=");
            sb.append(Internal.sanitize(this.adText));
        }
        if (this.adDesc != null) {
            sb.append(", adDesc=");
            sb.append(Internal.sanitize(this.adDesc));
        }
        sb.append(", bizType=");
        sb.append(this.bizType);
        sb.append(", showFlag=");
        sb.append(this.showFlag);
        if (!this.ext.isEmpty()) {
            sb.append(", ext=");
            sb.append(this.ext);
        }
        if (this.transparent != null) {
            sb.append(", transparent=");
            sb.append(Internal.sanitize(this.transparent));
        }
        sb.append(", storeType=");
        sb.append(this.storeType);
        sb.append(", ecpm=");
        sb.append(this.ecpm);
        if (this.adm != null) {
            sb.append(", adm=");
            sb.append(Internal.sanitize(this.adm));
        }
        sb.append(", admSource=");
        sb.append(this.admSource);
        if (this.placementId != null) {
            sb.append(", placementId=");
            sb.append(Internal.sanitize(this.placementId));
        }
        if (this.moreBtnText != null) {
            sb.append(", moreBtnText=");
            sb.append(Internal.sanitize(this.moreBtnText));
        }
        if (this.adMarkup != null) {
            sb.append(", adMarkup=");
            sb.append(Internal.sanitize(this.adMarkup));
        }
        sb.append(", isBrandAd=");
        sb.append(this.isBrandAd);
        sb.append(", beginTime=");
        sb.append(this.beginTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", globalSpec=");
        sb.append(this.globalSpec);
        sb.append(", countDown=");
        sb.append(this.countDown);
        sb.append(", offlineShow=");
        sb.append(this.offlineShow);
        if (this.skipText != null) {
            sb.append(", skipText=");
            sb.append(Internal.sanitize(this.skipText));
        }
        if (this.onelinkUrl != null) {
            sb.append(", onelinkUrl=");
            sb.append(Internal.sanitize(this.onelinkUrl));
        }
        if (!this.countryList.isEmpty()) {
            sb.append(", countryList=");
            sb.append(Internal.sanitize(this.countryList));
        }
        // Because id is never null, the buffer always starts with ", id=", so replacing characters
        // 0–2 turns it into "Ad{id=". For example, ", id=x, typeCode=y…" becomes "Ad{id=x,
        // typeCode=y…}" after the closing brace is added.
        StringBuilder replace = sb.replace(0, 2, "Ad{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Produces a builder preloaded with this message's values, so a caller can change a few fields
     * and build a new Ad while this one stays untouched.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.typeCode = this.typeCode;
        builder.styleCode = this.styleCode;
        builder.title = this.title;
        builder.subTitle = this.subTitle;
        builder.targetUrl = this.targetUrl;
        // Internal.copyOf hands the builder a mutable list of its own. Calls such as
        // builder.mats.add() or redactElements can then change it without touching this message's
        // unmodifiable list.
        builder.mats = Internal.copyOf(this.mats);
        builder.btnText = this.btnText;
        builder.dplUrl = this.dplUrl;
        builder.edlUrl = this.edlUrl;
        builder.instantUrl = this.instantUrl;
        builder.videoUrl = this.videoUrl;
        builder.videoDuration = this.videoDuration;
        builder.pkg = this.pkg;
        builder.appSize = this.appSize;
        builder.tracks = Internal.copyOf(this.tracks);
        builder.traceId = this.traceId;
        builder.channel = this.channel;
        builder.adLogo = this.adLogo;
        builder.adText = this.adText;
        builder.adDesc = this.adDesc;
        builder.bizType = this.bizType;
        builder.showFlag = this.showFlag;
        builder.ext = Internal.copyOf(this.ext);
        builder.transparent = this.transparent;
        builder.storeType = this.storeType;
        builder.ecpm = this.ecpm;
        builder.adm = this.adm;
        builder.admSource = this.admSource;
        builder.placementId = this.placementId;
        builder.moreBtnText = this.moreBtnText;
        builder.adMarkup = this.adMarkup;
        builder.isBrandAd = this.isBrandAd;
        builder.beginTime = this.beginTime;
        builder.endTime = this.endTime;
        builder.globalSpec = this.globalSpec;
        builder.countDown = this.countDown;
        builder.offlineShow = this.offlineShow;
        builder.skipText = this.skipText;
        builder.onelinkUrl = this.onelinkUrl;
        builder.countryList = Internal.copyOf(this.countryList);
        // Carrying the unknown fields over means a rebuilt message still encodes the bytes this
        // one was decoded with.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * A single instance is shared through Ad.ADAPTER. encodedSize, both encode overloads and
     * decode must all agree on tags, types and default-skipping, or written bytes would not read
     * back the same.
     */
    public static final class AdAdapter extends ProtoAdapter<Ad> {
        /**
         * This field caches the STRING-to-STRING map adapter built on first use by
         * getMapAdapter().
         */
        public ProtoAdapter<Map<String, String>> mapAdapter;

        public AdAdapter() {
            // LENGTH_DELIMITED means an Ad nested in another message is written as a
            // length-prefixed byte block. The type URL is the name used when an Ad is packed into
            // a google.protobuf.Any, and PROTO_3 selects proto3 default handling.
            super(FieldEncoding.LENGTH_DELIMITED, Ad.class, "type.googleapis.com/overseas.Ad", Syntax.PROTO_3, null, "mix_ad_response.proto");
        }

        /**
         * The adapter is created lazily on the first call and stored in mapAdapter. encodedSize,
         * both encode methods and decode all use this method to reach it.
         */
        public final ProtoAdapter<Map<String, String>> getMapAdapter() {
            ProtoAdapter<Map<String, String>> protoAdapter = this.mapAdapter;
            if (protoAdapter != null) {
                return protoAdapter;
            }
            ProtoAdapter<Map<String, String>> newMapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
            this.mapAdapter = newMapAdapter;
            return newMapAdapter;
        }

        /**
         * Returns the exact byte count encode will write. A parent writer uses it as this
         * message's length prefix, so any field added to encode must be added here too. As a
         * worked case, id "abc" contributes 5 bytes: a 1-byte key, a 1-byte length and 3 data
         * bytes.
         */
        public int encodedSize(Ad ad) {
            int i = 0;
            int encodedSizeWithTag = (Objects.equals(ad.id, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, ad.id)) + (Objects.equals(ad.typeCode, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, ad.typeCode)) + (Objects.equals(ad.styleCode, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(3, ad.styleCode)) + (Objects.equals(ad.title, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(4, ad.title)) + (Objects.equals(ad.subTitle, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(5, ad.subTitle));
            if (!Objects.equals(ad.targetUrl, "")) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(6, ad.targetUrl);
            }
            // The repeated and map adapters return 0 for an empty list or map, so those terms need
            // no default check. Fields from tag 16 up need 2-byte keys; for example, channel "ab"
            // at tag 18 costs 2 + 1 + 2 = 5 bytes.
            int encodedSizeWithTag2 = encodedSizeWithTag + i + MatData.ADAPTER.asRepeated().encodedSizeWithTag(7, ad.mats) + (Objects.equals(ad.btnText, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(8, ad.btnText)) + (Objects.equals(ad.dplUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(9, ad.dplUrl)) + (Objects.equals(ad.edlUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(10, ad.edlUrl)) + (Objects.equals(ad.instantUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(11, ad.instantUrl)) + (Objects.equals(ad.videoUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(12, ad.videoUrl)) + (Objects.equals(Integer.valueOf(ad.videoDuration), 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(13, Integer.valueOf(ad.videoDuration))) + (Objects.equals(ad.pkg, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(14, ad.pkg)) + (Objects.equals(Integer.valueOf(ad.appSize), 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(15, Integer.valueOf(ad.appSize))) + TrackData.ADAPTER.asRepeated().encodedSizeWithTag(16, ad.tracks) + (Objects.equals(ad.traceId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(17, ad.traceId)) + (Objects.equals(ad.channel, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(18, ad.channel)) + (Objects.equals(ad.adLogo, null) ? 0 : MatData.ADAPTER.encodedSizeWithTag(19, ad.adLogo)) + (Objects.equals(ad.adText, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(20, ad.adText)) + (Objects.equals(ad.adDesc, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(21, ad.adDesc)) + (Objects.equals(Integer.valueOf(ad.bizType), 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(22, Integer.valueOf(ad.bizType))) + (Objects.equals(Long.valueOf(ad.showFlag), 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(23, Long.valueOf(ad.showFlag))) + getMapAdapter().encodedSizeWithTag(24, ad.ext) + (Objects.equals(ad.transparent, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(25, ad.transparent)) + (Objects.equals(Integer.valueOf(ad.storeType), 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(26, Integer.valueOf(ad.storeType))) + (Objects.equals(Long.valueOf(ad.ecpm), 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(27, Long.valueOf(ad.ecpm))) + (Objects.equals(ad.adm, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(28, ad.adm)) + (Objects.equals(Integer.valueOf(ad.admSource), 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(29, Integer.valueOf(ad.admSource))) + (Objects.equals(ad.placementId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(30, ad.placementId)) + (Objects.equals(ad.moreBtnText, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(31, ad.moreBtnText)) + (Objects.equals(ad.adMarkup, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(32, ad.adMarkup)) + (Objects.equals(Integer.valueOf(ad.isBrandAd), 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(33, Integer.valueOf(ad.isBrandAd))) + (Objects.equals(Long.valueOf(ad.beginTime), 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(34, Long.valueOf(ad.beginTime))) + (Objects.equals(Long.valueOf(ad.endTime), 0L) ? 0 : ProtoAdapter.INT64.encodedSizeWithTag(35, Long.valueOf(ad.endTime))) + (Objects.equals(Integer.valueOf(ad.globalSpec), 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(36, Integer.valueOf(ad.globalSpec))) + (Objects.equals(Integer.valueOf(ad.countDown), 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(37, Integer.valueOf(ad.countDown))) + (Objects.equals(Boolean.valueOf(ad.offlineShow), false) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(38, Boolean.valueOf(ad.offlineShow))) + (Objects.equals(ad.skipText, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(39, ad.skipText));
            // Unknown fields are counted by their raw byte length, because encode copies them out
            // verbatim after the known fields.
            return encodedSizeWithTag2 + (Objects.equals(ad.onelinkUrl, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(40, ad.onelinkUrl)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(41, ad.countryList) + ad.unknownFields().size();
        }

        /**
         * Writes known fields in ascending tag order, leaving out any field equal to its proto3
         * default, then appends the unknown fields. A fresh Builder's build() therefore encodes to
         * zero bytes.
         */
        public void encode(ProtoWriter protoWriter, Ad ad) throws IOException {
            if (!Objects.equals(ad.id, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, ad.id);
            }
            if (!Objects.equals(ad.typeCode, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, ad.typeCode);
            }
            if (!Objects.equals(ad.styleCode, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, ad.styleCode);
            }
            if (!Objects.equals(ad.title, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, ad.title);
            }
            if (!Objects.equals(ad.subTitle, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, ad.subTitle);
            }
            if (!Objects.equals(ad.targetUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, ad.targetUrl);
            }
            // The repeated adapter writes one tag-7 record per element and nothing at all for an
            // empty list.
            MatData.ADAPTER.asRepeated().encodeWithTag(protoWriter, 7, ad.mats);
            if (!Objects.equals(ad.btnText, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, ad.btnText);
            }
            if (!Objects.equals(ad.dplUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, ad.dplUrl);
            }
            if (!Objects.equals(ad.edlUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 10, ad.edlUrl);
            }
            if (!Objects.equals(ad.instantUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, ad.instantUrl);
            }
            if (!Objects.equals(ad.videoUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, ad.videoUrl);
            }
            if (!Objects.equals(Integer.valueOf(ad.videoDuration), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 13, Integer.valueOf(ad.videoDuration));
            }
            if (!Objects.equals(ad.pkg, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, ad.pkg);
            }
            if (!Objects.equals(Integer.valueOf(ad.appSize), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 15, Integer.valueOf(ad.appSize));
            }
            TrackData.ADAPTER.asRepeated().encodeWithTag(protoWriter, 16, ad.tracks);
            if (!Objects.equals(ad.traceId, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 17, ad.traceId);
            }
            if (!Objects.equals(ad.channel, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, ad.channel);
            }
            if (!Objects.equals(ad.adLogo, null)) {
                MatData.ADAPTER.encodeWithTag(protoWriter, 19, ad.adLogo);
            }
            if (!Objects.equals(ad.adText, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 20, ad.adText);
            }
            if (!Objects.equals(ad.adDesc, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 21, ad.adDesc);
            }
            if (!Objects.equals(Integer.valueOf(ad.bizType), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 22, Integer.valueOf(ad.bizType));
            }
            if (!Objects.equals(Long.valueOf(ad.showFlag), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 23, Long.valueOf(ad.showFlag));
            }
            // Each map entry becomes its own tag-24 record, holding the key and value as a small
            // nested message; an empty map writes nothing.
            getMapAdapter().encodeWithTag(protoWriter, 24, ad.ext);
            if (!Objects.equals(ad.transparent, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, ad.transparent);
            }
            if (!Objects.equals(Integer.valueOf(ad.storeType), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 26, Integer.valueOf(ad.storeType));
            }
            if (!Objects.equals(Long.valueOf(ad.ecpm), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 27, Long.valueOf(ad.ecpm));
            }
            if (!Objects.equals(ad.adm, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 28, ad.adm);
            }
            if (!Objects.equals(Integer.valueOf(ad.admSource), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(protoWriter, 29, Integer.valueOf(ad.admSource));
            }
            if (!Objects.equals(ad.placementId, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 30, ad.placementId);
            }
            if (!Objects.equals(ad.moreBtnText, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 31, ad.moreBtnText);
            }
            if (!Objects.equals(ad.adMarkup, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 32, ad.adMarkup);
            }
            if (!Objects.equals(Integer.valueOf(ad.isBrandAd), 0)) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 33, Integer.valueOf(ad.isBrandAd));
            }
            if (!Objects.equals(Long.valueOf(ad.beginTime), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 34, Long.valueOf(ad.beginTime));
            }
            if (!Objects.equals(Long.valueOf(ad.endTime), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(protoWriter, 35, Long.valueOf(ad.endTime));
            }
            if (!Objects.equals(Integer.valueOf(ad.globalSpec), 0)) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 36, Integer.valueOf(ad.globalSpec));
            }
            if (!Objects.equals(Integer.valueOf(ad.countDown), 0)) {
                ProtoAdapter.INT32.encodeWithTag(protoWriter, 37, Integer.valueOf(ad.countDown));
            }
            if (!Objects.equals(Boolean.valueOf(ad.offlineShow), false)) {
                ProtoAdapter.BOOL.encodeWithTag(protoWriter, 38, Boolean.valueOf(ad.offlineShow));
            }
            if (!Objects.equals(ad.skipText, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 39, ad.skipText);
            }
            if (!Objects.equals(ad.onelinkUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(protoWriter, 40, ad.onelinkUrl);
            }
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 41, ad.countryList);
            // Unknown fields go last, as the raw bytes captured at decode time, so tags this
            // adapter does not know are preserved in place of being dropped.
            protoWriter.writeBytes(ad.unknownFields());
        }

        /**
         * ReverseProtoWriter fills its output from the end toward the start. The fields are
         * therefore visited in exactly the reverse of the forward method's order: unknown fields
         * first and tag 1 last, which yields the same byte layout the forward encode produces.
         */
        public void encode(ReverseProtoWriter reverseProtoWriter, Ad ad) throws IOException {
            // Written first here because, in reverse, the first write ends up at the tail of the
            // message.
            reverseProtoWriter.writeBytes(ad.unknownFields());
            ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 41, ad.countryList);
            if (!Objects.equals(ad.onelinkUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 40, ad.onelinkUrl);
            }
            if (!Objects.equals(ad.skipText, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 39, ad.skipText);
            }
            if (!Objects.equals(Boolean.valueOf(ad.offlineShow), false)) {
                ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 38, Boolean.valueOf(ad.offlineShow));
            }
            if (!Objects.equals(Integer.valueOf(ad.countDown), 0)) {
                ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 37, Integer.valueOf(ad.countDown));
            }
            if (!Objects.equals(Integer.valueOf(ad.globalSpec), 0)) {
                ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 36, Integer.valueOf(ad.globalSpec));
            }
            if (!Objects.equals(Long.valueOf(ad.endTime), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 35, Long.valueOf(ad.endTime));
            }
            if (!Objects.equals(Long.valueOf(ad.beginTime), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 34, Long.valueOf(ad.beginTime));
            }
            if (!Objects.equals(Integer.valueOf(ad.isBrandAd), 0)) {
                ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 33, Integer.valueOf(ad.isBrandAd));
            }
            if (!Objects.equals(ad.adMarkup, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 32, ad.adMarkup);
            }
            if (!Objects.equals(ad.moreBtnText, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 31, ad.moreBtnText);
            }
            if (!Objects.equals(ad.placementId, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 30, ad.placementId);
            }
            if (!Objects.equals(Integer.valueOf(ad.admSource), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 29, Integer.valueOf(ad.admSource));
            }
            if (!Objects.equals(ad.adm, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 28, ad.adm);
            }
            if (!Objects.equals(Long.valueOf(ad.ecpm), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 27, Long.valueOf(ad.ecpm));
            }
            if (!Objects.equals(Integer.valueOf(ad.storeType), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 26, Integer.valueOf(ad.storeType));
            }
            if (!Objects.equals(ad.transparent, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 25, ad.transparent);
            }
            getMapAdapter().encodeWithTag(reverseProtoWriter, 24, ad.ext);
            if (!Objects.equals(Long.valueOf(ad.showFlag), 0L)) {
                ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 23, Long.valueOf(ad.showFlag));
            }
            if (!Objects.equals(Integer.valueOf(ad.bizType), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 22, Integer.valueOf(ad.bizType));
            }
            if (!Objects.equals(ad.adDesc, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 21, ad.adDesc);
            }
            if (!Objects.equals(ad.adText, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 20, ad.adText);
            }
            if (!Objects.equals(ad.adLogo, null)) {
                MatData.ADAPTER.encodeWithTag(reverseProtoWriter, 19, ad.adLogo);
            }
            if (!Objects.equals(ad.channel, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 18, ad.channel);
            }
            if (!Objects.equals(ad.traceId, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 17, ad.traceId);
            }
            TrackData.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 16, ad.tracks);
            if (!Objects.equals(Integer.valueOf(ad.appSize), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 15, Integer.valueOf(ad.appSize));
            }
            if (!Objects.equals(ad.pkg, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 14, ad.pkg);
            }
            if (!Objects.equals(Integer.valueOf(ad.videoDuration), 0)) {
                ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 13, Integer.valueOf(ad.videoDuration));
            }
            if (!Objects.equals(ad.videoUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 12, ad.videoUrl);
            }
            if (!Objects.equals(ad.instantUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 11, ad.instantUrl);
            }
            if (!Objects.equals(ad.edlUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 10, ad.edlUrl);
            }
            if (!Objects.equals(ad.dplUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 9, ad.dplUrl);
            }
            if (!Objects.equals(ad.btnText, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 8, ad.btnText);
            }
            MatData.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 7, ad.mats);
            if (!Objects.equals(ad.targetUrl, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 6, ad.targetUrl);
            }
            if (!Objects.equals(ad.subTitle, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 5, ad.subTitle);
            }
            if (!Objects.equals(ad.title, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 4, ad.title);
            }
            if (!Objects.equals(ad.styleCode, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, ad.styleCode);
            }
            if (!Objects.equals(ad.typeCode, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, ad.typeCode);
            }
            if (!Objects.equals(ad.id, "")) {
                ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, ad.id);
            }
        }

        /**
         * Reads tag/value pairs into a Builder until this message's bytes run out, then builds.
         * The builder's defaults stand in for any field that is absent, which is how proto3 omits
         * defaults.
         */
        public Ad decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // A tag of -1 means this message's bytes are exhausted; nested messages are read
                // by their own adapters, so the loop never sees their tags.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        // If a singular tag appears more than once, each setter call overwrites
                        // the previous one, so the last value in the input is kept.
                        builder.id(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 2:
                        builder.typeCode(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 3:
                        builder.styleCode(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 4:
                        builder.title(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 5:
                        builder.subTitle(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 6:
                        builder.targetUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 7:
                        // Repeated fields append to the builder's list, so elements keep their
                        // wire order.
                        builder.mats.add(MatData.ADAPTER.decode(protoReader));
                        break;
                    case 8:
                        builder.btnText(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 9:
                        builder.dplUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 10:
                        builder.edlUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 11:
                        builder.instantUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 12:
                        builder.videoUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 13:
                        // The boxed results from UINT32, INT32, INT64 and BOOL are unboxed into
                        // the builder's primitive fields; a UINT32 above Integer.MAX_VALUE arrives
                        // negative.
                        builder.videoDuration(ProtoAdapter.UINT32.decode(protoReader).intValue());
                        break;
                    case 14:
                        builder.pkg(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 15:
                        builder.appSize(ProtoAdapter.UINT32.decode(protoReader).intValue());
                        break;
                    case 16:
                        builder.tracks.add(TrackData.ADAPTER.decode(protoReader));
                        break;
                    case 17:
                        builder.traceId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 18:
                        builder.channel(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 19:
                        // A second tag-19 record replaces the first adLogo outright; the two are
                        // not combined.
                        builder.adLogo(MatData.ADAPTER.decode(protoReader));
                        break;
                    case 20:
                        builder.adText(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 21:
                        builder.adDesc(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 22:
                        builder.bizType(ProtoAdapter.UINT32.decode(protoReader).intValue());
                        break;
                    case 23:
                        builder.showFlag(ProtoAdapter.INT64.decode(protoReader).longValue());
                        break;
                    case 24:
                        // Each tag-24 record decodes to a one-entry map that is merged into ext,
                        // so a key appearing twice ends with its later value.
                        builder.ext.putAll(getMapAdapter().decode(protoReader));
                        break;
                    case 25:
                        builder.transparent(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 26:
                        builder.storeType(ProtoAdapter.UINT32.decode(protoReader).intValue());
                        break;
                    case 27:
                        builder.ecpm(ProtoAdapter.INT64.decode(protoReader).longValue());
                        break;
                    case 28:
                        builder.adm(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 29:
                        builder.admSource(ProtoAdapter.UINT32.decode(protoReader).intValue());
                        break;
                    case 30:
                        builder.placementId(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 31:
                        builder.moreBtnText(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 32:
                        builder.adMarkup(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 33:
                        builder.isBrandAd(ProtoAdapter.INT32.decode(protoReader).intValue());
                        break;
                    case 34:
                        builder.beginTime(ProtoAdapter.INT64.decode(protoReader).longValue());
                        break;
                    case 35:
                        builder.endTime(ProtoAdapter.INT64.decode(protoReader).longValue());
                        break;
                    case 36:
                        builder.globalSpec(ProtoAdapter.INT32.decode(protoReader).intValue());
                        break;
                    case 37:
                        builder.countDown(ProtoAdapter.INT32.decode(protoReader).intValue());
                        break;
                    case 38:
                        builder.offlineShow(ProtoAdapter.BOOL.decode(protoReader).booleanValue());
                        break;
                    case 39:
                        builder.skipText(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 40:
                        builder.onelinkUrl(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 41:
                        builder.countryList.add(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            // build() runs the Ad constructor. Decoded strings are never null, so its null checks
            // pass for any well-formed input.
            return builder.build();
        }

        /**
         * Returns a copy with nested MatData and TrackData values redacted by their own adapters
         * and with unknown fields dropped. None of Ad's own fields are marked redacted, so its
         * scalars pass through unchanged.
         */
        public Ad redact(Ad ad) {
            Builder newBuilder = ad.newBuilder();
            // redactElements replaces each list element in place. That works because newBuilder()
            // gave the builder mutable copies rather than this message's own lists.
            Internal.redactElements(newBuilder.mats, MatData.ADAPTER);
            Internal.redactElements(newBuilder.tracks, TrackData.ADAPTER);
            if (newBuilder.adLogo != null) {
                newBuilder.adLogo = MatData.ADAPTER.redact(newBuilder.adLogo);
            }
            // Unknown fields are cleared because their contents cannot be inspected, so they
            // cannot be redacted selectively.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    /**
     * A mutable holder with public fields, set either directly or through the chaining setters.
     * Its defaults equal the proto3 defaults, so build() on a fresh Builder yields an Ad that
     * encodes to zero bytes.
     */
    public static final class Builder extends Message.Builder<Ad, Builder> {
        /**
         * adLogo has no initializer, so it starts as null; every other reference field starts as
         * "" or an empty mutable collection.
         */
        public MatData adLogo;
        public String adDesc = "";
        public String adMarkup = "";
        public String adText = "";
        public String adm = "";
        public int admSource = 0;
        public int appSize = 0;
        public long beginTime = 0;
        public int bizType = 0;
        public String btnText = "";
        public String channel = "";
        public int countDown = 0;
        /**
         * These mutable lists and the map are filled directly by decode through add and putAll.
         * The constructor then copies them, so a builder can be reused after build() without
         * affecting the built Ad.
         */
        public List<String> countryList = Internal.newMutableList();
        public String dplUrl = "";
        public long ecpm = 0;
        public String edlUrl = "";
        public long endTime = 0;
        public Map<String, String> ext = Internal.newMutableMap();
        public int globalSpec = 0;
        public String id = "";
        public String instantUrl = "";
        public int isBrandAd = 0;
        public List<MatData> mats = Internal.newMutableList();
        public String moreBtnText = "";
        public boolean offlineShow = false;
        public String onelinkUrl = "";
        public String pkg = "";
        public String placementId = "";
        public long showFlag = 0;
        public String skipText = "";
        public int storeType = 0;
        public String styleCode = "";
        public String subTitle = "";
        public String targetUrl = "";
        public String title = "";
        public String traceId = "";
        public List<TrackData> tracks = Internal.newMutableList();
        public String transparent = "";
        public String typeCode = "";
        public int videoDuration = 0;
        public String videoUrl = "";

        /**
         * String setters accept null without complaint; the null is only caught when build() runs
         * the constructor, which throws IllegalArgumentException naming the field.
         */
        public Builder adDesc(String str) {
            this.adDesc = str;
            return this;
        }

        public Builder adLogo(MatData matData) {
            this.adLogo = matData;
            return this;
        }

        public Builder adMarkup(String str) {
            this.adMarkup = str;
            return this;
        }

        public Builder adText(String str) {
            this.adText = str;
            return this;
        }

        public Builder adm(String str) {
            this.adm = str;
            return this;
        }

        public Builder admSource(int i) {
            this.admSource = i;
            return this;
        }

        public Builder appSize(int i) {
            this.appSize = i;
            return this;
        }

        public Builder beginTime(long j) {
            this.beginTime = j;
            return this;
        }

        public Builder bizType(int i) {
            this.bizType = i;
            return this;
        }

        public Builder btnText(String str) {
            this.btnText = str;
            return this;
        }

        public Builder channel(String str) {
            this.channel = str;
            return this;
        }

        public Builder countDown(int i) {
            this.countDown = i;
            return this;
        }

        /**
         * The list's elements are checked for null right away, but the list object itself is
         * stored, not copied. Changes the caller makes to it before build() still show up, while
         * build() freezes a copy.
         */
        public Builder countryList(List<String> list) {
            Internal.checkElementsNotNull(list);
            this.countryList = list;
            return this;
        }

        public Builder dplUrl(String str) {
            this.dplUrl = str;
            return this;
        }

        public Builder ecpm(long j) {
            this.ecpm = j;
            return this;
        }

        public Builder edlUrl(String str) {
            this.edlUrl = str;
            return this;
        }

        public Builder endTime(long j) {
            this.endTime = j;
            return this;
        }

        /**
         * checkElementsNotNull on a map rejects null keys and values at this point, rather than
         * later at build time.
         */
        public Builder ext(Map<String, String> map) {
            Internal.checkElementsNotNull(map);
            this.ext = map;
            return this;
        }

        public Builder globalSpec(int i) {
            this.globalSpec = i;
            return this;
        }

        public Builder id(String str) {
            this.id = str;
            return this;
        }

        public Builder instantUrl(String str) {
            this.instantUrl = str;
            return this;
        }

        public Builder isBrandAd(int i) {
            this.isBrandAd = i;
            return this;
        }

        /**
         * Same contract as countryList: null elements are rejected immediately, and the caller's
         * list is kept by reference until build() copies it.
         */
        public Builder mats(List<MatData> list) {
            Internal.checkElementsNotNull(list);
            this.mats = list;
            return this;
        }

        public Builder moreBtnText(String str) {
            this.moreBtnText = str;
            return this;
        }

        public Builder offlineShow(boolean z) {
            this.offlineShow = z;
            return this;
        }

        public Builder onelinkUrl(String str) {
            this.onelinkUrl = str;
            return this;
        }

        public Builder pkg(String str) {
            this.pkg = str;
            return this;
        }

        public Builder placementId(String str) {
            this.placementId = str;
            return this;
        }

        public Builder showFlag(long j) {
            this.showFlag = j;
            return this;
        }

        public Builder skipText(String str) {
            this.skipText = str;
            return this;
        }

        public Builder storeType(int i) {
            this.storeType = i;
            return this;
        }

        public Builder styleCode(String str) {
            this.styleCode = str;
            return this;
        }

        public Builder subTitle(String str) {
            this.subTitle = str;
            return this;
        }

        public Builder targetUrl(String str) {
            this.targetUrl = str;
            return this;
        }

        public Builder title(String str) {
            this.title = str;
            return this;
        }

        public Builder traceId(String str) {
            this.traceId = str;
            return this;
        }

        /**
         * Null TrackData elements fail here; a null list argument fails later in build(), when the
         * constructor copies it.
         */
        public Builder tracks(List<TrackData> list) {
            Internal.checkElementsNotNull(list);
            this.tracks = list;
            return this;
        }

        public Builder transparent(String str) {
            this.transparent = str;
            return this;
        }

        public Builder typeCode(String str) {
            this.typeCode = str;
            return this;
        }

        public Builder videoDuration(int i) {
            this.videoDuration = i;
            return this;
        }

        public Builder videoUrl(String str) {
            this.videoUrl = str;
            return this;
        }

        /**
         * buildUnknownFields() collects the bytes added through addUnknownFields (from decode or
         * newBuilder), and the constructor validates the fields and freezes the collections.
         */
        public Ad build() {
            return new Ad(this, super.buildUnknownFields());
        }
    }
}
