/*
 * Maps one temporary stay on a bed to the MyBatis-Plus table dorm_bed_casualstay. The row records
 * the guest's name, phone, ID type and number, and sex. It also records the stay window, reason,
 * bed id, state, registration photo and whether the key was returned. The class is marked with
 * SecureClassFlag, and only casualstayPhone and idCard carry SecureFieldFlag. Lombok @Data
 * supplies the accessors, equals and hashCode. startTime and endTime use the pattern yyyy-MM-dd
 * HH:mm:ss both for request-parameter binding (DateTimeFormat) and for JSON (JsonFormat), so form
 * input and JSON bodies accept the same text. A value with only hours and minutes fails to parse
 * in either case.
 */
package com.drarara.dormStay.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.secure.annotation.SecureClassFlag;
import org.springblade.core.secure.annotation.SecureFieldFlag;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * BedCasualstay实体类
 */
@Data
@TableName("dorm_bed_casualstay")
@ApiModel(value = "BedCasualstay对象", description = "BedCasualstay对象")
@SecureClassFlag
public class BedCasualstay extends BasicEntity implements Serializable {

	/**
	 * Fixed serialization id. Deserializing a stream written under a different value throws
	 * InvalidClassException, so keep it unchanged unless old serialized copies should be rejected.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * 住宿人姓名
     */
    @ApiModelProperty(value = "住宿人姓名")
    private String casualstayName;
    /**
     * 联系电话
     */
	@SecureFieldFlag
    @ApiModelProperty(value = "联系电话")
    private String casualstayPhone;
    /**
     * 证件类型
     */
    @ApiModelProperty(value = "证件类型")
    private String idType;
    /**
     * 证件号
     */
	@SecureFieldFlag
    @ApiModelProperty(value = "住宿人身份证号")
    private String idCard;
    /**
     * 性别
     */
    @ApiModelProperty(value = "性别")
    private String casualstaySex;
    /**
     * 住宿开始时间
     */
    @ApiModelProperty(value = "住宿开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;
    /**
     * 住宿结束时间
     */
    @ApiModelProperty(value = "住宿结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;
    /**
     * 住宿理由
     */
    @ApiModelProperty(value = "性别")
    private String casualstayReason;
    /**
     * 床位
     */
	@JsonSerialize(using= ToStringSerializer.class)
    @ApiModelProperty(value = "床位ID")
    private Long bedId;
    /**
     * 住宿状态
     */
    @ApiModelProperty(value = "住宿状态")
    private String casualstayState;
    /**
     * 住宿登记照片
     */
    @ApiModelProperty(value = "照片")
    private String casualstayPhoto;
	/**
	 * 是否归还钥匙
	 */
	@ApiModelProperty(value = "是否归还钥匙")
	private String returnKey;




}
