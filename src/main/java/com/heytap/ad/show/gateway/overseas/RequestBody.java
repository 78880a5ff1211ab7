/*
 * Holds one ad request as an immutable protobuf message built on the Wire library: module and
 * parent-module identifiers, lists of position ids and third-party ad ids, a string-to-string map
 * of extra values, a page label, a cache flag and a count. Callers fill a Builder, and its build()
 * goes through the validating constructor. RequestBodyAdapter, exposed as ADAPTER, turns instances
 * into bytes and back. Decoding also runs through a Builder, so a parsed message gets the same
 * null checks as one built by hand. Fields at their proto3 default values are left out of the
 * encoding, and unrecognised tags are kept as unknown fields and written back out.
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
 * Instances cannot be changed after construction; to alter one, call newBuilder(), edit the
 * Builder and build again.
 */
public final class RequestBody extends Message<RequestBody, RequestBody.Builder> {
  public static final ProtoAdapter<RequestBody> ADAPTER = new RequestBodyAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * 模块id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String moduleId;

  /**
   * 上一级模块ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String parModuleId;

  /**
   * 请求广告位信息
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> posIds;

  /**
   * Tag 4; false is the default value and is never written to the wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final boolean outAdCache;

  /**
   * 三方广告位id
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> thirdAdIds;

  /**
   * 扩展字段
   */
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * 页面标识
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String page;

  /**
   * Tag 8 is read and written as an unsigned 32-bit value held in a Java int, so a wire value
   * above 2147483647 shows up here as a negative number.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int count;

  /**
   * Delegates to the full constructor with no unknown fields.
   */
  public RequestBody(String moduleId, String parModuleId, List<String> posIds, boolean outAdCache,
      List<String> thirdAdIds, Map<String, String> ext, String page, int count) {
    this(moduleId, parModuleId, posIds, outAdCache, thirdAdIds, ext, page, count, ByteString.EMPTY);
  }

  /**
   * Rejects a null moduleId, parModuleId or page with IllegalArgumentException. Pass an empty
   * string for "not set"; encoding treats an empty string as absent.
   */
  public RequestBody(String moduleId, String parModuleId, List<String> posIds, boolean outAdCache,
      List<String> thirdAdIds, Map<String, String> ext, String page, int count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    if (moduleId == null) {
      throw new IllegalArgumentException("moduleId == null");
    }
    this.moduleId = moduleId;
    if (parModuleId == null) {
      throw new IllegalArgumentException("parModuleId == null");
    }
    this.parModuleId = parModuleId;
    // Both lists and the map pass through Internal.immutableCopyOf, so the message exposes
    // read-only collections.
    this.posIds = Internal.immutableCopyOf("posIds", posIds);
    this.outAdCache = outAdCache;
    this.thirdAdIds = Internal.immutableCopyOf("thirdAdIds", thirdAdIds);
    this.ext = Internal.immutableCopyOf("ext", ext);
    if (page == null) {
      throw new IllegalArgumentException("page == null");
    }
    this.page = page;
    this.count = count;
  }

