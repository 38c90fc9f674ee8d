/*
 * Extends the InoutAlarm type with one int count and five Strings: a quick-search key and four
 * descriptive names for the alarm's trigger, count, last in/out requirement and level. These names
 * are separate text fields and are not derived from inherited values here. equals and hashCode
 * first apply the parent's comparison and hash, then the local fields. toString prints only the
 * local ones.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutAlarm;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** 查询实体传参对象*/
@ApiModel(value = "InoutAlarmVO对象", description = "InoutAlarmVO对象")
public class InoutAlarmVO extends InoutAlarm {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;
	/**
	 * A primitive int, so it defaults to 0 and can never be null. It takes part in equality as a
	 * plain number.
	 */
	@ApiModelProperty(value="预警人数")
	private int alarmNum;
	@ApiModelProperty(value="触发事件")
	private String alarmTypeName;
	@ApiModelProperty(value="触发次数")
	private String alarmCountName;
	@ApiModelProperty(value="最后一次进出要求")
	private String ioTypeName;
	@ApiModelProperty(value="预警等级")
	private String alarmLevelName;

	public String getQueryKey() {
		return queryKey;
	}

	public int getAlarmNum() {
		return alarmNum;
	}

	public String getAlarmTypeName() {
		return alarmTypeName;
	}

	public String getAlarmCountName() {
		return alarmCountName;
	}

	public String getIoTypeName() {
		return ioTypeName;
	}

	public String getAlarmLevelName() {
		return alarmLevelName;
	}

	public void setQueryKey(final String queryKey) {
		this.queryKey = queryKey;
	}

	public void setAlarmNum(final int alarmNum) {
		this.alarmNum = alarmNum;
	}

	public void setAlarmTypeName(final String alarmTypeName) {
		this.alarmTypeName = alarmTypeName;
	}

	public void setAlarmCountName(final String alarmCountName) {
		this.alarmCountName = alarmCountName;
	}

	public void setIoTypeName(final String ioTypeName) {
		this.ioTypeName = ioTypeName;
	}

	public void setAlarmLevelName(final String alarmLevelName) {
		this.alarmLevelName = alarmLevelName;
	}

	@Override
	public String toString() {
		// Omits all InoutAlarm fields, so two alarms that differ only in inherited data print the
		// same.
		return "InoutAlarmVO(queryKey=" + this.getQueryKey() + ", alarmNum=" + this.getAlarmNum() + ", alarmTypeName="
				+ this.getAlarmTypeName() + ", alarmCountName=" + this.getAlarmCountName() + ", ioTypeName="
				+ this.getIoTypeName() + ", alarmLevelName=" + this.getAlarmLevelName() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof InoutAlarmVO))
			return false;
		final InoutAlarmVO other = (InoutAlarmVO) o;
		if (!other.canEqual((Object) this))
			return false;
		// Parent fields are compared by InoutAlarm.equals. A mismatch there ends the comparison
		// before any local field is read.
		if (!super.equals(o))
			return false;
		// The single int field is compared before the Strings with a direct != check.
		if (this.getAlarmNum() != other.getAlarmNum())
			return false;
		final Object this$queryKey = this.getQueryKey();
		final Object other$queryKey = other.getQueryKey();
		if (this$queryKey == null ? other$queryKey != null : !this$queryKey.equals(other$queryKey))
			return false;
		final Object this$alarmTypeName = this.getAlarmTypeName();
		final Object other$alarmTypeName = other.getAlarmTypeName();
		if (this$alarmTypeName == null ? other$alarmTypeName != null : !this$alarmTypeName.equals(other$alarmTypeName))
			return false;
		final Object this$alarmCountName = this.getAlarmCountName();
		final Object other$alarmCountName = other.getAlarmCountName();
		if (this$alarmCountName == null ? other$alarmCountName != null
				: !this$alarmCountName.equals(other$alarmCountName))
			return false;
		final Object this$ioTypeName = this.getIoTypeName();
		final Object other$ioTypeName = other.getIoTypeName();
		if (this$ioTypeName == null ? other$ioTypeName != null : !this$ioTypeName.equals(other$ioTypeName))
			return false;
		final Object this$alarmLevelName = this.getAlarmLevelName();
		final Object other$alarmLevelName = other.getAlarmLevelName();
		if (this$alarmLevelName == null ? other$alarmLevelName != null
				: !this$alarmLevelName.equals(other$alarmLevelName))
			return false;
		return true;
	}

	/**
	 * Limits equality to InoutAlarmVO instances, which the reversed canEqual call in equals relies
	 * on.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof InoutAlarmVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Starts from the parent's hashCode and folds in alarmNum first, then each String, with 43
		// for a null. For example, a seed of 2 and alarmNum 5 give 2*59+5 = 123.
		int result = super.hashCode();
		result = result * PRIME + this.getAlarmNum();
		final Object $queryKey = this.getQueryKey();
		result = result * PRIME + ($queryKey == null ? 43 : $queryKey.hashCode());
		final Object $alarmTypeName = this.getAlarmTypeName();
		result = result * PRIME + ($alarmTypeName == null ? 43 : $alarmTypeName.hashCode());
		final Object $alarmCountName = this.getAlarmCountName();
		result = result * PRIME + ($alarmCountName == null ? 43 : $alarmCountName.hashCode());
		final Object $ioTypeName = this.getIoTypeName();
		result = result * PRIME + ($ioTypeName == null ? 43 : $ioTypeName.hashCode());
		final Object $alarmLevelName = this.getAlarmLevelName();
		result = result * PRIME + ($alarmLevelName == null ? 43 : $alarmLevelName.hashCode());
		return result;
	}
}
