/*
 * Holds a reply as an immutable Wire protobuf message: an int32 result code, a message string and
 * an optional nested Data message. A Builder collects the values, and build() sends them through
 * the constructor, which rejects a null msg. ResponseAdapter, shared as ADAPTER, sizes, encodes,
 * decodes and redacts the message, handing the nested part to Data.ADAPTER. ret and msg are left
 * off the wire when they hold their defaults, while data is left off only when it is null.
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
import java.util.Objects;

import okio.ByteString;

public final class Response extends Message<Response, Response.Builder> {
  public static final ProtoAdapter<Response> ADAPTER = new ResponseAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * 返回结果
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final int ret;

  /**
   * 广告返回信息，错误信息
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final String msg;

  /**
   * data数据
   */
  @WireField(
      tag = 3,
      adapter = "com.heytap.ad.show.gateway.overseas.Data#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY
  )
  public final Data data;

  /**
   * Delegates to the full constructor with no unknown fields.
   */
  public Response(int ret, String msg, Data data) {
    this(ret, msg, data, ByteString.EMPTY);
  }

  /**
   * msg must not be null. data may be null, which means the reply carries no tag-3 record.
   */
  public Response(int ret, String msg, Data data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ret = ret;
    if (msg == null) {
      throw new IllegalArgumentException("msg == null");
    }
    this.msg = msg;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ret = ret;
    builder.msg = msg;
    builder.data = data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Response)) return false;
    Response o = (Response) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(ret, o.ret)
        && Internal.equals(msg, o.msg)
        && Internal.equals(data, o.data);
  }

  /**
   * Computed once and cached in the inherited hashCode field; a stored zero triggers
   * recomputation. A null data contributes 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + Integer.hashCode(ret);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * ret is always appended, so the leading ", " that replace strips always exists. data is printed
   * through its own toString.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", ret=").append(ret);
    if (msg != null) builder.append(", msg=").append(Internal.sanitize(msg));
    if (data != null) builder.append(", data=").append(data);
    return builder.replace(0, 2, "Response{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public int ret;

    public String msg;

    public Data data;

    /**
     * ret and msg start at their proto3 defaults and data starts null, so an untouched Builder
     * builds a message that encodes to zero bytes.
     */
    public Builder() {
      ret = 0;
      msg = "";
    }

    /**
     * 返回结果
     */
    public Builder ret(int ret) {
      this.ret = ret;
      return this;
    }

    /**
     * 广告返回信息，错误信息
     */
    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    /**
     * data数据
     */
    public Builder data(Data data) {
      this.data = data;
      return this;
    }

    @Override
    public Response build() {
      return new Response(ret, msg, data, super.buildUnknownFields());
    }
  }

  /**
   * Converts Response to and from protobuf bytes under proto3 rules, delegating the nested message
   * to Data.ADAPTER.
   */
  public static final class ResponseAdapter extends ProtoAdapter<Response> {
    public ResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class, "type.googleapis.com/overseas.Response", Syntax.PROTO_3, null, "mix_ad_response.proto");
    }

    @Override
    public int encodedSize(Response value) {
      // The sum must match what encode writes. ret counts when nonzero, msg when non-empty and
      // data when non-null, and data's share includes its tag and length prefix. Example: ret 1
      // with nothing else set gives 1 tag byte + 1 varint byte = 2.
      return (Objects.equals(value.ret, 0) ? 0 : ProtoAdapter.INT32.encodedSizeWithTag(1, value.ret))
          + (Objects.equals(value.msg, "") ? 0 : ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg))
          + (Objects.equals(value.data, null) ? 0 : Data.ADAPTER.encodedSizeWithTag(3, value.data))
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      if (!Objects.equals(value.ret, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
      if (!Objects.equals(value.msg, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      if (!Objects.equals(value.data, null)) Data.ADAPTER.encodeWithTag(writer, 3, value.data);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Unknown fields go in first and tags run from 3 down to 1 because ReverseProtoWriter fills
     * back to front; the final bytes match the forward encoder.
     */
    @Override
    public void encode(ReverseProtoWriter writer, Response value) throws IOException {
      writer.writeBytes(value.unknownFields());
      if (!Objects.equals(value.data, null)) Data.ADAPTER.encodeWithTag(writer, 3, value.data);
      if (!Objects.equals(value.msg, "")) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      if (!Objects.equals(value.ret, 0)) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.ret);
    }

    /**
     * Builds from tags until the reader returns -1. A tag seen twice keeps its last value, and
     * unrecognised tags are kept as unknown fields.
     */
    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ret(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag-3 record replaces the first nested Data instead of merging with it.
          case 3: builder.data(Data.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts the nested Data through its own adapter and drops the unknown fields; ret and msg
     * are kept as they are.
     */
    @Override
    public Response redact(Response value) {
      Builder builder = value.newBuilder();
      if (builder.data != null) builder.data = Data.ADAPTER.redact(builder.data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
