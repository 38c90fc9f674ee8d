/*
 * View object for one node of the teacher hierarchy: it carries the copied entity data plus
 * display fields for the quick-search key, the parent teacher's staff number and name, and the
 * teacher's own staff number and name. As an INode it holds the child list that the tree merger
 * fills.
 */
package com.drarara.dormTeacher.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.drarara.dormTeacher.entity.TeacherTree;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springblade.core.tool.node.INode;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@ApiModel(value = "TeacherTreeVO对象", description = "老师层级表")
public class TeacherTreeVO extends TeacherTree implements INode {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("快捷查询关键字" )private String queryKey;
    @ApiModelProperty("上级教师-教工号" )private String parentNo;
    @ApiModelProperty("上级教师-姓名" )private String parentName;
    @ApiModelProperty("教工号" )private String teacherNo;
    @ApiModelProperty("姓名" )private String teacherName;

    /**
     * NON_EMPTY drops an empty child list or a null flag from the JSON, so leaf nodes carry no
     * children key.
     */
    @JsonInclude(Include.NON_EMPTY)
    private List<INode> children;

    @JsonInclude(Include.NON_EMPTY)
    private Boolean hasChildren;
    @Override
    public List getChildren() {
        // The list is created lazily so the merger can add children without a null check.
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }
}
