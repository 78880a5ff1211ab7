/*
 * Holds one placement record as an immutable Wire protobuf message with four optional fields (a
 * Creative kind, a placement id string, a Channel and an int32 floor price), and converts it to
 * and from proto2 wire bytes. The Builder collects values, build() turns them into a message, and
 * newBuilder() copies a message back into a Builder for edits. ProtoAdapter_ChannelPlacement does
 * all encoding and decoding by tags 1 to 4. Unknown tags, and enum numbers that Creative or
 * Channel cannot map, are kept as unknown-field bytes and written back out unchanged on encode.
 */
package com.ixtavio.overseas.ad.biz.strategy.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ChannelPlacement extends Message<ChannelPlacement, ChannelPlacement.Builder> {
  /**
   * One adapter is passed to every instance through super(ADAPTER, ...) and handles all
   * serialisation of this type.
   */
  public static final ProtoAdapter<ChannelPlacement> ADAPTER = new ProtoAdapter_ChannelPlacement();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are the declared proto2 defaults, but the constructors and builder here
   * never apply them, so an absent field stays null instead of taking these values.
   */
  public static final Creative DEFAULT_CREATIVE = Creative.UNKNOWN;

  public static final String DEFAULT_PLACEMENTID = "";

  public static final Channel DEFAULT_CHANNEL = Channel.UNKNOWN;

  public static final Integer DEFAULT_FLOORPRICE = 0;

  /**
   * Each tag number here must match its case in encodedSize, both encode methods and decode, or
   * values stop surviving a round trip.
   */
  @WireField(
      tag = 1,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement$Creative#ADAPTER"
  )
  public final Creative creative;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String placementId;

  @WireField(
      tag = 3,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.Channel#ADAPTER"
  )
  public final Channel channel;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer floorPrice;

  /**
   * Starts with no unknown fields; any argument may be null, which means the field is absent and
   * will not be written.
   */
  public ChannelPlacement(Creative creative, String placementId, Channel channel,
      Integer floorPrice) {
    this(creative, placementId, channel, floorPrice, ByteString.EMPTY);
  }

  public ChannelPlacement(Creative creative, String placementId, Channel channel,
      Integer floorPrice, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.creative = creative;
    this.placementId = placementId;
    this.channel = channel;
    this.floorPrice = floorPrice;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.creative = creative;
    builder.placementId = placementId;
    builder.channel = channel;
    builder.floorPrice = floorPrice;
    // Copying the unknown bytes lets a decode, edit and re-encode cycle keep fields that this
    // class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChannelPlacement)) return false;
    ChannelPlacement o = (ChannelPlacement) other;
    // Unknown bytes count toward equality, so two messages with the same four fields but different
    // preserved unknown bytes are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(creative, o.creative)
        && Internal.equals(placementId, o.placementId)
        && Internal.equals(channel, o.channel)
        && Internal.equals(floorPrice, o.floorPrice);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, and 0 means it has not been computed yet; a
    // message whose real hash is 0 is recomputed on every call. The fields are final, so a cached
    // value stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The fold is result*37 + fieldHash, with 0 for null, so field order matters: for unknown
      // hash u the result is (((u*37 + c)*37 + p)*37 + ch)*37 + f.
      result = result * 37 + (creative != null ? creative.hashCode() : 0);
      result = result * 37 + (placementId != null ? placementId.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (floorPrice != null ? floorPrice.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (creative != null) builder.append(", creative=").append(creative);
    // Internal.sanitize escapes separator characters such as commas and braces, so a string value
    // cannot be mistaken for a field boundary in the output.
    if (placementId != null) builder.append(", placementId=").append(Internal.sanitize(placementId));
    if (channel != null) builder.append(", channel=").append(channel);
    if (floorPrice != null) builder.append(", floorPrice=").append(floorPrice);
    // Every part starts with ", " and replace(0, 2, ...) swaps the first separator for the prefix.
    // For example, ", creative=SPLASH, floorPrice=5" becomes "ChannelPlacement{creative=SPLASH,
    // floorPrice=5}". With nothing set, the replace only inserts into the empty buffer, which
    // gives "ChannelPlacement{}".
    return builder.replace(0, 2, "ChannelPlacement{").append('}').toString();
  }

  /**
   * The fields start null and each setter returns this for chaining; build() may be called more
   * than once, and each call makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<ChannelPlacement, Builder> {
    public Creative creative;

    public String placementId;

    public Channel channel;

    public Integer floorPrice;

    public Builder() {
    }

    public Builder creative(Creative creative) {
      this.creative = creative;
      return this;
    }

    public Builder placementId(String placementId) {
      this.placementId = placementId;
      return this;
    }

    public Builder channel(Channel channel) {
      this.channel = channel;
      return this;
    }

    public Builder floorPrice(Integer floorPrice) {
      this.floorPrice = floorPrice;
      return this;
    }

    @Override
    public ChannelPlacement build() {
      // buildUnknownFields() gathers the bytes added through addUnknownField(s), including those
      // the decoder stores for unrecognised tags and enum numbers.
      return new ChannelPlacement(creative, placementId, channel, floorPrice, super.buildUnknownFields());
    }
  }

  /**
   * Each constant's number is its wire value, and fromValue must list the same pairs; adding a
   * constant also needs a new case there.
   */
  public enum Creative implements WireEnum {
    UNKNOWN(0),

    NATIVE_SMALL_IMAGE(1),

    NATIVE_LARGE_IMAGE(2),

    STANDARD_BANNER(3),

    LARGE_BANNER(4),

    MEDIUM_RECTANGLE_BANNER(5),

    FULL_BANNER(6),

    LEADER_BOARD_BANNER(7),

    NATIVE_BANNER(8),

    SMART_BANNER(9),

    REWARDED_VIDEO(10),

    SELF_SUP_AD(11),

    FULL_SCREEN(12),

    INTERSTITIAL(13),

    ICON_ADS(14),

    ADAPTIVE_BANNER(15),

    FLOAT(16),

    SPLASH(17);

    public static final ProtoAdapter<Creative> ADAPTER = new ProtoAdapter_Creative();

    private final int value;

    private Creative(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number outside 0 to 17, and the EnumAdapter reports that null as
     * EnumConstantNotFoundException during decode.
     */
    public static Creative fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return NATIVE_SMALL_IMAGE;
        case 2: return NATIVE_LARGE_IMAGE;
        case 3: return STANDARD_BANNER;
        case 4: return LARGE_BANNER;
        case 5: return MEDIUM_RECTANGLE_BANNER;
        case 6: return FULL_BANNER;
        case 7: return LEADER_BOARD_BANNER;
        case 8: return NATIVE_BANNER;
        case 9: return SMART_BANNER;
        case 10: return REWARDED_VIDEO;
        case 11: return SELF_SUP_AD;
        case 12: return FULL_SCREEN;
        case 13: return INTERSTITIAL;
        case 14: return ICON_ADS;
        case 15: return ADAPTIVE_BANNER;
        case 16: return FLOAT;
        case 17: return SPLASH;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    public static final class ProtoAdapter_Creative extends EnumAdapter<Creative> {
      public ProtoAdapter_Creative() {
        // Passes UNKNOWN as the adapter's identity value and marks the enum as proto2.
        super(Creative.class, Syntax.PROTO_2, UNKNOWN);
      }

      @Override
      public Creative fromValue(int value) {
        return Creative.fromValue(value);
      }
    }
  }

  public static final class ProtoAdapter_ChannelPlacement extends ProtoAdapter<ChannelPlacement> {
    public ProtoAdapter_ChannelPlacement() {
      // Length-delimited because an embedded message is carried as a counted run of bytes; null
      // means there is no identity value, and the last argument names the schema file.
      super(FieldEncoding.LENGTH_DELIMITED, ChannelPlacement.class, "type.googleapis.com/ChannelPlacement", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    @Override
    public int encodedSize(ChannelPlacement value) {
      // The size must match exactly what encode writes. encodedSizeWithTag gives 0 for a null
      // field, in step with encodeWithTag, which writes nothing for null; the raw unknown bytes
      // are then added on top.
      return Creative.ADAPTER.encodedSizeWithTag(1, value.creative)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.placementId)
          + Channel.ADAPTER.encodedSizeWithTag(3, value.channel)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.floorPrice)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelPlacement value) throws IOException {
      // Known fields are written in ascending tag order, and then the preserved unknown bytes are
      // appended as they are.
      Creative.ADAPTER.encodeWithTag(writer, 1, value.creative);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placementId);
      Channel.ADAPTER.encodeWithTag(writer, 3, value.channel);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.floorPrice);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ChannelPlacement value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards (unknown
      // bytes first, tag 1 last) to give the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.floorPrice);
      Channel.ADAPTER.encodeWithTag(writer, 3, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placementId);
      Creative.ADAPTER.encodeWithTag(writer, 1, value.creative);
    }

    @Override
    public ChannelPlacement decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts and ends; nextTag gives -1 once the message is
      // used up, and endMessageAndGetUnknownFields needs the same token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.creative(Creative.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A creative number with no constant, for example 42 on tag 1, arrives here and is
              // stored as an unknown varint on tag 1 so re-encoding reproduces it. The creative
              // field keeps whatever value it already had.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag repeats, the setter overwrites the earlier value, so the last occurrence
          // wins.
          case 2: builder.placementId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.channel(Channel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.floorPrice(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The reader consumes and buffers tags it does not recognise, and they come back
            // through endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChannelPlacement redact(ChannelPlacement value) {
      // No field here is marked redacted, so redaction keeps all four values and only drops the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