  /**
   * The collections go through Internal.copyOf so that the Builder holds editable ones, which
   * callers and decode-style code can add to without touching this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.moduleId = moduleId;
    builder.parModuleId = parModuleId;
    builder.posIds = Internal.copyOf(posIds);
    builder.outAdCache = outAdCache;
    builder.thirdAdIds = Internal.copyOf(thirdAdIds);
    builder.ext = Internal.copyOf(ext);
    builder.page = page;
    builder.count = count;
    // Carries the unknown fields over, so a rebuilt message still writes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestBody)) return false;
    RequestBody o = (RequestBody) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(moduleId, o.moduleId)
        && Internal.equals(parModuleId, o.parModuleId)
        && Internal.equals(posIds, o.posIds)
        && Internal.equals(outAdCache, o.outAdCache)
        && Internal.equals(thirdAdIds, o.thirdAdIds)
        && Internal.equals(ext, o.ext)
        && Internal.equals(page, o.page)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field. Zero means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Fields are mixed in declaration
    // order with the multiplier 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (moduleId != null ? moduleId.hashCode() : 0);
      result = result * 37 + (parModuleId != null ? parModuleId.hashCode() : 0);
      result = result * 37 + posIds.hashCode();
      result = result * 37 + Boolean.hashCode(outAdCache);
      result = result * 37 + thirdAdIds.hashCode();
      result = result * 37 + ext.hashCode();
      result = result * 37 + (page != null ? page.hashCode() : 0);
      result = result * 37 + Integer.hashCode(count);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (moduleId != null) builder.append(", moduleId=").append(Internal.sanitize(moduleId));
    if (parModuleId != null) builder.append(", parModuleId=").append(Internal.sanitize(parModuleId));
    if (!posIds.isEmpty()) builder.append(", posIds=").append(Internal.sanitize(posIds));
    builder.append(", outAdCache=").append(outAdCache);
    if (!thirdAdIds.isEmpty()) builder.append(", thirdAdIds=").append(Internal.sanitize(thirdAdIds));
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    if (page != null) builder.append(", page=").append(Internal.sanitize(page));
    builder.append(", count=").append(count);
    // Each field adds a ", name=value" part. Strings are skipped only when null, and the lists and
    // ext only when empty. outAdCache and count are always added, so the buffer is never empty,
    // and replacing its first two characters (the leading ", ") with "RequestBody{" is always
    // valid.
    return builder.replace(0, 2, "RequestBody{").append('}').toString();
  }

  /**
   * The fields are public and unchecked until build(), where the message constructor rejects null
   * strings.
   */
  public static final class Builder extends Message.Builder<RequestBody, Builder> {
    public String moduleId;

    public String parModuleId;

    public List<String> posIds;

    public boolean outAdCache;

    public List<String> thirdAdIds;

    public Map<String, String> ext;

    public String page;

    public int count;

    /**
     * Every field starts at its proto3 default, so an untouched Builder builds a message that
     * encodes to zero bytes. decode can also add to the lists and map straight away.
     */
    public Builder() {
      moduleId = "";
      parModuleId = "";
      posIds = Internal.newMutableList();
      outAdCache = false;
      thirdAdIds = Internal.newMutableList();
      ext = Internal.newMutableMap();
      page = "";
      count = 0;
    }

    /**
     * 模块id
     */
    public Builder moduleId(String moduleId) {
      this.moduleId = moduleId;
      return this;
    }

    /**
     * 上一级模块ID
     */
    public Builder parModuleId(String parModuleId) {
      this.parModuleId = parModuleId;
      return this;
    }

    /**
     * 请求广告位信息
     */
    public Builder posIds(List<String> posIds) {
      // Rejects null elements, but keeps the caller's list itself; the message constructor makes
      // the read-only version at build time.
      Internal.checkElementsNotNull(posIds);
      this.posIds = posIds;
      return this;
    }

    public Builder outAdCache(boolean outAdCache) {
      this.outAdCache = outAdCache;
      return this;
    }

    /**
     * 三方广告位id
     */
    public Builder thirdAdIds(List<String> thirdAdIds) {
      Internal.checkElementsNotNull(thirdAdIds);
      this.thirdAdIds = thirdAdIds;
      return this;
    }

    /**
     * 扩展字段
     */
    public Builder ext(Map<String, String> ext) {
      // For the map, both keys and values are checked for null.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    /**
     * 页面标识
     */
    public Builder page(String page) {
      this.page = page;
      return this;
    }

    public Builder count(int count) {
      this.count = count;
      return this;
    }

    /**
     * Passes the unknown fields gathered on this Builder into the new message.
     */
    @Override
    public RequestBody build() {
      return new RequestBody(moduleId, parModuleId, posIds, outAdCache, thirdAdIds, ext, page, count, super.buildUnknownFields());
    }
  }

  /**
   * ADAPTER holds the one shared instance, and the message passes it to its superclass.
   */
  public static final class RequestBodyAdapter extends ProtoAdapter<RequestBody> {
    public ProtoAdapter<Map<String, String>> extAdapter;

