/*
 * Bundles department, major, user, role and building ids with a role alias and an id list in a
 * Lombok @Data bean extending BasicEntity.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.NumNullJsonSerializer;

@Data
public class AppParamVO extends BasicEntity {
    /**
     * Serialized as a string so 64-bit ids stay exact in JavaScript clients; nulls go through
     * NumNullJsonSerializer, as for the four ids below.
     */
    @ApiModelProperty(value = "院系id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    private Long deptId;
    @ApiModelProperty(value = "专业id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    private Long majorId;
    @ApiModelProperty(value = "当前用户id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    private Long userId;
    @ApiModelProperty(value = "当前角色id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    private Long roleId;
    @ApiModelProperty(value = "楼宇Id")
    @JsonSerialize(using = ToStringSerializer.class, nullsUsing = NumNullJsonSerializer.class)
    private Long buildingId;
    @ApiModelProperty(value = "当前角色别名")
    private String roleAlias;
    /**
     * These elements have no string serializer and go out as plain JSON numbers.
     */
    @ApiModelProperty(value = "权限idList")
    private List<Long> idList;
}
