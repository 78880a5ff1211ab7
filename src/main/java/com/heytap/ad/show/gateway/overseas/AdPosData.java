/*
 * Immutable proto3 message, coded with Wire, that describes one ad position: a template id, a list
 * of Ad entries, a position type and a list of RankData entries. Instances come from the Builder
 * or from ProtoAdapter_AdPosData.decode, which fills a Builder tag by tag and then calls build().
 * The constructor freezes both lists and keeps the bytes of unrecognised tags so they survive a
 * re-encode. The adapter's encodedSize, both encode methods and decode must agree on tags 1 to 4,
 * and Data stores this type as the values of its position map.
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
import java.util.Objects;

import okio.ByteString;

public final class AdPosData extends Message<AdPosData, AdPosData.Builder> {
  /**
   * Shared codec created once when the class loads and passed to Message's constructor; Data's map
   * adapter also uses it for map values.
   */
  public static final ProtoAdapter<AdPosData> ADAPTER = new ProtoAdapter_AdPosData();

  private static final long serialVersionUID = 0L;

  /**
   * 模板id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String templateId;

  /**
   * 广告列表
   */
  @WireField(
      tag = 2,
      adapter = "com.heytap.ad.show.gateway.overseas.Ad#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Ad> ads;

  /**
   * 广告位置类型
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int posType;

  /**
   * Each RankData is written as its own tag-4 record, so an empty list adds no bytes.
   */
  @WireField(
      tag = 4,
      adapter = "com.heytap.ad.show.gateway.overseas.RankData#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RankData> placementRanks;

  public AdPosData(String templateId, List<Ad> ads, int posType, List<RankData> placementRanks) {
    this(templateId, ads, posType, placementRanks, ByteString.EMPTY);
  }

  /**
   * Used by build() and decode. A null templateId is rejected with IllegalArgumentException
   * because a proto3 string has no null state. Both lists are stored through
   * Internal.immutableCopyOf, so the message exposes lists that cannot be modified.
   */
  public AdPosData(String templateId, List<Ad> ads, int posType, List<RankData> placementRanks,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (templateId == null) {
      throw new IllegalArgumentException("templateId == null");
    }
    this.templateId = templateId;
    this.ads = Internal.immutableCopyOf("ads", ads);
    this.posType = posType;
    this.placementRanks = Internal.immutableCopyOf("placementRanks", placementRanks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.templateId = templateId;
    builder.ads = Internal.copyOf(ads);
    builder.posType = posType;
    builder.placementRanks = Internal.copyOf(placementRanks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdPosData)) return false;
    AdPosData o = (AdPosData) other;
    // Unknown fields take part in equality, so two messages with the same four fields but
    // different preserved unrecognised bytes compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(templateId, o.templateId)
        && ads.equals(o.ads)
        && Internal.equals(posType, o.posType)
        && placementRanks.equals(o.placementRanks);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not computed yet. A
    // message whose hash really is 0 is recomputed on every call, which still yields the same
    // value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (templateId != null ? templateId.hashCode() : 0);
      result = result * 37 + ads.hashCode();
      result = result * 37 + Integer.hashCode(posType);
      result = result * 37 + placementRanks.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every segment starts with ", " and posType is always appended, so the buffer is never empty
    // and replace(0, 2, ...) turns the first separator into the class prefix. A default message
    // prints as AdPosData{templateId=, posType=0}.
    if (templateId != null) builder.append(", templateId=").append(Internal.sanitize(templateId));
    if (!ads.isEmpty()) builder.append(", ads=").append(ads);
    builder.append(", posType=").append(posType);
    if (!placementRanks.isEmpty()) builder.append(", placementRanks=").append(placementRanks);
    return builder.replace(0, 2, "AdPosData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AdPosData, Builder> {
    public String templateId;

    public List<Ad> ads;

    public int posType;

    public List<RankData> placementRanks;

    /**
     * Defaults are the proto3 identity values, so build() with no setters yields a valid message
     * that encodes to zero bytes when no unknown fields were added.
     */
    public Builder() {
      templateId = "";
      ads = Internal.newMutableList();
      posType = 0;
      placementRanks = Internal.newMutableList();
    }

    /**
     * No null check here; a null templateId is only rejected when build() reaches the constructor.
     */
    public Builder templateId(String templateId) {
      this.templateId = templateId;
      return this;
    }

    /**
     * Rejects null elements at set time; the list is kept as given until build() freezes it.
     */
    public Builder ads(List<Ad> ads) {
      Internal.checkElementsNotNull(ads);
      this.ads = ads;
      return this;
    }

    public Builder posType(int posType) {
      this.posType = posType;
      return this;
    }

    public Builder placementRanks(List<RankData> placementRanks) {
      Internal.checkElementsNotNull(placementRanks);
      this.placementRanks = placementRanks;
      return this;
    }

    @Override
    public AdPosData build() {
      return new AdPosData(templateId, ads, posType, placementRanks, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_AdPosData extends ProtoAdapter<AdPosData> {
    public ProtoAdapter_AdPosData() {
      super(FieldEncoding.LENGTH_DELIMITED, AdPosData.class, "type.googleapis.com/overseas.AdPosData", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(AdPosData value) {
      // The sum must match what encode writes. The string and posType count only when they differ
      // from "" and 0, and each list element adds one tagged record. For example, templateId "ab"
      // with empty lists and posType 0 gives 1 key byte + 1 length byte + 2 data bytes = 4.
      return (Objects.equals(value.templateId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.templateId)) +Ad.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ads) + (Objects.equals(value.posType, 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(3, value.posType)) +RankData.ADAPTER.asRepeated().encodedSizeWithTag(4, value.placementRanks) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdPosData value) throws IOException {
      // Writes tags 1 to 4 in ascending order and appends the unknown bytes last. Skipped defaults
      // decode back as "" and 0.
      if (!Objects.equals(value.templateId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.templateId);
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ads);
      if (!Objects.equals(value.posType, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.posType);
      RankData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.placementRanks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AdPosData value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so the steps run in the opposite order
      // (unknown bytes first, tag 1 last) to give the same byte layout as the forward encode.
      writer.writeBytes(value.unknownFields());
      RankData.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.placementRanks);
      if (!Objects.equals(value.posType, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.posType);
      Ad.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ads);
      if (!Objects.equals(value.templateId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.templateId);
    }

    @Override
    public AdPosData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until -1 marks the end of this message. Repeated tags append to the lists,
      // while a second tag 1 or 3 overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.templateId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ads.add(Ad.ADAPTER.decode(reader)); break;
          case 3: builder.posType(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.placementRanks.add(RankData.ADAPTER.decode(reader)); break;
          default: {
            // The reader keeps unrecognised tags and endMessageAndGetUnknownFields returns them,
            // so those bytes round-trip through this class.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdPosData redact(AdPosData value) {
      // Redacts each nested Ad and RankData through its own adapter and drops unknown fields.
      // templateId and posType are kept because none of this type's fields is marked for
      // redaction.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.ads, Ad.ADAPTER);
      Internal.redactElements(builder.placementRanks, RankData.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
