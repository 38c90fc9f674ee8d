/*
 * Bundles one student's name and number, department, major, grade and class, bed and phone,
 * together with the staff linked to them, for display through the API. Lombok @Data supplies the
 * accessors.
 */
package com.drarara.dormStay.vo;

import com.drarara.basedata.vo.TeacherVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@ApiModel(value = "RotaStudentVO对象", description = "RotaStudentVO对象")
public class RotaStudentVO extends BasicEntity {

    @ApiModelProperty(value = "姓名")
    private String studentName;

    @ApiModelProperty(value = "学号")
    private String studentNo;

    @ApiModelProperty(value = "院系")
    private String deptName;

    @ApiModelProperty(value = "专业")
    private String majorName;

    /**
     * Grade is numeric, while the department, major and class are held only as names.
     */
    @ApiModelProperty(value = "年级")
    private Integer grade;

    @ApiModelProperty(value = "班级")
    private String className;

    @ApiModelProperty(value = "床位名")
    private String bedInfo;

    @ApiModelProperty(value = "联系电话")
    private String phone;

    @ApiModelProperty(value = "辅导员")
    private List<TeacherVO> tutorList;

    @ApiModelProperty(value = "班主任")
    private List<TeacherVO> masterList;

    /**
     * Despite its name, this list holds TeacherVO staff labelled as building managers, not
     * buildings.
     */
    @ApiModelProperty(value = "楼宇管理员")
    private List<TeacherVO> buildingList;

}