    public RequestBodyAdapter() {
      // Declares length-delimited encoding, proto3 syntax, and the type URL and proto file name
      // reported for this message.
      super(FieldEncoding.LENGTH_DELIMITED, RequestBody.class, "type.googleapis.com/RequestBody", Syntax.PROTO_3, null, "mix_ad_request.proto");
    }

    // Lazily creates the map adapter for the ext field.
    private ProtoAdapter<Map<String, String>> getExtAdapter() {
      // Builds the map adapter on first use and keeps it in extAdapter. encodedSize, both encode
      // methods and decode all fetch it through this method.
      ProtoAdapter<Map<String, String>> result = this.extAdapter;
      if (result != null) return result;
      ProtoAdapter<String> keyAdapter = ProtoAdapter.STRING;
      ProtoAdapter<String> valueAdapter = ProtoAdapter.STRING;
      extAdapter = result = ProtoAdapter.newMapAdapter(keyAdapter, valueAdapter);
      return result;
    }

    @Override
    public int encodedSize(RequestBody value) {
      // The sum must match exactly what encode(ProtoWriter) writes. Each scalar counts only when
      // it differs from its default, empty lists and an empty ext add 0, and the unknown-field
      // bytes are added as they are. Example: moduleId "ab" with everything else at default gives
      // 1 tag byte + 1 length byte + 2 data bytes = 4.
      return (Objects.equals(value.moduleId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(1, value.moduleId))
          + (Objects.equals(value.parModuleId, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.parModuleId))
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.posIds)
          + (Objects.equals(value.outAdCache, Boolean.FALSE) ? 0 : ProtoAdapter.BOOL.encodedSizeWithTag(4, value.outAdCache))
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.thirdAdIds)
          + getExtAdapter().encodedSizeWithTag(6, value.ext)
          + (Objects.equals(value.page, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(7, value.page))
          + (Objects.equals(value.count, 0) ? 0 : ProtoAdapter.UINT32.encodedSizeWithTag(8, value.count))
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, skipping defaults by the same rules as encodedSize,
     * and writes the unknown fields last.
     */
    @Override
    public void encode(ProtoWriter writer, RequestBody value) throws IOException {
      if (!Objects.equals(value.moduleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
      if (!Objects.equals(value.parModuleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      // Each list element goes out as its own tag-3 record; an empty list writes nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.outAdCache, Boolean.FALSE)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.outAdCache);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.thirdAdIds);
      // Each map entry is written as a separate tag-6 entry record.
      getExtAdapter().encodeWithTag(writer, 6, value.ext);
      if (!Objects.equals(value.page, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.page);
      if (!Objects.equals(value.count, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.count);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end, so this method emits unknown fields first
     * and then tags 8 down to 1. The resulting bytes come out in the same order as the forward
     * encoder.
     */
    @Override
    public void encode(ReverseProtoWriter writer, RequestBody value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.count, 0)) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.count);
      if (!Objects.equals(value.page, "")) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.page);
      getExtAdapter().encodeWithTag(writer, 6, value.ext);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.thirdAdIds);
      if (!Objects.equals(value.outAdCache, Boolean.FALSE)) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.outAdCache);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.posIds);
      if (!Objects.equals(value.parModuleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.parModuleId);
      if (!Objects.equals(value.moduleId, "")) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.moduleId);
    }

    /**
     * Reads tags until the reader returns -1 for the end of this message, feeding each value into
     * a Builder. The Builder's defaults stand in for any tag that never appears.
     */
    @Override
    public RequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For single-value tags, a repeated tag overwrites the earlier value, so the last one
          // read wins.
          case 1: builder.moduleId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.parModuleId(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append, keeping the order they had on the wire.
          case 3: builder.posIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.outAdCache(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.thirdAdIds.add(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-6 record carries one map entry, merged in with putAll; a later entry with the
          // same key replaces the earlier one.
          case 6: builder.ext.putAll(getExtAdapter().decode(reader)); break;
          case 7: builder.page(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.count(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here, but the reader records them and returns them
            // from endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // build() runs the constructor's null checks on the decoded values.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * No field of this message is marked as redacted, so redaction only drops the unknown fields.
     */
    @Override
    public RequestBody redact(RequestBody value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
