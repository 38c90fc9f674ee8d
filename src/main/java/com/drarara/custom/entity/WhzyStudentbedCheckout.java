/*
 * Maps one dorm checkout record to the table dorm_studentbed_checkout_whzy through MyBatis-Plus,
 * with Lombok @Data generating the accessors, equals, hashCode and toString. A record ties a
 * student and bed to the earlier stay (studentbedId, checkinId) and carries workflow tracking
 * (flowId, ffid, fid, taskId, approvalStatus, recallStatus, teacherName). It also holds contact
 * and identity data and the off-campus lodging details. A run of paired item fields follows, such
 * as cp with cpshyy, each giving a state and a damage reason, ending with ltlh, isClean and ysNum.
 * Fields marked @TableField are bound to the uppercase column named there, and the rest use the
 * framework's default name mapping. Long ids go out through ToStringSerializer, so JSON carries
 * them as strings and JavaScript clients do not lose precision above 2^53.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * StudentbedCheckout实体类
 */
@Data
@TableName("dorm_studentbed_checkout_whzy")
@ApiModel(value = "StudentbedCheckout对象", description = "StudentbedCheckout对象")
public class WhzyStudentbedCheckout extends BasicEntity implements Serializable {

    /**
     * A fixed value keeps Java serialization stable when fields are added or removed, and changing
     * it makes earlier serialized instances fail to deserialize with InvalidClassException. Every
     * item state, reason and the key count ysNum are plain Strings, so this class enforces no
     * allowed values, numeric range or null checks. realTime is bound from request parameters and
     * written to JSON as yyyy-MM-dd only, so any time of day is not kept in either direction.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 学生ID
     */
   	@JsonSerialize(using= ToStringSerializer.class)
   	@ApiModelProperty(value = "学生ID")
	private Long studentId;
    /**
     * 床位ID
     */
   	@JsonSerialize(using= ToStringSerializer.class)
   	@ApiModelProperty(value = "床位ID")
	private Long bedId;
	/**
	 * 退宿类别
	 */
	@ApiModelProperty(value = "退宿类别")
	private String checkoutReason;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String flowId;
	/**
	 * 流程状态
	 */
	@ApiModelProperty(value = "流程状态")
	private String approvalStatus;
	/**
	 * 上传附件
	 */
	@ApiModelProperty(value = "上传附件")
	private String checkoutFile;
	/**
	 * 退宿原因
	 */
	@ApiModelProperty(value = "退宿原因")
	private String checkoutRemark;
	/**
	 * 联系电话
	 */
	@ApiModelProperty(value = "联系电话")
	private String studentPhone;
	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String ffid;
	/**
	 * 还原状态
	 */
	@ApiModelProperty(value = "还原状态")
	private String recallStatus;

