/*
 * Extends the ItorySendMsg entity with push-setting fields for querying and display: name strings,
 * list forms of the push type and target, and three send-time values. Lombok generates the
 * accessors, and equals and hashCode include the inherited fields.
 */
package com.drarara.dormItory.baseInOut.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 推送设置表视图实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel(value = "ItorySendMsgVO对象", description = "推送设置表")
public class ItorySendMsgVO extends ItorySendMsg {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "快捷查询关键字")
    private String queryKey;

    @ApiModelProperty(value = "推送类型")
    private String inOutTypeName;
    @ApiModelProperty(value = "推送对象")
    private String sendRoleName;
    @ApiModelProperty(value = "是否开启")
    private String isOpenName;
    @ApiModelProperty(value = "推送类型")
    private List<String> inOutTypeList;
    @ApiModelProperty(value = "推送对象")
    private List<String> sendRoleList;
    
  	@ApiModelProperty(value = "推送时间")
  	private String sendMin1;
  	@ApiModelProperty(value = "推送时间")
  	private String sendMin2;
  	/**
  	 * Both annotations limit this Date to time of day: Jackson reads and writes it as text such as
  	 * "08:30:00", Spring binds request values in the same pattern, and no date part is kept.
  	 */
  	@ApiModelProperty(value = "推送时间")
  	@JsonFormat(pattern="HH:mm:ss")
    @DateTimeFormat(pattern="HH:mm:ss")
  	private Date sendMin3;

}
