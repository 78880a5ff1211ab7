/*
 * Top-level proto3 payload coded with Wire. It carries an id, an imei string, an expiry in
 * seconds, a map from string keys to AdPosData entries and a free-form string-to-string ext map.
 * Messages come from the Builder or from ProtoAdapter_Data.decode; the constructor rejects null
 * strings and freezes both maps. ProtoAdapter_Data handles the two map fields through map adapters
 * that are built lazily by getPosMapAdapter and getExtAdapter. encodedSize, both encode methods
 * and decode share these adapters, and each AdPosData value is coded by AdPosData.ADAPTER.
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
import java.util.Map;
import java.util.Objects;

import okio.ByteString;

public final class Data extends Message<Data, Data.Builder> {
  /**
   * Codec passed to Message's constructor; its type URL names the message overseas.Data from
   * mix_ad_response.proto.
   */
  public static final ProtoAdapter<Data> ADAPTER = new ProtoAdapter_Data();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String imei;

  /**
   * 过期间隔
   *
   * <p>单位: 秒</p>
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int expireSeconds;

  /**
   * On the wire, each map entry is a separate tag-4 record holding a string key and an AdPosData
   * value; an empty map writes nothing.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.heytap.ad.show.gateway.overseas.AdPosData#ADAPTER"
  )
  public final Map<String, AdPosData> posMap;

  /**
   * Free-form string pairs; unlike posMap, redact leaves these entries as they are.
   */
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public Data(String id, String imei, int expireSeconds, Map<String, AdPosData> posMap,
      Map<String, String> ext) {
    this(id, imei, expireSeconds, posMap, ext, ByteString.EMPTY);
  }

  /**
   * id and imei must both be non-null, or IllegalArgumentException is thrown. Both maps are stored
   * through Internal.immutableCopyOf, so the message's maps cannot be modified.
   */
  public Data(String id, String imei, int expireSeconds, Map<String, AdPosData> posMap,
      Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (id == null) {
      throw new IllegalArgumentException("id == null");
    }
    this.id = id;
    if (imei == null) {
      throw new IllegalArgumentException("imei == null");
    }
    this.imei = imei;
    this.expireSeconds = expireSeconds;
    this.posMap = Internal.immutableCopyOf("posMap", posMap);
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    // The builder gets mutable maps from Internal.copyOf and the unknown-field bytes, so callers
    // can change fields and build a new message.
    Builder builder = new Builder();
    builder.id = id;
    builder.imei = imei;
    builder.expireSeconds = expireSeconds;
    builder.posMap = Internal.copyOf(posMap);
    builder.ext = Internal.copyOf(ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Data)) return false;
    Data o = (Data) other;
    // Map equality ignores entry order, but the unknown-field bytes must match exactly.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(imei, o.imei)
        && Internal.equals(expireSeconds, o.expireSeconds)
        && posMap.equals(o.posMap)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed yet. Map hashes do not
    // depend on iteration order, so equal maps hash alike.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + Integer.hashCode(expireSeconds);
      result = result * 37 + posMap.hashCode();
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(Internal.sanitize(id));
    if (imei != null) builder.append(", imei=").append(Internal.sanitize(imei));
    // expireSeconds is always appended, so the buffer starts with ", " and replace(0, 2, ...)
    // turns it into "Data{". A default message prints Data{id=, imei=, expireSeconds=0}.
    builder.append(", expireSeconds=").append(expireSeconds);
    if (!posMap.isEmpty()) builder.append(", posMap=").append(posMap);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "Data{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Data, Builder> {
    public String id;

    public String imei;

    public int expireSeconds;

    public Map<String, AdPosData> posMap;

    public Map<String, String> ext;

    /**
     * Proto3 defaults: empty strings, 0 seconds, and empty mutable maps that decode fills through
     * putAll.
     */
    public Builder() {
      id = "";
      imei = "";
      expireSeconds = 0;
      posMap = Internal.newMutableMap();
      ext = Internal.newMutableMap();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder expireSeconds(int expireSeconds) {
      this.expireSeconds = expireSeconds;
      return this;
    }

    /**
     * checkElementsNotNull rejects null keys or values at set time; the map is kept as given until
     * build() freezes it.
     */
    public Builder posMap(Map<String, AdPosData> posMap) {
      Internal.checkElementsNotNull(posMap);
      this.posMap = posMap;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public Data build() {
      return new Data(id, imei, expireSeconds, posMap, ext, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_Data extends ProtoAdapter<Data> {
    public ProtoAdapter<Map<String, AdPosData>> posMap$adapter;
    public ProtoAdapter<Map<String, String>> ext$adapter;

    public ProtoAdapter_Data() {
      super(FieldEncoding.LENGTH_DELIMITED, Data.class, "type.googleapis.com/overseas.Data", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(Data value) {
      // The sum must equal the bytes encode writes. id, imei and expireSeconds count only when
      // they are not defaults. Each map entry adds one tagged record, and the unknown bytes are
      // added as they are. A negative expireSeconds is INT32-encoded as a ten-byte varint, so -1
      // costs 11 bytes with its key.
      return (Objects.equals(value.id, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)) + (Objects.equals(value.imei, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.imei)) + (Objects.equals(value.expireSeconds, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(3, value.expireSeconds)) + this.getPosMapAdapter().encodedSizeWithTag(4, value.posMap) + this.getExtAdapter().encodedSizeWithTag(5, value.ext) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Data value) throws IOException {
      // Tags are written in ascending order with the unknown bytes last. Skipped defaults decode
      // back as "" and 0.
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      if (!Objects.equals(value.imei, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
      if (!Objects.equals(value.expireSeconds, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.expireSeconds);
      this.getPosMapAdapter().encodeWithTag(writer, 4, value.posMap);
      this.getExtAdapter().encodeWithTag(writer, 5, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Data value) throws IOException {
      // The reverse writer builds its buffer from the end, so the order is inverted: unknown
      // bytes, then ext, then posMap, then the scalars down to tag 1.
      writer.writeBytes(value.unknownFields());
      this.getExtAdapter().encodeWithTag(writer, 5, value.ext);
      this.getPosMapAdapter().encodeWithTag(writer, 4, value.posMap);
      if (!Objects.equals(value.expireSeconds, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.expireSeconds);
      if (!Objects.equals(value.imei, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.imei);
      if (!Objects.equals(value.id, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public Data decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.expireSeconds(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 record decodes to a one-entry map that is merged into the builder. If a key
          // repeats, the later entry replaces the earlier one.
          case 4: builder.posMap.putAll(this.getPosMapAdapter().decode(reader)); break;
          case 5: builder.ext.putAll(this.getExtAdapter().decode(reader)); break;
          default: {
            // Unknown tags are kept and reattached after the loop, so re-encoding preserves them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Data redact(Data value) {
      // Only posMap values are redacted, through AdPosData.ADAPTER. id, imei, expireSeconds and
      // ext pass through unchanged, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.posMap, AdPosData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Builds the string-to-AdPosData map adapter on the first call and caches it in
     * posMap$adapter; later calls reuse it. Unlike getExtAdapter, it is public.
     */
    public final ProtoAdapter<Map<String, AdPosData>> getPosMapAdapter() {
      ProtoAdapter<Map<String, AdPosData>> result = posMap$adapter;
      if (result == null) {
        result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, AdPosData.ADAPTER);
        posMap$adapter = result;
      }
      return result;
    }

    /**
     * Same lazy caching as getPosMapAdapter, for the string-to-string adapter held in ext$adapter.
     */
    private ProtoAdapter<Map<String, String>> getExtAdapter() {
      ProtoAdapter<Map<String, String>> result = ext$adapter;
      if (result == null) {
        result = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        ext$adapter = result;
      }
      return result;
    }
  }
}
