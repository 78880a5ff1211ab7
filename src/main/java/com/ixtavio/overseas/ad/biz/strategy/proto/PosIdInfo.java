/*
 * Holds a configuration record of thirty-one optional fields as an immutable protocol-buffer
 * message on the Wire runtime: strings, integers, booleans, three enums, a repeated list of
 * ChannelPlacement entries and one nested AutoDisplayPage message. Values are gathered in the
 * mutable Builder and frozen by build(), which hands them to the constructor; newBuilder() goes
 * the other way, so a changed copy is made by editing a builder rather than the message. The
 * nested ProtoAdapter turns a message into bytes and back by field tag. It keeps unrecognised tags
 * and unmatched enum numbers as unknown fields, so they survive a decode followed by a re-encode.
 * Status and FrequencyType map wire integers to constants and return null for numbers they do not
 * list.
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
import java.util.List;

import okio.ByteString;

/**
 * Every field is final and set once from a Builder, so an instance never changes after
 * construction. Adding a field means touching the constructor, equals, hashCode, toString,
 * newBuilder, the Builder, encodedSize, both encode methods, decode and, for message-typed fields,
 * redact; if one is skipped, values silently drop out of bytes, comparisons or copies.
 */
public final class PosIdInfo extends Message<PosIdInfo, PosIdInfo.Builder> {
  /**
   * Shared adapter for all encoding and decoding of this type; it is passed to the Message
   * superclass in the constructor, so calls such as encode() on an instance route through it.
   */
  public static final ProtoAdapter<PosIdInfo> ADAPTER = new ProtoAdapter_PosIdInfo();

  /**
   * Message is Serializable, and this fixes the stream identifier so it does not depend on the
   * class shape.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Declared defaults for the optional fields. Nothing in this class reads them: a field missing
   * from the input decodes as null, not as this value, so callers that want a default must
   * substitute it themselves.
   */
  public static final String DEFAULT_MEDIAPOSFLAG = "";

  public static final String DEFAULT_ADPOSID = "";

  public static final Status DEFAULT_STATUS = Status.UNKNOWN;

  public static final String DEFAULT_STRATEGYID = "";

  public static final String DEFAULT_TRANSPARENT = "";

  public static final StrategyType DEFAULT_STRATEGYTYPE = StrategyType.PERCENT;

  /**
   * The only 64-bit default, matching invalidTime being the one INT64 field; the other numeric
   * defaults are Integer.
   */
  public static final Long DEFAULT_INVALIDTIME = 0L;

  public static final Integer DEFAULT_ADCACHENUMS = 0;

  public static final Boolean DEFAULT_VIDEOSWITCH = false;

  public static final String DEFAULT_SELFPOSID = "";

  public static final Boolean DEFAULT_FBBIDSWITCH = false;

  public static final Integer DEFAULT_REAL_REQUEST_TIME_OUT = 0;

  public static final Integer DEFAULT_REAL_REQUEST_POLLING_TIME = 0;

  public static final Boolean DEFAULT_SELFSWITCH = false;

  public static final String DEFAULT_EXPIDS = "";

  public static final Integer DEFAULT_STTYPE = 0;

  public static final Integer DEFAULT_USERPROTECTIONPERIOD = 0;

  public static final Integer DEFAULT_ISSHOWCORNERMARK = 0;

  public static final Integer DEFAULT_ADFREQUENCY = 0;

  public static final FrequencyType DEFAULT_FREQUENCYTYPE = FrequencyType.FREQUENCY_UNKNOWN;

  public static final Integer DEFAULT_ISSHOWINSTALLBUTTON = 0;

  public static final Integer DEFAULT_ADBIDPRIORITY = 0;

  public static final Integer DEFAULT_CACHESTRATEGYTYPE = 0;

  public static final Integer DEFAULT_EXPOSESWITCH = 0;

  public static final Integer DEFAULT_EXPOSEAREAPERCENT = 0;

  public static final Integer DEFAULT_EXPOSEDURATION = 0;

  public static final Integer DEFAULT_FREQUENCYINTERVAL = 0;

  public static final Boolean DEFAULT_NEEDPRELOADRESOURCE = false;

  public static final Boolean DEFAULT_USEHTTPDNS = false;

  /**
   * In each annotation, tag is the field number written on the wire and adapter names the
   * ProtoAdapter, as Class#FIELD, that Wire looks up reflectively for this field. The tag must
   * stay equal to the number used in encodedSize, encode and decode below.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mediaPosFlag;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String adPosId;

  /**
   * A $ separates a nested class in the adapter reference, so this points to the ADAPTER constant
   * of the Status enum declared further down in this class.
   */
  @WireField(
      tag = 3,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo$Status#ADAPTER"
  )
  public final Status status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategyId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transparent;

  /**
   * StrategyType is declared outside this class; only its ADAPTER and its PERCENT constant are
   * used here.
   */
  @WireField(
      tag = 6,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.StrategyType#ADAPTER"
  )
  public final StrategyType strategyType;

