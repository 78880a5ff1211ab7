/*
 * Holds one immutable strategy reply message in the Wire protobuf runtime and converts it to and
 * from its proto2 wire form. Callers fill a Builder, either through its setters or through
 * ProtoAdapter_StrategyResponse.decode, and build() hands the builder's values plus any
 * unrecognised field bytes to the constructor. The adapter reads and writes sixteen tagged fields:
 * one single nested message and two repeated lists of nested messages, with the rest scalars and
 * strings. It keeps unknown fields so they survive a decode and re-encode. equals, hashCode,
 * toString, newBuilder, the Builder, encodedSize, both encode methods and decode each walk the
 * same sixteen fields, so a new field must be added to every one of them.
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
import java.util.List;

import okio.ByteString;

public final class StrategyResponse extends Message<StrategyResponse, StrategyResponse.Builder> {
  /**
   * Single shared adapter; the constructor passes it to the superclass, and the nested types are
   * reached through their own ADAPTER fields in the same way.
   */
  public static final ProtoAdapter<StrategyResponse> ADAPTER = new ProtoAdapter_StrategyResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are never read inside this class. The constructor and decode leave an
   * absent field null, so code that reads a field must fall back on these values itself.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MSG = "";

  public static final Long DEFAULT_NEXTTIME = 0L;

  public static final String DEFAULT_EXT = "";

  public static final Integer DEFAULT_ADSERVER_REQUEST_TIMEOUT = 0;

  public static final String DEFAULT_ADSERVER_URL = "";

  public static final String DEFAULT_MARKETTOKEN = "";

  public static final Long DEFAULT_LASTUPDATETIME = 0L;

  public static final Boolean DEFAULT_LOGPRINTSWITCH = false;

  public static final Integer DEFAULT_MARKETSHOWSTYLE = 0;

  /**
   * Unlike the other defaults, marketGoback and marketAtd default to a non-zero value (1 and
   * true), so treating a null here as 0 or false would not match the declared default.
   */
  public static final Integer DEFAULT_MARKETGOBACK = 1;

  public static final Boolean DEFAULT_MARKETATD = true;

  public static final String DEFAULT_ADSERVER_PRELOAD_URL = "";

  /**
   * Boxed types let null mean the field was not set. Tag 1 here must match case 1 in decode and
   * the tag passed in encodedSize and in both encode methods; the same holds for every other
   * field.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long nextTime;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ext;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer adserver_request_timeout;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String adserver_url;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketToken;

  /**
   * 安全扫描相关配置
   */
  @WireField(
      tag = 8,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.SafeScannerInfo#ADAPTER"
  )
  public final SafeScannerInfo safeScannerInfo;

  /**
   * 渠道包配置列表
   */
  @WireField(
      tag = 9,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelAppInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChannelAppInfo> channelAppInfo;

  /**
   * pid 维度配置
   */
  @WireField(
      tag = 10,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PosIdInfo> posIdInfoList;

  /**
   * 策略接口更新时间
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long lastUpdateTime;

  /**
   * 是否输出LOG
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean logPrintSwitch;

  /**
   * Tags 13 to 16 carry no description. On the wire only the tag number and the adapter in the
   * annotation matter, so renaming a field is harmless, but changing a tag breaks the reading of
   * bytes written under the old tag.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer marketShowStyle;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer marketGoback;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean marketAtd;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String adserver_preload_url;

  /**
   * Takes the builder's values as they stand, with no defaults filled in. Scalars and the nested
   * message are assigned directly, while the two lists pass through Internal.immutableCopyOf.
   */
  public StrategyResponse(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = builder.code;
    this.msg = builder.msg;
    this.nextTime = builder.nextTime;
    this.ext = builder.ext;
    this.adserver_request_timeout = builder.adserver_request_timeout;
    this.adserver_url = builder.adserver_url;
    this.marketToken = builder.marketToken;
    this.safeScannerInfo = builder.safeScannerInfo;
    this.channelAppInfo = Internal.immutableCopyOf("channelAppInfo", builder.channelAppInfo);
    this.posIdInfoList = Internal.immutableCopyOf("posIdInfoList", builder.posIdInfoList);
    this.lastUpdateTime = builder.lastUpdateTime;
    this.logPrintSwitch = builder.logPrintSwitch;
    this.marketShowStyle = builder.marketShowStyle;
    this.marketGoback = builder.marketGoback;
    this.marketAtd = builder.marketAtd;
    this.adserver_preload_url = builder.adserver_preload_url;
  }

  @Override
  public boolean equals(Object other) {
    // Identity short-circuits first. Otherwise the unknown field bytes and every field must match;
    // scalars and the nested message go through Internal.equals, which accepts null on either
    // side.
    if (other == this) return true;
    if (!(other instanceof StrategyResponse)) return false;
    StrategyResponse o = (StrategyResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(msg, o.msg)
        && Internal.equals(nextTime, o.nextTime)
        && Internal.equals(ext, o.ext)
        && Internal.equals(adserver_request_timeout, o.adserver_request_timeout)
        && Internal.equals(adserver_url, o.adserver_url)
        && Internal.equals(marketToken, o.marketToken)
        && Internal.equals(safeScannerInfo, o.safeScannerInfo)
        && channelAppInfo.equals(o.channelAppInfo)
        && posIdInfoList.equals(o.posIdInfoList)
        && Internal.equals(lastUpdateTime, o.lastUpdateTime)
        && Internal.equals(logPrintSwitch, o.logPrintSwitch)
        && Internal.equals(marketShowStyle, o.marketShowStyle)
        && Internal.equals(marketGoback, o.marketGoback)
        && Internal.equals(marketAtd, o.marketAtd)
        && Internal.equals(adserver_preload_url, o.adserver_preload_url);
  }

  @Override
  public int hashCode() {
    // hashCode is the superclass's cache field, and 0 means not yet computed. A message whose hash
    // really folds to 0 is therefore recomputed on every call, which costs time but gives the same
    // answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0. For example, if the unknown-field hash were 0 and code were 2, the value
      // after code is 0 * 37 + 2 = 2, and a null msg then gives 2 * 37 + 0 = 74, so field order
      // changes the result.
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      result = result * 37 + (nextTime != null ? nextTime.hashCode() : 0);
      result = result * 37 + (ext != null ? ext.hashCode() : 0);
      result = result * 37 + (adserver_request_timeout != null ? adserver_request_timeout.hashCode() : 0);
      result = result * 37 + (adserver_url != null ? adserver_url.hashCode() : 0);
      result = result * 37 + (marketToken != null ? marketToken.hashCode() : 0);
      result = result * 37 + (safeScannerInfo != null ? safeScannerInfo.hashCode() : 0);
      // The lists are hashed without a null check, matching equals, which also calls them
      // directly.
      result = result * 37 + channelAppInfo.hashCode();
      result = result * 37 + posIdInfoList.hashCode();
      result = result * 37 + (lastUpdateTime != null ? lastUpdateTime.hashCode() : 0);
      result = result * 37 + (logPrintSwitch != null ? logPrintSwitch.hashCode() : 0);
      result = result * 37 + (marketShowStyle != null ? marketShowStyle.hashCode() : 0);
      result = result * 37 + (marketGoback != null ? marketGoback.hashCode() : 0);
      result = result * 37 + (marketAtd != null ? marketAtd.hashCode() : 0);
      result = result * 37 + (adserver_preload_url != null ? adserver_preload_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present part is written with a leading comma and space; the final replace swaps the
    // first of these for the type name and opening brace.
    if (code != null) builder.append(", code=").append(code);
    // String fields pass through Internal.sanitize before being appended, while numbers, booleans
    // and the nested message are appended as they are.
    if (msg != null) builder.append(", msg=").append(Internal.sanitize(msg));
    if (nextTime != null) builder.append(", nextTime=").append(nextTime);
    if (ext != null) builder.append(", ext=").append(Internal.sanitize(ext));
    if (adserver_request_timeout != null) builder.append(", adserver_request_timeout=").append(adserver_request_timeout);
    if (adserver_url != null) builder.append(", adserver_url=").append(Internal.sanitize(adserver_url));
    if (marketToken != null) builder.append(", marketToken=").append(Internal.sanitize(marketToken));
    if (safeScannerInfo != null) builder.append(", safeScannerInfo=").append(safeScannerInfo);
    // Lists are shown only when non-empty, whereas other fields are skipped only when null.
    if (!channelAppInfo.isEmpty()) builder.append(", channelAppInfo=").append(channelAppInfo);
    if (!posIdInfoList.isEmpty()) builder.append(", posIdInfoList=").append(posIdInfoList);
    if (lastUpdateTime != null) builder.append(", lastUpdateTime=").append(lastUpdateTime);
    if (logPrintSwitch != null) builder.append(", logPrintSwitch=").append(logPrintSwitch);
    if (marketShowStyle != null) builder.append(", marketShowStyle=").append(marketShowStyle);
    if (marketGoback != null) builder.append(", marketGoback=").append(marketGoback);
    if (marketAtd != null) builder.append(", marketAtd=").append(marketAtd);
    if (adserver_preload_url != null) builder.append(", adserver_preload_url=").append(Internal.sanitize(adserver_preload_url));
    // With only code set to 5, the buffer is ", code=5" and becomes "StrategyResponse{code=5}".
    // With nothing set, the buffer is empty, StringBuilder.replace clamps the end to length 0, and
    // the result is "StrategyResponse{}".
    return builder.replace(0, 2, "StrategyResponse{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh builder. The lists go through Internal.copyOf, so the
    // builder can add to them without touching this message's own lists. The nested
    // SafeScannerInfo is assigned by reference.
    Builder builder = new Builder();
    builder.code = code;
    builder.msg = msg;
    builder.nextTime = nextTime;
    builder.ext = ext;
    builder.adserver_request_timeout = adserver_request_timeout;
    builder.adserver_url = adserver_url;
    builder.marketToken = marketToken;
    builder.safeScannerInfo = safeScannerInfo;
    builder.channelAppInfo = Internal.copyOf(channelAppInfo);
    builder.posIdInfoList = Internal.copyOf(posIdInfoList);
    builder.lastUpdateTime = lastUpdateTime;
    builder.logPrintSwitch = logPrintSwitch;
    builder.marketShowStyle = marketShowStyle;
    builder.marketGoback = marketGoback;
    builder.marketAtd = marketAtd;
    builder.adserver_preload_url = adserver_preload_url;
    // Carrying the unknown bytes over lets build() on the returned builder reproduce them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Fields may be set directly, as redact does, or through the chained setters, each of which
   * returns this. decode mixes both styles, using setters for single fields and add on the lists.
   */
  public static final class Builder extends Message.Builder<StrategyResponse, Builder> {
    public Integer code;

    public String msg;

    public Long nextTime;

    public String ext;

    public Integer adserver_request_timeout;

    public String adserver_url;

    public String marketToken;

    public SafeScannerInfo safeScannerInfo;

    public List<ChannelAppInfo> channelAppInfo;

    public List<PosIdInfo> posIdInfoList;

    public Long lastUpdateTime;

    public Boolean logPrintSwitch;

    public Integer marketShowStyle;

    public Integer marketGoback;

    public Boolean marketAtd;

    public String adserver_preload_url;

    public Builder() {
      // Both lists start as empty mutable lists so decode can append with add. Scalar fields and
      // the nested message stay null until set.
      channelAppInfo = Internal.newMutableList();
      posIdInfoList = Internal.newMutableList();
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    public Builder nextTime(Long nextTime) {
      this.nextTime = nextTime;
      return this;
    }

    public Builder ext(String ext) {
      this.ext = ext;
      return this;
    }

    public Builder adserver_request_timeout(Integer adserver_request_timeout) {
      this.adserver_request_timeout = adserver_request_timeout;
      return this;
    }

    public Builder adserver_url(String adserver_url) {
      this.adserver_url = adserver_url;
      return this;
    }

    public Builder marketToken(String marketToken) {
      this.marketToken = marketToken;
      return this;
    }

    public Builder safeScannerInfo(SafeScannerInfo safeScannerInfo) {
      this.safeScannerInfo = safeScannerInfo;
      return this;
    }

    public Builder channelAppInfo(List<ChannelAppInfo> channelAppInfo) {
      // Rejects null elements through Internal.checkElementsNotNull and then keeps the caller's
      // list object itself. Changes the caller makes to it before build() are therefore seen; the
      // constructor then passes it through Internal.immutableCopyOf.
      Internal.checkElementsNotNull(channelAppInfo);
      this.channelAppInfo = channelAppInfo;
      return this;
    }

    public Builder posIdInfoList(List<PosIdInfo> posIdInfoList) {
      // Same rule as channelAppInfo: the elements are checked, then the list is stored as given.
      Internal.checkElementsNotNull(posIdInfoList);
      this.posIdInfoList = posIdInfoList;
      return this;
    }

    public Builder lastUpdateTime(Long lastUpdateTime) {
      this.lastUpdateTime = lastUpdateTime;
      return this;
    }

    public Builder logPrintSwitch(Boolean logPrintSwitch) {
      this.logPrintSwitch = logPrintSwitch;
      return this;
    }

    public Builder marketShowStyle(Integer marketShowStyle) {
      this.marketShowStyle = marketShowStyle;
      return this;
    }

    public Builder marketGoback(Integer marketGoback) {
      this.marketGoback = marketGoback;
      return this;
    }

    public Builder marketAtd(Boolean marketAtd) {
      this.marketAtd = marketAtd;
      return this;
    }

    public Builder adserver_preload_url(String adserver_preload_url) {
      this.adserver_preload_url = adserver_preload_url;
      return this;
    }

    @Override
    public StrategyResponse build() {
      // Unknown fields gathered through addUnknownFields are turned into bytes by
      // buildUnknownFields and handed to the constructor together with this builder.
      return new StrategyResponse(this, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_StrategyResponse extends ProtoAdapter<StrategyResponse> {
    public ProtoAdapter_StrategyResponse() {
      // Declares length-delimited encoding, proto2 syntax, the type URL and the schema file name
      // used for this message.
      super(FieldEncoding.LENGTH_DELIMITED, StrategyResponse.class, "type.googleapis.com/StrategyResponse", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    @Override
    public int encodedSize(StrategyResponse value) {
      // The size is the sum of each field's tagged size plus the raw unknown bytes. A null field
      // adds nothing, and a repeated adapter counts one tagged entry per element, so two
      // channelAppInfo entries add two tagged nested messages.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.code)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.nextTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ext)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.adserver_request_timeout)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.adserver_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.marketToken)
          + SafeScannerInfo.ADAPTER.encodedSizeWithTag(8, value.safeScannerInfo)
          + ChannelAppInfo.ADAPTER.asRepeated().encodedSizeWithTag(9, value.channelAppInfo)
          + PosIdInfo.ADAPTER.asRepeated().encodedSizeWithTag(10, value.posIdInfoList)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.lastUpdateTime)
          + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.logPrintSwitch)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.marketShowStyle)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.marketGoback)
          + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.marketAtd)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.adserver_preload_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StrategyResponse value) throws IOException {
      // Known fields are written in ascending tag order.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nextTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ext);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.adserver_request_timeout);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.adserver_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.marketToken);
      SafeScannerInfo.ADAPTER.encodeWithTag(writer, 8, value.safeScannerInfo);
      ChannelAppInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.channelAppInfo);
      PosIdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.posIdInfoList);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.lastUpdateTime);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.logPrintSwitch);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.marketShowStyle);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.marketGoback);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.marketAtd);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.adserver_preload_url);
      // Unknown fields follow the known ones as raw bytes, exactly as they were kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, StrategyResponse value) throws IOException {
      // ReverseProtoWriter builds its output from the end backwards, so the calls run in mirror
      // order: unknown bytes first, then tag 16 down to 1. The resulting layout matches the
      // forward encode, and the two methods must be kept in step.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.adserver_preload_url);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.marketAtd);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.marketGoback);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.marketShowStyle);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.logPrintSwitch);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.lastUpdateTime);
      PosIdInfo.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.posIdInfoList);
      ChannelAppInfo.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.channelAppInfo);
      SafeScannerInfo.ADAPTER.encodeWithTag(writer, 8, value.safeScannerInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.marketToken);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.adserver_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.adserver_request_timeout);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ext);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.nextTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
    }

    @Override
    public StrategyResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after the
      // loop, and nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A single-valued tag seen twice is decoded twice, and the setter keeps the last value.
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.nextTime(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.ext(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.adserver_request_timeout(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.adserver_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.marketToken(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.safeScannerInfo(SafeScannerInfo.ADAPTER.decode(reader)); break;
          // Each repeated tag appends one decoded element, so list order follows the order on the
          // wire.
          case 9: builder.channelAppInfo.add(ChannelAppInfo.ADAPTER.decode(reader)); break;
          case 10: builder.posIdInfoList.add(PosIdInfo.ADAPTER.decode(reader)); break;
          case 11: builder.lastUpdateTime(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.logPrintSwitch(ProtoAdapter.BOOL.decode(reader)); break;
          case 13: builder.marketShowStyle(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.marketGoback(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.marketAtd(ProtoAdapter.BOOL.decode(reader)); break;
          case 16: builder.adserver_preload_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag outside 1 to 16 is read through the reader, which keeps it so the unknown
            // bytes can be collected at the end.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaching the collected unknown bytes lets a later encode of this message write them back.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StrategyResponse redact(StrategyResponse value) {
      // Works on a copy from newBuilder, so the input message is left unchanged. No field here is
      // marked redacted, so scalars pass through, and only the nested message and the list
      // elements go through their adapters' redact.
      Builder builder = value.newBuilder();
      // The single nested message is optional and may be null, so it is checked first, while the
      // lists are always present.
      if (builder.safeScannerInfo != null) builder.safeScannerInfo = SafeScannerInfo.ADAPTER.redact(builder.safeScannerInfo);
      Internal.redactElements(builder.channelAppInfo, ChannelAppInfo.ADAPTER);
      Internal.redactElements(builder.posIdInfoList, PosIdInfo.ADAPTER);
      // Unknown fields are dropped because their contents cannot be inspected for redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