	/**
	 * 原住宿信息Id
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "原住宿信息Id")
	private Long studentbedId;

	/**
	 * 真实退宿时间
	 */
	@ApiModelProperty(value = "真实退宿时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date realTime;

	/**
	 * 原住宿历史信息Id
	 */
	@JsonSerialize(using= ToStringSerializer.class)
	@ApiModelProperty(value = "原住宿历史信息Id")
	private Long checkinId;

	/**
	 * 应用ID
	 */
	@TableField("FID")
	@ApiModelProperty(value = "应用ID")
	private String fid;

	/**
	 * 流程任务id
	 */
	@TableField("TASK_ID")
	@ApiModelProperty(value = "流程任务id")
	private String taskId;

	/**
	 * 外宿地址
	 */
	@ApiModelProperty(value = "外宿地址")
	private String wsdz;

	/**
	 * 详细地址
	 */
	@ApiModelProperty(value = "详细地址")
	private String xxdz;

	/**
	 * 房东姓名
	 */
	@ApiModelProperty(value = "房东姓名")
	private String fdxm;

	/**
	 * 房东电话
	 */
	@ApiModelProperty(value = "房东电话")
	private String fddh;

	/**
	 * 同住人姓名
	 */
	@ApiModelProperty(value = "同住人姓名")
	private String tzryxm;

	/**
	 * 同住人年龄
	 */
	@ApiModelProperty(value = "同住人年龄")
	private String tzrnl;

	/**
	 * 同住人电话
	 */
	@ApiModelProperty(value = "同住人电话")
	private String tzrydh;

	/**
	 * 外宿理由
	 */
	@ApiModelProperty(value = "外宿理由")
	private String wsly;

	/**
	 * 电话号码
	 */
	@ApiModelProperty(value = "电话号码")
	private String phone;

	/**
	 * 银行卡号
	 */
	@ApiModelProperty(value = "银行卡号")
	private String bankNo;

	/**
	 * 身份证号码
	 */
	@ApiModelProperty(value = "身份证号码")
	private String idCard;

	/**
	 * 最后审批人姓名
	 */
	@TableField("TEACHER_NAME")
	@ApiModelProperty(value = "最后审批人姓名")
	private String teacherName;

	/**
	 * 定制-床铺是否完整
	 */
	@TableField("CP")
	@ApiModelProperty(value = "示范学院定制-床铺是否完整")
	private String cp;

	/**
	 * 定制-床铺损坏原因
	 */
	@TableField("CPSHYY")
	@ApiModelProperty(value = "示范学院定制-床铺损坏原因")
	private String cpshyy;

	/**
	 * 定制-柜子是否完整
	 */
	@TableField("GZ")
	@ApiModelProperty(value = "示范学院定制-柜子是否完整")
	private String gz;

	/**
	 * 定制-柜子损坏原因
	 */
	@TableField("GZSHYY")
	@ApiModelProperty(value = "示范学院定制-柜子损坏原因")
	private String gzshyy;

	/**
	 * 定制-方凳是否完整
	 */
	@TableField("FD")
	@ApiModelProperty(value = "示范学院定制-方凳是否完整")
	private String fd;

	/**
	 * 定制-方凳损坏原因
	 */
	@TableField("FDSHYY")
	@ApiModelProperty(value = "示范学院定制-方凳损坏原因")
	private String fdshyy;

	/**
	 * 定制-长条桌是否完整
	 */
	@TableField("CTZ")
	@ApiModelProperty(value = "示范学院定制-长条桌是否完整")
	private String ctz;

	/**
	 * 定制-长条桌损坏原因
	 */
	@TableField("CTZSHYY")
	@ApiModelProperty(value = "示范学院定制-长条桌损坏原因")
	private String ctzshyy;

	/**
	 * 定制-门锁是否完整
	 */
	@TableField("MS")
	@ApiModelProperty(value = "示范学院定制-门锁是否完整")
	private String ms;

	/**
	 * 定制-门锁损坏原因
	 */
	@TableField("MSSHYY")
	@ApiModelProperty(value = "示范学院定制-门锁损坏原因")
	private String msshyy;

	/**
	 * 定制-窗帘是否完整
	 */
	@TableField("CL")
	@ApiModelProperty(value = "示范学院定制-窗帘是否完整")
	private String cl;

	/**
	 * 定制-窗帘损坏原因
	 */
	@TableField("CLSHYY")
	@ApiModelProperty(value = "示范学院定制-窗帘损坏原因")
	private String clshyy;

	/**
	 * 定制-墙面是否完整
	 */
	@TableField("QM")
	@ApiModelProperty(value = "示范学院定制-墙面是否完整")
	private String qm;

	/**
	 * 定制-墙面损坏原因
	 */
	@TableField("QMSHYY")
	@ApiModelProperty(value = "示范学院定制-墙面损坏原因")
	private String qmshyy;

	/**
	 * 定制-纱窗是否完整
	 */
	@TableField("SC")
	@ApiModelProperty(value = "示范学院定制-纱窗是否完整")
	private String sc;

	/**
	 * 定制-纱窗损坏原因
	 */
	@TableField("SCSHYY")
	@ApiModelProperty(value = "示范学院定制-纱窗损坏原因")
	private String scshyy;

	/**
	 * 定制-乱涂乱画是否清理干净
	 */
	@TableField("LTLH")
	@ApiModelProperty(value = "示范学院定制-乱涂乱画是否清理干净")
	private String ltlh;

	/**
	 * 定制-卫生是否清理干净
	 */
	@TableField("ISCLEAN")
	@ApiModelProperty(value = "示范学院定制-卫生是否清理干净")
	private String isClean;

	/**
	 * 定制-钥匙交还数
	 */
	@TableField("YSNUM")
	@ApiModelProperty(value = "示范学院定制-钥匙交还数")
	private String ysNum;

}
