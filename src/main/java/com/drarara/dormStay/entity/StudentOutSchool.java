package com.drarara.dormStay.entity;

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
 * 走读生信息表 实体类
 */
@Data
@TableName("dorm_student_out_school")
@ApiModel(value = "StudentOutSchool对象", description = "走读生信息表")
public class StudentOutSchool extends BasicEntity implements Serializable {

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1;

	/**
	 * 学生ID
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "学生ID")
	private Long studentId;

	/**
	 * 开始时间
	 */
	@ApiModelProperty(value = "开始时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date startTime;

	/**
	 * 结束时间
	 */
	@ApiModelProperty(value = "结束时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date endTime;

	/**
	 * 外宿原因
	 */
	@ApiModelProperty(value = "外宿原因")
	private String outSchoolReason;

	/**
	 * 备注信息
	 */
	@ApiModelProperty(value = "备注信息")
	private String outSchoolRemark;

	/**
	 * 证明附件
	 */
	@ApiModelProperty(value = "证明附件")
	private String outSchoolAttachment;

	/**
	 * 证明附件名称
	 */
	@ApiModelProperty(value = "证明附件名称")
	private String outSchoolAttachmentName;

	/**
	 * 原宿舍
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	@ApiModelProperty(value = "原宿舍")
	private Long oldBedId;

	/**
	 * 联系人姓名
	 */
	@ApiModelProperty(value = "联系人姓名")
	private String emergencyContact;

	/**
	 * 联系人电话
	 */
	@ApiModelProperty(value = "联系人电话")
	private String emergencyPhone;

	/**
	 * 与本人关系备注
	 */
	@ApiModelProperty(value = "与本人关系备注")
	private String contactRelationship;

	/**
	 * 外宿地址
	 */
	@ApiModelProperty(value = "外宿地址")
	private String outSchoolAddress;

	/**
	 * 外宿联系方式
	 */
	@ApiModelProperty(value = "外宿联系方式")
	private String outSchoolPhone;

	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String flowId;

	/**
	 * 流程ID
	 */
	@ApiModelProperty(value = "流程ID")
	private String ffid;

	/**
	 * 流程状态
	 */
	@ApiModelProperty(value = "流程状态")
	private String approvalStatus;

	/**
	 * 当前学年
	 */
	@ApiModelProperty(value = "当前学年")
	private String schoolYear;

	@ApiModelProperty(value = "当前学期")
	private String schoolTerm;

	/**
	 * 与本人关系,字典项
	 */
	@ApiModelProperty(value = "与本人关系,字典项")
	private String outSchoolRelationship;

	/**
	 * 走读原因
	 */
	@ApiModelProperty(value = "走读原因")
	private String reason;

	/**
	 * 走读批次ID
	 */
	@ApiModelProperty(value = "走读批次ID")
	private String batchId;

	/**
	 * 是否保存床位
	 */
	@ApiModelProperty(value = "是否保存床位")
	private Integer status;

	/**
	 * 本人身份证复印件
	 */
	@ApiModelProperty(value = "本人身份证复印件")
	private String brsfz;

	/**
	 * 户口簿复印件
	 */
	@ApiModelProperty(value = "户口簿复印件")
	private String hkb;

	/**
	 * 房产证复印件
	 */
	@ApiModelProperty(value = "房产证复印件")
	private String fdfcz;

	/**
	 * 身份证复印件
	 */
	@ApiModelProperty(value = "身份证复印件")
	private String fdsfz;

	/**
	 * 同住人员身份证复印件
	 */
	@ApiModelProperty(value = "同住人员身份证复印件")
	private String tzsfz;

	/**
	 * 租赁合同
	 */
	@ApiModelProperty(value = "租赁合同")
	private String zlht;

	/**
	 * 申请对象
	 */
	@ApiModelProperty(value = "申请对象")
	private String sqdx;

	/**
	 * 应用ID
	 */
	@ApiModelProperty(value = "应用ID")
	@TableField("FID")
	private String fid;

	/**
	 * 流程任务id
	 */
	@ApiModelProperty(value = "流程任务id")
	@TableField("TASK_ID")
	private String taskId;

	/**
	 * 监护人姓名
	 */
	@ApiModelProperty(value = "监护人姓名")
	private String jhrxm;

	/**
	 * 监护人联系电话
	 */
	@ApiModelProperty(value = "监护人联系电话")
	private String jhrlxdh;

	/**
	 * 监护人与本人关系
	 */
	@ApiModelProperty(value = "监护人与本人关系")
	private String ybrgx;

	/**
	 * 家庭住址
	 */
	@ApiModelProperty(value = "家庭住址")
	private String jtzz;

	/**
	 * 走读联系人
	 */
	@ApiModelProperty(value = "走读联系人")
	private String zdlxr;

	/**
	 * 走读联系方式
	 */
	@ApiModelProperty(value = "走读联系方式")
	private String zdlxfs;

	/**
	 * 亲戚房产证复印件
	 */
	@ApiModelProperty(value = "亲戚房产证复印件")
	private String qqfcz;

	/**
	 * 亲戚身份证复印件
	 */
	@ApiModelProperty(value = "亲戚身份证复印件")
	private String qqsfz;

	/**
	 * 本人联系电话
	 */
	@ApiModelProperty(value = "本人联系电话")
	private String brlxdh;

	/**
	 * 是否结束走读
	 */
	@ApiModelProperty(value = "是否结束走读")
	private String isEnd;

	/**
	 * 开始学年
	 */
	@ApiModelProperty(value = "开始学年")
	private String startYear;

	/**
	 * 结束学年
	 */
	@ApiModelProperty(value = "结束学年")
	private String endYear;
	/**
	 * 本人联系电话
	 */
	@ApiModelProperty(value = "本人联系电话")
	private String phone;
	/**
	 * 附件2
	 */
	@ApiModelProperty(value = "附件2")
	private String attachment2;

	/**
	 * 附件3
	 */
	@ApiModelProperty(value = "附件3")
	private String attachment3;

}
