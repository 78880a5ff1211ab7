/*
 * Holds eight optional string fields, under tag 1 and tags 3 to 9, as an immutable Wire protobuf
 * message and converts it to and from proto2 wire bytes. Callers fill a Builder and call build();
 * newBuilder() copies an existing message back into a Builder for edits. ProtoAdapter_DevId writes
 * each non-null field with its tag and reads them back by tag. Tag 2 and any other unlisted tag
 * are preserved as unknown-field bytes and re-emitted on encode.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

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

import okio.ByteString;

public final class DevId extends Message<DevId, DevId.Builder> {
  /**
   * This single adapter is handed to every instance through super(ADAPTER, ...) and performs all
   * encoding, decoding and sizing for this type.
   */
  public static final ProtoAdapter<DevId> ADAPTER = new ProtoAdapter_DevId();

  private static final long serialVersionUID = 0L;

  /**
   * These proto2 defaults are never applied by the constructors or builder shown, so an unset
   * field reads as null, not as these values.
   */
  public static final String DEFAULT_IMEI = "";

  public static final String DEFAULT_MAC = "";

  public static final String DEFAULT_OUID = "";

  public static final String DEFAULT_DUID = "";

  public static final String DEFAULT_UA = "";

  public static final String DEFAULT_GAID = "";

  public static final String DEFAULT_UNIONID = "";

  public static final String DEFAULT_GUID = "";

  /**
   * Tags jump from 1 to 3; the decoder has no case 2, so a tag 2 field coming in is kept as
   * unknown bytes rather than dropped.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imei;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mac;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ouId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String duId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ua;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gaId;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unionId;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String guId;

  /**
   * Creates a message with no unknown fields; passing null for any argument leaves that field
   * absent from the encoded output.
   */
  public DevId(String imei, String mac, String ouId, String duId, String ua, String gaId,
      String unionId, String guId) {
    this(imei, mac, ouId, duId, ua, gaId, unionId, guId, ByteString.EMPTY);
  }

  public DevId(String imei, String mac, String ouId, String duId, String ua, String gaId,
      String unionId, String guId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.imei = imei;
    this.mac = mac;
    this.ouId = ouId;
    this.duId = duId;
    this.ua = ua;
    this.gaId = gaId;
    this.unionId = unionId;
    this.guId = guId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imei = imei;
    builder.mac = mac;
    builder.ouId = ouId;
    builder.duId = duId;
    builder.ua = ua;
    builder.gaId = gaId;
    builder.unionId = unionId;
    builder.guId = guId;
    // Copying the unknown bytes makes a decode, modify and re-encode cycle keep fields this class
    // does not model, tag 2 among them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DevId)) return false;
    DevId o = (DevId) other;
    // Unknown bytes are compared first, so messages with matching strings but different preserved
    // unknown fields are unequal; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(imei, o.imei)
        && Internal.equals(mac, o.mac)
        && Internal.equals(ouId, o.ouId)
        && Internal.equals(duId, o.duId)
        && Internal.equals(ua, o.ua)
        && Internal.equals(gaId, o.gaId)
        && Internal.equals(unionId, o.unionId)
        && Internal.equals(guId, o.guId);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the field inherited from Message, and 0 marks it as not yet computed;
    // a message whose true hash is 0 is rehashed on each call. The fields are final, so the cache
    // never goes stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in as result*37 + hash, with 0 for null, so swapping two field values
      // generally changes the result.
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (mac != null ? mac.hashCode() : 0);
      result = result * 37 + (ouId != null ? ouId.hashCode() : 0);
      result = result * 37 + (duId != null ? duId.hashCode() : 0);
      result = result * 37 + (ua != null ? ua.hashCode() : 0);
      result = result * 37 + (gaId != null ? gaId.hashCode() : 0);
      result = result * 37 + (unionId != null ? unionId.hashCode() : 0);
      result = result * 37 + (guId != null ? guId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Internal.sanitize escapes separator characters such as commas and braces in each string, so
    // a value cannot be read as a field boundary.
    if (imei != null) builder.append(", imei=").append(Internal.sanitize(imei));
    if (mac != null) builder.append(", mac=").append(Internal.sanitize(mac));
    if (ouId != null) builder.append(", ouId=").append(Internal.sanitize(ouId));
    if (duId != null) builder.append(", duId=").append(Internal.sanitize(duId));
    if (ua != null) builder.append(", ua=").append(Internal.sanitize(ua));
    if (gaId != null) builder.append(", gaId=").append(Internal.sanitize(gaId));
    if (unionId != null) builder.append(", unionId=").append(Internal.sanitize(unionId));
    if (guId != null) builder.append(", guId=").append(Internal.sanitize(guId));
    // Each part begins with ", " and replace(0, 2, ...) turns the first one into the prefix. For
    // example, ", mac=x, ua=y" becomes "DevId{mac=x, ua=y}", and an empty buffer becomes
    // "DevId{}".
    return builder.replace(0, 2, "DevId{").append('}').toString();
  }

  /**
   * All fields start null; setters return this for chaining, and each build() call makes a new
   * message from the current values.
   */
  public static final class Builder extends Message.Builder<DevId, Builder> {
    public String imei;

    public String mac;

    public String ouId;

    public String duId;

    public String ua;

    public String gaId;

    public String unionId;

    public String guId;

    public Builder() {
    }

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder mac(String mac) {
      this.mac = mac;
      return this;
    }

    public Builder ouId(String ouId) {
      this.ouId = ouId;
      return this;
    }

    public Builder duId(String duId) {
      this.duId = duId;
      return this;
    }

    public Builder ua(String ua) {
      this.ua = ua;
      return this;
    }

    public Builder gaId(String gaId) {
      this.gaId = gaId;
      return this;
    }

    public Builder unionId(String unionId) {
      this.unionId = unionId;
      return this;
    }

    public Builder guId(String guId) {
      this.guId = guId;
      return this;
    }

    @Override
    public DevId build() {
      // buildUnknownFields() collects the bytes added through addUnknownField(s), including those
      // the decoder buffers for tags it does not handle.
      return new DevId(imei, mac, ouId, duId, ua, gaId, unionId, guId, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_DevId extends ProtoAdapter<DevId> {
    public ProtoAdapter_DevId() {
      // Length-delimited because an embedded message is carried as a counted byte run; null means
      // there is no identity value, and the last argument names the schema file.
      super(FieldEncoding.LENGTH_DELIMITED, DevId.class, "type.googleapis.com/DevId", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    @Override
    public int encodedSize(DevId value) {
      // This sum must equal what encode writes. Each null field contributes 0, because
      // encodeWithTag skips nulls, and the unknown bytes are counted at their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.imei)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.mac)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ouId)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.duId)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ua)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.gaId)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.unionId)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.guId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DevId value) throws IOException {
      // Fields go out in ascending tag order and the preserved unknown bytes come last, so a
      // decoded message re-encodes with its unknown fields at the end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mac);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ouId);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.duId);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ua);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.gaId);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.unionId);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.guId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DevId value) throws IOException {
      // ReverseProtoWriter builds its output from the end backwards, so this sequence is the exact
      // reverse of the forward encode (unknown bytes first, tag 1 last) and yields the same bytes.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.guId);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.unionId);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.gaId);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ua);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.duId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ouId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mac);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imei);
    }

    @Override
    public DevId decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message; nextTag returns -1 at its end, and the same token must be
      // passed to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag calls the setter again, so the last occurrence wins.
          case 1: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.mac(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.ouId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.duId(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.ua(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.gaId(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.unionId(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.guId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unhandled tags, tag 2 among them, are read past and buffered by the reader, then
            // returned by endMessageAndGetUnknownFields and attached to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DevId redact(DevId value) {
      // No field is marked redacted, so redaction keeps all eight strings and only clears the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