  /**
   * Encoded as a varint INT64, so negative values take the full ten bytes on the wire, as with the
   * INT32 fields.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long invalidTime;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer adCacheNums;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean videoSwitch;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String selfPosId;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean fbBidSwitch;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer real_request_time_out;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer real_request_polling_time;

  /**
   * The one repeated field. After construction it is never null, which lets equals, hashCode and
   * toString use it without the null checks the other fields need. Each element is written as its
   * own tag 14 record, in list order.
   */
  @WireField(
      tag = 14,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.ChannelPlacement#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChannelPlacement> channelPlacementList;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean selfSwitch;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String expIds;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sttype;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer userProtectionPeriod;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isShowCornerMark;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer adFrequency;

  /**
   * Read through FrequencyType's adapter; a number outside 0 to 3 does not reach this field,
   * because decode keeps it among the unknown fields instead.
   */
  @WireField(
      tag = 21,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.PosIdInfo$FrequencyType#ADAPTER"
  )
  public final FrequencyType frequencyType;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isShowInstallButton;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer adBidPriority;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cacheStrategyType;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer exposeSwitch;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer exposeAreaPercent;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer exposeDuration;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer frequencyInterval;

  /**
   * A nested message, not a scalar, so redact below rebuilds it through its own adapter.
   */
  @WireField(
      tag = 29,
      adapter = "com.ixtavio.overseas.ad.biz.strategy.proto.AutoDisplayPage#ADAPTER"
  )
  public final AutoDisplayPage autoDisplayPage;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean needPreloadResource;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean useHttpDns;

  /**
   * Copies each builder value by reference, with the list as the one exception. The unknownFields
   * bytes go to the superclass, which exposes them through unknownFields() for equality and
   * re-encoding.
   */
  public PosIdInfo(Builder builder, ByteString unknownFields) {
    // The superclass must receive ADAPTER before anything else, because the Message methods use it
    // for encoding this instance.
    super(ADAPTER, unknownFields);
    this.mediaPosFlag = builder.mediaPosFlag;
    this.adPosId = builder.adPosId;
    this.status = builder.status;
    this.strategyId = builder.strategyId;
    this.transparent = builder.transparent;
    this.strategyType = builder.strategyType;
    this.invalidTime = builder.invalidTime;
    this.adCacheNums = builder.adCacheNums;
    this.videoSwitch = builder.videoSwitch;
    this.selfPosId = builder.selfPosId;
    this.fbBidSwitch = builder.fbBidSwitch;
    this.real_request_time_out = builder.real_request_time_out;
    this.real_request_polling_time = builder.real_request_polling_time;
    // The builder's list is turned into an unmodifiable copy, so changes made to the builder's
    // list after build() do not reach this message. The name argument labels the error if the list
    // is null.
    this.channelPlacementList = Internal.immutableCopyOf("channelPlacementList", builder.channelPlacementList);
    this.selfSwitch = builder.selfSwitch;
    this.expIds = builder.expIds;
    this.sttype = builder.sttype;
    this.userProtectionPeriod = builder.userProtectionPeriod;
    this.isShowCornerMark = builder.isShowCornerMark;
    this.adFrequency = builder.adFrequency;
    this.frequencyType = builder.frequencyType;
    this.isShowInstallButton = builder.isShowInstallButton;
    this.adBidPriority = builder.adBidPriority;
    this.cacheStrategyType = builder.cacheStrategyType;
    this.exposeSwitch = builder.exposeSwitch;
    this.exposeAreaPercent = builder.exposeAreaPercent;
    this.exposeDuration = builder.exposeDuration;
    this.frequencyInterval = builder.frequencyInterval;
    this.autoDisplayPage = builder.autoDisplayPage;
    this.needPreloadResource = builder.needPreloadResource;
    this.useHttpDns = builder.useHttpDns;
  }

  /**
   * Two messages are equal only when every field and the raw unknown-field bytes match. Two
   * decodes of inputs that differ only in an unrecognised tag therefore compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PosIdInfo)) return false;
    PosIdInfo o = (PosIdInfo) other;
    // Internal.equals treats two nulls as equal and null against a value as unequal, so a field
    // left unset differs from one explicitly set to its DEFAULT_ value, such as 0 or false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mediaPosFlag, o.mediaPosFlag)
        && Internal.equals(adPosId, o.adPosId)
        && Internal.equals(status, o.status)
        && Internal.equals(strategyId, o.strategyId)
        && Internal.equals(transparent, o.transparent)
        && Internal.equals(strategyType, o.strategyType)
        && Internal.equals(invalidTime, o.invalidTime)
        && Internal.equals(adCacheNums, o.adCacheNums)
        && Internal.equals(videoSwitch, o.videoSwitch)
        && Internal.equals(selfPosId, o.selfPosId)
        && Internal.equals(fbBidSwitch, o.fbBidSwitch)
        && Internal.equals(real_request_time_out, o.real_request_time_out)
        && Internal.equals(real_request_polling_time, o.real_request_polling_time)
        && channelPlacementList.equals(o.channelPlacementList)
        && Internal.equals(selfSwitch, o.selfSwitch)
        && Internal.equals(expIds, o.expIds)
        && Internal.equals(sttype, o.sttype)
        && Internal.equals(userProtectionPeriod, o.userProtectionPeriod)
        && Internal.equals(isShowCornerMark, o.isShowCornerMark)
        && Internal.equals(adFrequency, o.adFrequency)
        && Internal.equals(frequencyType, o.frequencyType)
        && Internal.equals(isShowInstallButton, o.isShowInstallButton)
        && Internal.equals(adBidPriority, o.adBidPriority)
        && Internal.equals(cacheStrategyType, o.cacheStrategyType)
        && Internal.equals(exposeSwitch, o.exposeSwitch)
        && Internal.equals(exposeAreaPercent, o.exposeAreaPercent)
        && Internal.equals(exposeDuration, o.exposeDuration)
        && Internal.equals(frequencyInterval, o.frequencyInterval)
        && Internal.equals(autoDisplayPage, o.autoDisplayPage)
        && Internal.equals(needPreloadResource, o.needPreloadResource)
        && Internal.equals(useHttpDns, o.useHttpDns);
  }

  /**
   * The result is cached in the hashCode field inherited from Message. Since the instance is
   * immutable, the value computed once stays correct.
   */
  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed", so a message whose hash really comes out as 0
    // is recomputed on every call; the result is the same, only slower.
    int result = hashCode;
    // Each step multiplies by 37 and adds the next field's hash, with null counting as 0; int
    // arithmetic wraps on overflow, which is expected. With a running value of 2 and a field hash
    // of 5, the step gives 2 * 37 + 5 = 79.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mediaPosFlag != null ? mediaPosFlag.hashCode() : 0);
      result = result * 37 + (adPosId != null ? adPosId.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (strategyId != null ? strategyId.hashCode() : 0);
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + (strategyType != null ? strategyType.hashCode() : 0);
      result = result * 37 + (invalidTime != null ? invalidTime.hashCode() : 0);
      result = result * 37 + (adCacheNums != null ? adCacheNums.hashCode() : 0);
      result = result * 37 + (videoSwitch != null ? videoSwitch.hashCode() : 0);
      result = result * 37 + (selfPosId != null ? selfPosId.hashCode() : 0);
      result = result * 37 + (fbBidSwitch != null ? fbBidSwitch.hashCode() : 0);
      result = result * 37 + (real_request_time_out != null ? real_request_time_out.hashCode() : 0);
      result = result * 37 + (real_request_polling_time != null ? real_request_polling_time.hashCode() : 0);
      // No null check here, because the constructor always stores a non-null list.
      result = result * 37 + channelPlacementList.hashCode();
      result = result * 37 + (selfSwitch != null ? selfSwitch.hashCode() : 0);
      result = result * 37 + (expIds != null ? expIds.hashCode() : 0);
      result = result * 37 + (sttype != null ? sttype.hashCode() : 0);
      result = result * 37 + (userProtectionPeriod != null ? userProtectionPeriod.hashCode() : 0);
      result = result * 37 + (isShowCornerMark != null ? isShowCornerMark.hashCode() : 0);
      result = result * 37 + (adFrequency != null ? adFrequency.hashCode() : 0);
      result = result * 37 + (frequencyType != null ? frequencyType.hashCode() : 0);
      result = result * 37 + (isShowInstallButton != null ? isShowInstallButton.hashCode() : 0);
      result = result * 37 + (adBidPriority != null ? adBidPriority.hashCode() : 0);
      result = result * 37 + (cacheStrategyType != null ? cacheStrategyType.hashCode() : 0);
      result = result * 37 + (exposeSwitch != null ? exposeSwitch.hashCode() : 0);
      result = result * 37 + (exposeAreaPercent != null ? exposeAreaPercent.hashCode() : 0);
      result = result * 37 + (exposeDuration != null ? exposeDuration.hashCode() : 0);
      result = result * 37 + (frequencyInterval != null ? frequencyInterval.hashCode() : 0);
      result = result * 37 + (autoDisplayPage != null ? autoDisplayPage.hashCode() : 0);
      result = result * 37 + (needPreloadResource != null ? needPreloadResource.hashCode() : 0);
      result = result * 37 + (useHttpDns != null ? useHttpDns.hashCode() : 0);
      // Written only after the full sum is built, so another thread never sees a partial value; at
      // worst two threads both compute the same number.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only fields that are set, each prefixed with ", ", then swaps the first two characters
   * for the class name. With only adPosId set to "a" the buffer is ", adPosId=a" and the result is
   * PosIdInfo{adPosId=a}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // String fields pass through Internal.sanitize, so characters in a value that would clash with
    // the surrounding punctuation are escaped. Enum, number and boolean fields are appended as
    // they are.
    if (mediaPosFlag != null) builder.append(", mediaPosFlag=").append(Internal.sanitize(mediaPosFlag));
    if (adPosId != null) builder.append(", adPosId=").append(Internal.sanitize(adPosId));
    if (status != null) builder.append(", status=").append(status);
    if (strategyId != null) builder.append(", strategyId=").append(Internal.sanitize(strategyId));
    if (transparent != null) builder.append(", transparent=").append(Internal.sanitize(transparent));
    if (strategyType != null) builder.append(", strategyType=").append(strategyType);
    if (invalidTime != null) builder.append(", invalidTime=").append(invalidTime);
    if (adCacheNums != null) builder.append(", adCacheNums=").append(adCacheNums);
    if (videoSwitch != null) builder.append(", videoSwitch=").append(videoSwitch);
    if (selfPosId != null) builder.append(", selfPosId=").append(Internal.sanitize(selfPosId));
    if (fbBidSwitch != null) builder.append(", fbBidSwitch=").append(fbBidSwitch);
    if (real_request_time_out != null) builder.append(", real_request_time_out=").append(real_request_time_out);
    if (real_request_polling_time != null) builder.append(", real_request_polling_time=").append(real_request_polling_time);
    // An empty list is left out just as a null scalar is, so an empty list and an unset one print
    // the same.
    if (!channelPlacementList.isEmpty()) builder.append(", channelPlacementList=").append(channelPlacementList);
    if (selfSwitch != null) builder.append(", selfSwitch=").append(selfSwitch);
    if (expIds != null) builder.append(", expIds=").append(Internal.sanitize(expIds));
    if (sttype != null) builder.append(", sttype=").append(sttype);
    if (userProtectionPeriod != null) builder.append(", userProtectionPeriod=").append(userProtectionPeriod);
    if (isShowCornerMark != null) builder.append(", isShowCornerMark=").append(isShowCornerMark);
    if (adFrequency != null) builder.append(", adFrequency=").append(adFrequency);
    if (frequencyType != null) builder.append(", frequencyType=").append(frequencyType);
    if (isShowInstallButton != null) builder.append(", isShowInstallButton=").append(isShowInstallButton);
    if (adBidPriority != null) builder.append(", adBidPriority=").append(adBidPriority);
    if (cacheStrategyType != null) builder.append(", cacheStrategyType=").append(cacheStrategyType);
    if (exposeSwitch != null) builder.append(", exposeSwitch=").append(exposeSwitch);
    if (exposeAreaPercent != null) builder.append(", exposeAreaPercent=").append(exposeAreaPercent);
    if (exposeDuration != null) builder.append(", exposeDuration=").append(exposeDuration);
    if (frequencyInterval != null) builder.append(", frequencyInterval=").append(frequencyInterval);
    if (autoDisplayPage != null) builder.append(", autoDisplayPage=").append(autoDisplayPage);
    if (needPreloadResource != null) builder.append(", needPreloadResource=").append(needPreloadResource);
    if (useHttpDns != null) builder.append(", useHttpDns=").append(useHttpDns);
    // If no field is set the buffer is empty; StringBuilder.replace clamps the end index to the
    // length, so the result is PosIdInfo{} rather than an exception.
    return builder.replace(0, 2, "PosIdInfo{").append('}').toString();
  }

  /**
   * Gives a Builder holding this message's values, so build() on an untouched builder yields an
   * equal message, unknown fields included.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mediaPosFlag = mediaPosFlag;
    builder.adPosId = adPosId;
    builder.status = status;
    builder.strategyId = strategyId;
    builder.transparent = transparent;
    builder.strategyType = strategyType;
    builder.invalidTime = invalidTime;
    builder.adCacheNums = adCacheNums;
    builder.videoSwitch = videoSwitch;
    builder.selfPosId = selfPosId;
    builder.fbBidSwitch = fbBidSwitch;
    builder.real_request_time_out = real_request_time_out;
    builder.real_request_polling_time = real_request_polling_time;
    // A mutable copy is needed because the message's own list is unmodifiable and decode-style
    // code adds to builder.channelPlacementList directly.
    builder.channelPlacementList = Internal.copyOf(channelPlacementList);
    builder.selfSwitch = selfSwitch;
    builder.expIds = expIds;
    builder.sttype = sttype;
    builder.userProtectionPeriod = userProtectionPeriod;
    builder.isShowCornerMark = isShowCornerMark;
    builder.adFrequency = adFrequency;
    builder.frequencyType = frequencyType;
    builder.isShowInstallButton = isShowInstallButton;
    builder.adBidPriority = adBidPriority;
    builder.cacheStrategyType = cacheStrategyType;
    builder.exposeSwitch = exposeSwitch;
    builder.exposeAreaPercent = exposeAreaPercent;
    builder.exposeDuration = exposeDuration;
    builder.frequencyInterval = frequencyInterval;
    builder.autoDisplayPage = autoDisplayPage;
    builder.needPreloadResource = needPreloadResource;
    builder.useHttpDns = useHttpDns;
    // Carries the unknown bytes across, so re-encoding the rebuilt message keeps tags this class
    // does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable holder for the message's values. Its fields are public and can be set directly or
   * through the chained setters; none of them validates a value except the list setter.
   */
  public static final class Builder extends Message.Builder<PosIdInfo, Builder> {
    /**
     * Every field starts as null except the list, and stays null unless set, which is how an
     * absent field shows up after build().
     */
    public String mediaPosFlag;

    public String adPosId;

    public Status status;

    public String strategyId;

    public String transparent;

    public StrategyType strategyType;

    public Long invalidTime;

    public Integer adCacheNums;

    public Boolean videoSwitch;

    public String selfPosId;

    public Boolean fbBidSwitch;

    public Integer real_request_time_out;

    public Integer real_request_polling_time;

    /**
     * Starts as an empty mutable list; decode appends to it in place, so it must stay mutable
     * until build() copies it.
     */
    public List<ChannelPlacement> channelPlacementList;

    public Boolean selfSwitch;

    public String expIds;

    public Integer sttype;

    public Integer userProtectionPeriod;

    public Integer isShowCornerMark;

    public Integer adFrequency;

    public FrequencyType frequencyType;

    public Integer isShowInstallButton;

    public Integer adBidPriority;

    public Integer cacheStrategyType;

    public Integer exposeSwitch;

    public Integer exposeAreaPercent;

    public Integer exposeDuration;

    public Integer frequencyInterval;

    public AutoDisplayPage autoDisplayPage;

    public Boolean needPreloadResource;

    public Boolean useHttpDns;

    /**
     * The list is created here, not at the field declaration, so a fresh builder can be appended
     * to without a null check.
     */
    public Builder() {
      channelPlacementList = Internal.newMutableList();
    }

    /**
     * Each setter stores its argument and returns this, so calls can be chained; passing null
     * clears the field back to unset.
     */
    public Builder mediaPosFlag(String mediaPosFlag) {
      this.mediaPosFlag = mediaPosFlag;
      return this;
    }

    public Builder adPosId(String adPosId) {
      this.adPosId = adPosId;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder strategyId(String strategyId) {
      this.strategyId = strategyId;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder strategyType(StrategyType strategyType) {
      this.strategyType = strategyType;
      return this;
    }

    public Builder invalidTime(Long invalidTime) {
      this.invalidTime = invalidTime;
      return this;
    }

    public Builder adCacheNums(Integer adCacheNums) {
      this.adCacheNums = adCacheNums;
      return this;
    }

    public Builder videoSwitch(Boolean videoSwitch) {
      this.videoSwitch = videoSwitch;
      return this;
    }

    public Builder selfPosId(String selfPosId) {
      this.selfPosId = selfPosId;
      return this;
    }

    public Builder fbBidSwitch(Boolean fbBidSwitch) {
      this.fbBidSwitch = fbBidSwitch;
      return this;
    }

    public Builder real_request_time_out(Integer real_request_time_out) {
      this.real_request_time_out = real_request_time_out;
      return this;
    }

    public Builder real_request_polling_time(Integer real_request_polling_time) {
      this.real_request_polling_time = real_request_polling_time;
      return this;
    }

    /**
     * Checks elements but not the list itself. A null list passes this setter and then fails in
     * the constructor when build() copies it.
     */
    public Builder channelPlacementList(List<ChannelPlacement> channelPlacementList) {
      // Rejects a list that contains a null element, because a null element could not be encoded.
      Internal.checkElementsNotNull(channelPlacementList);
      // Keeps the caller's list object rather than a copy, so edits the caller makes to it before
      // build() still take effect, and a later decode-style add will fail if the list is
      // unmodifiable.
      this.channelPlacementList = channelPlacementList;
      return this;
    }

    public Builder selfSwitch(Boolean selfSwitch) {
      this.selfSwitch = selfSwitch;
      return this;
    }

    public Builder expIds(String expIds) {
      this.expIds = expIds;
      return this;
    }

    public Builder sttype(Integer sttype) {
      this.sttype = sttype;
      return this;
    }

    public Builder userProtectionPeriod(Integer userProtectionPeriod) {
      this.userProtectionPeriod = userProtectionPeriod;
      return this;
    }

    public Builder isShowCornerMark(Integer isShowCornerMark) {
      this.isShowCornerMark = isShowCornerMark;
      return this;
    }

    public Builder adFrequency(Integer adFrequency) {
      this.adFrequency = adFrequency;
      return this;
    }

    public Builder frequencyType(FrequencyType frequencyType) {
      this.frequencyType = frequencyType;
      return this;
    }

    public Builder isShowInstallButton(Integer isShowInstallButton) {
      this.isShowInstallButton = isShowInstallButton;
      return this;
    }

    public Builder adBidPriority(Integer adBidPriority) {
      this.adBidPriority = adBidPriority;
      return this;
    }

    public Builder cacheStrategyType(Integer cacheStrategyType) {
      this.cacheStrategyType = cacheStrategyType;
      return this;
    }

    public Builder exposeSwitch(Integer exposeSwitch) {
      this.exposeSwitch = exposeSwitch;
      return this;
    }

    public Builder exposeAreaPercent(Integer exposeAreaPercent) {
      this.exposeAreaPercent = exposeAreaPercent;
      return this;
    }

    public Builder exposeDuration(Integer exposeDuration) {
      this.exposeDuration = exposeDuration;
      return this;
    }

    public Builder frequencyInterval(Integer frequencyInterval) {
      this.frequencyInterval = frequencyInterval;
      return this;
    }

    public Builder autoDisplayPage(AutoDisplayPage autoDisplayPage) {
      this.autoDisplayPage = autoDisplayPage;
      return this;
    }

    public Builder needPreloadResource(Boolean needPreloadResource) {
      this.needPreloadResource = needPreloadResource;
      return this;
    }

    public Builder useHttpDns(Boolean useHttpDns) {
      this.useHttpDns = useHttpDns;
      return this;
    }

    /**
     * Each call makes a new, independent message from the builder's current state, so one builder
     * can produce several messages.
     */
    @Override
    public PosIdInfo build() {
      // buildUnknownFields returns the unknown-field bytes gathered through addUnknownField or
      // addUnknownFields.
      return new PosIdInfo(this, super.buildUnknownFields());
    }
  }

  /**
   * Maps wire numbers 0, 1 and 2 to constants. Any other number on the wire is kept by the
   * message's decode as an unknown field rather than stored here.
   */
  public static enum Status implements WireEnum {
    UNKNOWN(0),

    OK(1),

    PAUSED(2);

    /**
     * Adapter used by the tag 3 field; it encodes a constant as its getValue() number and decodes
     * through fromValue below.
     */
    public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

    private final int value;

    Status(int value) {
      this.value = value;
    }

    /**
     * Base class EnumAdapter does the varint reading and writing; this subclass only supplies the
     * number-to-constant lookup.
     */
    public static final class ProtoAdapter_Status extends EnumAdapter<Status> {
      public ProtoAdapter_Status() {
        // Marks the enum as proto2 and names UNKNOWN as the identity constant given to the base
        // adapter.
        super(Status.class, Syntax.PROTO_2, Status.UNKNOWN);
      }

      @Override
      public Status fromValue(int value) {
        return Status.fromValue(value);
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null, not an exception, for an unlisted number; EnumAdapter then throws
     * EnumConstantNotFoundException, which decode catches. For example, 7 on the wire ends up as
     * an unknown tag 3 varint holding 7.
     */
    public static Status fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return OK;
        case 2: return PAUSED;
        // Keep these cases in step with the constant list; a constant missing here can be encoded
        // but decodes as unknown.
        default: return null;
      }
    }
  }

  /**
   * Maps wire numbers 0 to 3 for the tag 21 field; like Status, an unlisted number returns null
   * and is kept by decode as an unknown field.
   */
  public static enum FrequencyType implements WireEnum {
    FREQUENCY_UNKNOWN(0),

    HOUR(1),

    DAY(2),

    MONTH(3);

    public static final ProtoAdapter<FrequencyType> ADAPTER = new ProtoAdapter_FrequencyType();

    private final int value;

    FrequencyType(int value) {
      this.value = value;
    }

    public static final class ProtoAdapter_FrequencyType extends EnumAdapter<FrequencyType> {
      public ProtoAdapter_FrequencyType() {
        // FREQUENCY_UNKNOWN is the identity constant handed to the base adapter, in the same role
        // UNKNOWN has for Status.
        super(FrequencyType.class, Syntax.PROTO_2, FrequencyType.FREQUENCY_UNKNOWN);
      }

      @Override
      public FrequencyType fromValue(int value) {
        return FrequencyType.fromValue(value);
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Lookup used by ProtoAdapter_FrequencyType; for example 2 returns DAY and 4 returns null.
     */
    public static FrequencyType fromValue(int value) {
      switch (value) {
        case 0: return FREQUENCY_UNKNOWN;
        case 1: return HOUR;
        case 2: return DAY;
        case 3: return MONTH;
        default: return null;
      }
    }
  }

  /**
   * Serialises PosIdInfo field by field and back. encodedSize and both encode methods must list
   * the same tags and adapters, or the announced length and the written bytes disagree.
   */
  public static final class ProtoAdapter_PosIdInfo extends ProtoAdapter<PosIdInfo> {
    public ProtoAdapter_PosIdInfo() {
      // LENGTH_DELIMITED is the wire form of a message embedded in another one. The arguments also
      // give a type URL, proto2 syntax, no identity value since messages have none, and the source
      // schema file name.
      super(FieldEncoding.LENGTH_DELIMITED, PosIdInfo.class, "type.googleapis.com/PosIdInfo", Syntax.PROTO_2, null, "adstrategy.proto");
    }

    /**
     * Adds the size of every field, tag included; the adapters return 0 for a null field and the
     * repeated adapter returns 0 for an empty list, so unset fields cost nothing.
     */
    @Override
    public int encodedSize(PosIdInfo value) {
      // The unknown-field bytes are counted as they are because encode writes them back unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.mediaPosFlag)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.adPosId)
          + Status.ADAPTER.encodedSizeWithTag(3, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.strategyId)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.transparent)
          + StrategyType.ADAPTER.encodedSizeWithTag(6, value.strategyType)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.invalidTime)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.adCacheNums)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.videoSwitch)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.selfPosId)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.fbBidSwitch)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.real_request_time_out)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.real_request_polling_time)
          + ChannelPlacement.ADAPTER.asRepeated().encodedSizeWithTag(14, value.channelPlacementList)
          + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.selfSwitch)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.expIds)
          + ProtoAdapter.INT32.encodedSizeWithTag(17, value.sttype)
          + ProtoAdapter.INT32.encodedSizeWithTag(18, value.userProtectionPeriod)
          + ProtoAdapter.INT32.encodedSizeWithTag(19, value.isShowCornerMark)
          + ProtoAdapter.INT32.encodedSizeWithTag(20, value.adFrequency)
          + FrequencyType.ADAPTER.encodedSizeWithTag(21, value.frequencyType)
          + ProtoAdapter.INT32.encodedSizeWithTag(22, value.isShowInstallButton)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.adBidPriority)
          + ProtoAdapter.INT32.encodedSizeWithTag(24, value.cacheStrategyType)
          + ProtoAdapter.INT32.encodedSizeWithTag(25, value.exposeSwitch)
          + ProtoAdapter.INT32.encodedSizeWithTag(26, value.exposeAreaPercent)
          + ProtoAdapter.INT32.encodedSizeWithTag(27, value.exposeDuration)
          + ProtoAdapter.INT32.encodedSizeWithTag(28, value.frequencyInterval)
          + AutoDisplayPage.ADAPTER.encodedSizeWithTag(29, value.autoDisplayPage)
          + ProtoAdapter.BOOL.encodedSizeWithTag(30, value.needPreloadResource)
          + ProtoAdapter.BOOL.encodedSizeWithTag(31, value.useHttpDns)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order followed by the unknown bytes; encodeWithTag writes
     * nothing for a null value, so unset fields are absent from the output.
     */
    @Override
    public void encode(ProtoWriter writer, PosIdInfo value) throws IOException {
      // The string fields are written as length-prefixed UTF-8 after their tag.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mediaPosFlag);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adPosId);
      Status.ADAPTER.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.strategyId);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.transparent);
      StrategyType.ADAPTER.encodeWithTag(writer, 6, value.strategyType);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.invalidTime);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.adCacheNums);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.videoSwitch);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.selfPosId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.fbBidSwitch);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.real_request_time_out);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.real_request_polling_time);
      // The repeated adapter writes one tag 14 record per element, in list order, and nothing for
      // an empty list.
      ChannelPlacement.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.channelPlacementList);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.selfSwitch);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.expIds);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.sttype);
      ProtoAdapter.INT32.encodeWithTag(writer, 18, value.userProtectionPeriod);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.isShowCornerMark);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.adFrequency);
      FrequencyType.ADAPTER.encodeWithTag(writer, 21, value.frequencyType);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isShowInstallButton);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.adBidPriority);
      ProtoAdapter.INT32.encodeWithTag(writer, 24, value.cacheStrategyType);
      ProtoAdapter.INT32.encodeWithTag(writer, 25, value.exposeSwitch);
      ProtoAdapter.INT32.encodeWithTag(writer, 26, value.exposeAreaPercent);
      ProtoAdapter.INT32.encodeWithTag(writer, 27, value.exposeDuration);
      ProtoAdapter.INT32.encodeWithTag(writer, 28, value.frequencyInterval);
      AutoDisplayPage.ADAPTER.encodeWithTag(writer, 29, value.autoDisplayPage);
      ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.needPreloadResource);
      ProtoAdapter.BOOL.encodeWithTag(writer, 31, value.useHttpDns);
      // Unknown fields go last, after every known tag, so re-encoding a decoded message appends
      // them after the fields this class knows.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end backwards, so calls run in the opposite
     * order to the forward encoder. The finished bytes match the forward encoder: tags 1 to 31,
     * then unknown fields.
     */
    @Override
    public void encode(ReverseProtoWriter writer, PosIdInfo value) throws IOException {
      // Written first here so that it lands last in the finished output, matching the forward
      // encoder.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 31, value.useHttpDns);
      ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.needPreloadResource);
      AutoDisplayPage.ADAPTER.encodeWithTag(writer, 29, value.autoDisplayPage);
      ProtoAdapter.INT32.encodeWithTag(writer, 28, value.frequencyInterval);
      ProtoAdapter.INT32.encodeWithTag(writer, 27, value.exposeDuration);
      ProtoAdapter.INT32.encodeWithTag(writer, 26, value.exposeAreaPercent);
      ProtoAdapter.INT32.encodeWithTag(writer, 25, value.exposeSwitch);
      ProtoAdapter.INT32.encodeWithTag(writer, 24, value.cacheStrategyType);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.adBidPriority);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.isShowInstallButton);
      FrequencyType.ADAPTER.encodeWithTag(writer, 21, value.frequencyType);
      ProtoAdapter.INT32.encodeWithTag(writer, 20, value.adFrequency);
      ProtoAdapter.INT32.encodeWithTag(writer, 19, value.isShowCornerMark);
      ProtoAdapter.INT32.encodeWithTag(writer, 18, value.userProtectionPeriod);
      ProtoAdapter.INT32.encodeWithTag(writer, 17, value.sttype);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.expIds);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.selfSwitch);
      // Element order is preserved: the repeated adapter accounts for the reverse writing, so the
      // decoded list keeps the original order.
      ChannelPlacement.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.channelPlacementList);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.real_request_polling_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.real_request_time_out);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.fbBidSwitch);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.selfPosId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.videoSwitch);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.adCacheNums);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.invalidTime);
      StrategyType.ADAPTER.encodeWithTag(writer, 6, value.strategyType);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.transparent);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.strategyId);
      Status.ADAPTER.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adPosId);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.mediaPosFlag);
    }

    /**
     * Reads tag after tag into a fresh Builder until the message ends. A scalar tag that appears
     * twice keeps the later value because the setter overwrites it, while tag 14 appends one
     * element per occurrence.
     */
    @Override
    public PosIdInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end; it must be passed back to
      // endMessageAndGetUnknownFields once the loop finishes.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.mediaPosFlag(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.adPosId(ProtoAdapter.STRING.decode(reader)); break;
          // Enum fields get a try block: an unlisted number throws instead of returning, and the
          // catch stores it as a varint unknown field under the same tag, so it is written back
          // unchanged on re-encode.
          case 3: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For a number such as 5 under tag 3, the unknown field becomes tag 3, varint 5, and
              // status stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.strategyId(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 6: {
            try {
              builder.strategyType(StrategyType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.invalidTime(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.adCacheNums(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.videoSwitch(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.selfPosId(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.fbBidSwitch(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.real_request_time_out(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.real_request_polling_time(ProtoAdapter.INT32.decode(reader)); break;
          // Appends to the builder's list directly, without the setter, since the list was created
          // mutable in the Builder constructor.
          case 14: builder.channelPlacementList.add(ChannelPlacement.ADAPTER.decode(reader)); break;
          case 15: builder.selfSwitch(ProtoAdapter.BOOL.decode(reader)); break;
          case 16: builder.expIds(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.sttype(ProtoAdapter.INT32.decode(reader)); break;
          case 18: builder.userProtectionPeriod(ProtoAdapter.INT32.decode(reader)); break;
          case 19: builder.isShowCornerMark(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.adFrequency(ProtoAdapter.INT32.decode(reader)); break;
          case 21: {
            try {
              builder.frequencyType(FrequencyType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 22: builder.isShowInstallButton(ProtoAdapter.INT32.decode(reader)); break;
          case 23: builder.adBidPriority(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.cacheStrategyType(ProtoAdapter.INT32.decode(reader)); break;
          case 25: builder.exposeSwitch(ProtoAdapter.INT32.decode(reader)); break;
          case 26: builder.exposeAreaPercent(ProtoAdapter.INT32.decode(reader)); break;
          case 27: builder.exposeDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 28: builder.frequencyInterval(ProtoAdapter.INT32.decode(reader)); break;
          // A repeated tag 29 replaces the earlier AutoDisplayPage through the setter instead of
          // combining with it.
          case 29: builder.autoDisplayPage(AutoDisplayPage.ADAPTER.decode(reader)); break;
          case 30: builder.needPreloadResource(ProtoAdapter.BOOL.decode(reader)); break;
          case 31: builder.useHttpDns(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags this class does not know are read past and recorded by the reader, so they are
          // not lost.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown tags the reader recorded, including any skipped in the default
      // branch, before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      // build() copies the list into an unmodifiable one, so the returned message does not share
      // state with this local builder.
      return builder.build();
    }

    /**
     * Gives a copy prepared for logging: no scalar field here is marked redacted, so all scalars
     * are kept, while the nested messages are redacted by their own adapters.
     */
    @Override
    public PosIdInfo redact(PosIdInfo value) {
      Builder builder = value.newBuilder();
      // Each ChannelPlacement element is replaced in place by its redacted form; this works
      // because newBuilder gave a mutable copy of the list.
      Internal.redactElements(builder.channelPlacementList, ChannelPlacement.ADAPTER);
      // The null check matters because the nested message is optional and redact is not called on
      // a missing value.
      if (builder.autoDisplayPage != null) builder.autoDisplayPage = AutoDisplayPage.ADAPTER.redact(builder.autoDisplayPage);
      // Unknown fields are dropped, since their contents cannot be checked for values that need
      // redacting.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
