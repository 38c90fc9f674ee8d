/*
 * Carries one bed's occupancy entry: the bed's id and name, the assigned student's id and name,
 * and an integer presence code. It extends BasicEntity, yet its equals, hashCode and toString use
 * only the five fields declared here and never call the superclass versions. Two objects that
 * differ only in inherited fields therefore count as equal. The bed and student ids are written to
 * JSON as strings so large Long values stay exact for JavaScript clients.
 */
package com.drarara.dormStay.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import org.springblade.core.mp.basic.BasicEntity;

/**
 * RotaBedVO对象
 */
@ApiModel(value = "RotaBedVO对象", description = "RotaBedVO对象")
public class RotaBedVO extends BasicEntity {

    @ApiModelProperty(value = "床位ID")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long bedId;

    @ApiModelProperty(value = "床位名")
    private String bedName;

    @ApiModelProperty(value = "学生ID")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long studentId;

    @ApiModelProperty(value = "学生姓名")
    private String studentName;

    /**
     * Boxed Integer: null is a separate value from 0 in equals and hashCode. No range check limits
     * it to the three codes in its label.
     */
    @ApiModelProperty(value = "是否在寝 1不在寝 0在寝 2请假")
    private Integer ioFlag;

    public Long getBedId() {
        return this.bedId;
    }

    public String getBedName() {
        return this.bedName;
    }

    public Long getStudentId() {
        return this.studentId;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public Integer getIoFlag() {
        return this.ioFlag;
    }

    /**
     * Setters store values unchecked. A null studentId, for example, is accepted and matches only
     * another null studentId.
     */
    public void setBedId(final Long bedId) {
        this.bedId = bedId;
    }

    public void setBedName(final String bedName) {
        this.bedName = bedName;
    }

    public void setStudentId(final Long studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(final String studentName) {
        this.studentName = studentName;
    }

    public void setIoFlag(final Integer ioFlag) {
        this.ioFlag = ioFlag;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RotaBedVO)) {
            return false;
        }
        final RotaBedVO other = (RotaBedVO) o;
        // Calling canEqual on the other object keeps the result symmetric when a subclass narrows
        // what it will equal.
        if (!other.canEqual(this)) {
            return false;
        }
        // The ids and ioFlag are compared before the names. Each test treats two nulls as a match,
        // and the method stops at the first difference.
        final Object this$bedId = this.getBedId();
        final Object other$bedId = other.getBedId();
        if (this$bedId == null ? other$bedId != null : !this$bedId.equals(other$bedId)) {
            return false;
        }
        final Object this$studentId = this.getStudentId();
        final Object other$studentId = other.getStudentId();
        if (this$studentId == null ? other$studentId != null : !this$studentId.equals(other$studentId)) {
            return false;
        }
        final Object this$ioFlag = this.getIoFlag();
        final Object other$ioFlag = other.getIoFlag();
        if (this$ioFlag == null ? other$ioFlag != null : !this$ioFlag.equals(other$ioFlag)) {
            return false;
        }
        final Object this$bedName = this.getBedName();
        final Object other$bedName = other.getBedName();
        if (this$bedName == null ? other$bedName != null : !this$bedName.equals(other$bedName)) {
            return false;
        }
        final Object this$studentName = this.getStudentName();
        final Object other$studentName = other.getStudentName();
        if (this$studentName == null ? other$studentName != null : !this$studentName.equals(other$studentName)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RotaBedVO;
    }

    @Override
    public int hashCode() {
        // Same fold as the equals order: start at 1, multiply by 59, then add the field's hash, or
        // 43 for null. With all five fields null the steps give 102, 6061, 357642, 21100921 and
        // finally 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $bedId = this.getBedId();
        result = result * PRIME + ($bedId == null ? 43 : $bedId.hashCode());
        final Object $studentId = this.getStudentId();
        result = result * PRIME + ($studentId == null ? 43 : $studentId.hashCode());
        final Object $ioFlag = this.getIoFlag();
        result = result * PRIME + ($ioFlag == null ? 43 : $ioFlag.hashCode());
        final Object $bedName = this.getBedName();
        result = result * PRIME + ($bedName == null ? 43 : $bedName.hashCode());
        final Object $studentName = this.getStudentName();
        result = result * PRIME + ($studentName == null ? 43 : $studentName.hashCode());
        // The fields are mutable, so this value changes whenever a setter runs on a field.
        return result;
    }

    @Override
    public String toString() {
        // Inherited BasicEntity fields are not printed, only the five declared here.
        return "RotaBedVO(bedId=" + this.getBedId() + ", bedName=" + this.getBedName() +
                ", studentId=" + this.getStudentId() + ", studentName=" + this.getStudentName() +
                ", ioFlag=" + this.getIoFlag() + ")";
    }
}
