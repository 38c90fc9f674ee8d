/*
 * Extends the AutoPresort entity with query filters and display fields for pre-allocation screens
 * and exports. Single-value filters cover sex, nation, surname, originPlace and the department,
 * major, class, room and area IDs. List filters cover batchList, gradeList, levelList, ruleList
 * and stuList, and the ID strings are ids, floorIds, roomIds, studentIds and floobedIdsrIds. It
 * also carries the Integer fields sameNation, nations, sameSurname and sameOriginPlace, and
 * readable names such as studentName, roomName, bedName and bedInfo.
 */
package com.drarara.dormPresort.vo;

import java.util.List;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.drarara.dormPresort.entity.AutoPresort;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * AutoPresort视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "AutoPresortVO对象", description = "AutoPresortVO对象")
public class AutoPresortVO extends AutoPresort {

	private static final long serialVersionUID = 1L;

	/**
	 * targetId
	 */
	@ApiModelProperty(value = "targetId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long targetId;

	/**
	 * graduateBatchId
	 */
	@ApiModelProperty(value = "graduateBatchId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long graduateBatchId;

	/**
	 * classId
	 */
	@ApiModelProperty(value = "classId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long classId;

	/**
	 * queryKey
	 */
	@ApiModelProperty(value = "queryKey")
	private String queryKey;

	/**
	 * originPlace
	 */
	@ApiModelProperty(value = "originPlace")
	private String originPlace;

	/**
	 * ruleList
	 */
	@ApiModelProperty(value = "ruleList")
	private List<String> ruleList;

	/**
	 * sex
	 */
	@ApiModelProperty(value = "sex")
	private String sex;

	/**
	 * bedNum
	 */
	@ApiModelProperty(value = "bedNum")
	private Integer bedNum;

	/**
	 * majorId
	 */
	@ApiModelProperty(value = "majorId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long majorId;

	/**
	 * deptId
	 */
	@ApiModelProperty(value = "deptId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long deptId;

	/**
	 * sameNation
	 */
	@ApiModelProperty(value = "sameNation")
	private Integer sameNation;

	/**
	 * nations
	 */
	@ApiModelProperty(value = "nations")
	private Integer nations;

	/**
	 * sameSurname
	 */
	@ApiModelProperty(value = "sameSurname")
	private Integer sameSurname;

	/**
	 * sameOriginPlace
	 */
	@ApiModelProperty(value = "sameOriginPlace")
	private Integer sameOriginPlace;

	/**
	 * nation
	 */
	@ApiModelProperty(value = "nation")
	private String nation;

	/**
	 * surname
	 */
	@ApiModelProperty(value = "surname")
	private String surname;

	/**
	 * candidateNo
	 */
	@ApiModelProperty(value = "candidateNo")
	private String candidateNo;

	/**
	 * roomId
	 */
	@ApiModelProperty(value = "roomId")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long roomId;

	/**
	 * batchList
	 */
	@ApiModelProperty(value = "batchList")
	private List<Long> batchList;

	/**
	 * gradeList
	 */
	@ApiModelProperty(value = "gradeList")
	private List<Long> gradeList;

	/**
	 * levelList
	 */
	@ApiModelProperty(value = "levelList")
	private List<Long> levelList;

	/**
	 * ids
	 */
	@ApiModelProperty(value = "ids")
	private String ids;

	/**
	 * floorIds
	 */
	@ApiModelProperty(value = "floorIds")
	private String floorIds;

	/**
	 * roomIds
	 */
	@ApiModelProperty(value = "roomIds")
	private String roomIds;

	/**
	 * floobedIdsrIds
	 */
	@ApiModelProperty(value = "floobedIdsrIds")
	private String floobedIdsrIds;

	/**
	 * studentIds
	 */
	@ApiModelProperty(value = "studentIds")
	private String studentIds;

	/**
	 * isCheck
	 */
	@ApiModelProperty(value = "isCheck")
	private String isCheck;

	/**
	 * originPlaceName
	 */
	@ApiModelProperty(value = "originPlaceName")
	private String originPlaceName;

	/**
	 * stuList
	 */
	@ApiModelProperty(value = "stuList")
	private List<Long> stuList;

	/**
	 * 区域ID
	 */
	@ApiModelProperty(value = "区域ID")
	@JsonSerialize(using = ToStringSerializer.class)
	private Long areaId;

	/**
	 * 学号
	 */
	@ApiModelProperty(value = "学号")
	private String studentNo;

	/**
	 * 姓名
	 */
	@ApiModelProperty(value = "姓名")
	private String studentName;

	/**
	 * 年级
	 */
	@ApiModelProperty(value = "年级")
	private String grade;

	/**
	 * 院系
	 */
	@ApiModelProperty(value = "院系")
	private String deptName;

	/**
	 * 专业
	 */
	@ApiModelProperty(value = "专业")
	private String majorName;

	/**
	 * 班级
	 */
	@ApiModelProperty(value = "班级")
	private String className;

	/**
	 * 房间
	 */
	@ApiModelProperty(value = "房间")
	private String roomName;

	/**
	 * 床位
	 */
	@ApiModelProperty(value = "床位")
	private String bedName;

	/**
	 * 住宿信息
	 */
	@ApiModelProperty(value = "住宿信息")
	private String bedInfo;

}
