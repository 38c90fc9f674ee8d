/*
 * Holds one statistics record of nineteen values: fifteen int counters (totals, leave, in-room,
 * out-of-room, overtime and confirmation splits, the lxin and lxout counts, and the alarm level
 * and count) and four Strings (the lxin and lxout dates and two alarm labels). Nothing is computed
 * or checked here. Callers set each field through its setter and read it through its getter. The
 * Swagger annotations give each field a label in the generated API description. equals, hashCode
 * and toString all use the same nineteen fields, so two records match only when every counter and
 * every String agrees.
 */
package com.drarara.dormInOut.vo;

import io.swagger.annotations.ApiModelProperty;

/**
 * 接口统计
 */
public class AppStatisticsVO {

	/**
	 * Each annotation only supplies the display label in the Swagger model. It does not affect
	 * what the field stores or how it is compared.
	 */
	@ApiModelProperty(value="总人数")
	private int countNum;
	@ApiModelProperty(value="未知人数")
	private int unkwonNum;
	@ApiModelProperty(value="请假总人数")
	private int leaveNum;
	@ApiModelProperty(value="在寝总人数")
	private int inRoomNum;
	@ApiModelProperty(value="不在寝总人数")
	private int outRoomNum;
	@ApiModelProperty(value="超时在寝人数")
	private int overtInRoomNum;
	@ApiModelProperty(value="超时不在寝人数")
	private int overtOutRoomNum;
	@ApiModelProperty(value="在寝已确认人数")
	private int confirmInRoomNum;
	@ApiModelProperty(value="在寝未确认人数")
	private int unConfirmInRoomNum;
	@ApiModelProperty(value="不在寝已确认人数")
	private int confirmOutRoomNum;
	@ApiModelProperty(value="不在寝未确认人数")
	private int unConfirmOutRoomNum;
	@ApiModelProperty(value="连续进人数")
	private int lxinNum;
	/**
	 * Stored as plain text with no parsing or format check. equals compares it character for
	 * character, so two different spellings of the same day are not equal.
	 */
	@ApiModelProperty(value="连续进日期")
	private String lxinDate;
	@ApiModelProperty(value="连续出人数")
	private int lxoutNum;
	@ApiModelProperty(value="连续出日期")
	private String lxoutDate;
	@ApiModelProperty(value="预警名称")
	private String alarmName;
	/**
	 * An int here, while the alarm VO in the same package carries its level as a String name.
	 * Values are not range-checked.
	 */
	@ApiModelProperty(value="预警级别")
	private int alarmLevel;
	@ApiModelProperty(value="预警类型名称")
	private String alarmTypeName;
	@ApiModelProperty(value="预警人数")
	private int alarmlNum;
	public int getCountNum() {
		return countNum;
	}
	public int getUnkwonNum() {
		return unkwonNum;
	}
	public int getLeaveNum() {
		return leaveNum;
	}
	public int getInRoomNum() {
		return inRoomNum;
	}
	public int getOutRoomNum() {
		return outRoomNum;
	}
	public int getOvertInRoomNum() {
		return overtInRoomNum;
	}
	public int getOvertOutRoomNum() {
		return overtOutRoomNum;
	}
	public int getConfirmInRoomNum() {
		return confirmInRoomNum;
	}
	public int getUnConfirmInRoomNum() {
		return unConfirmInRoomNum;
	}
	public int getConfirmOutRoomNum() {
		return confirmOutRoomNum;
	}
	public int getUnConfirmOutRoomNum() {
		return unConfirmOutRoomNum;
	}
	public int getLxinNum() {
		return lxinNum;
	}
	public String getLxinDate() {
		return lxinDate;
	}
	public int getLxoutNum() {
		return lxoutNum;
	}
	public String getLxoutDate() {
		return lxoutDate;
	}
	public String getAlarmName() {
		return alarmName;
	}
	public int getAlarmLevel() {
		return alarmLevel;
	}
	public String getAlarmTypeName() {
		return alarmTypeName;
	}
	public int getAlarmlNum() {
		return alarmlNum;
	}
	/**
	 * Every setter stores its argument as given. Negative or inconsistent counts are accepted, for
	 * example an inRoomNum larger than countNum.
	 */
	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}
	public void setUnkwonNum(int unkwonNum) {
		this.unkwonNum = unkwonNum;
	}
	public void setLeaveNum(int leaveNum) {
		this.leaveNum = leaveNum;
	}
	public void setInRoomNum(int inRoomNum) {
		this.inRoomNum = inRoomNum;
	}
	public void setOutRoomNum(int outRoomNum) {
		this.outRoomNum = outRoomNum;
	}
	public void setOvertInRoomNum(int overtInRoomNum) {
		this.overtInRoomNum = overtInRoomNum;
	}
	public void setOvertOutRoomNum(int overtOutRoomNum) {
		this.overtOutRoomNum = overtOutRoomNum;
	}
	public void setConfirmInRoomNum(int confirmInRoomNum) {
		this.confirmInRoomNum = confirmInRoomNum;
	}
	public void setUnConfirmInRoomNum(int unConfirmInRoomNum) {
		this.unConfirmInRoomNum = unConfirmInRoomNum;
	}
	public void setConfirmOutRoomNum(int confirmOutRoomNum) {
		this.confirmOutRoomNum = confirmOutRoomNum;
	}
	public void setUnConfirmOutRoomNum(int unConfirmOutRoomNum) {
		this.unConfirmOutRoomNum = unConfirmOutRoomNum;
	}
	public void setLxinNum(int lxinNum) {
		this.lxinNum = lxinNum;
	}
	public void setLxinDate(String lxinDate) {
		this.lxinDate = lxinDate;
	}
	public void setLxoutNum(int lxoutNum) {
		this.lxoutNum = lxoutNum;
	}
	public void setLxoutDate(String lxoutDate) {
		this.lxoutDate = lxoutDate;
	}
	public void setAlarmName(String alarmName) {
		this.alarmName = alarmName;
	}
	public void setAlarmLevel(int alarmLevel) {
		this.alarmLevel = alarmLevel;
	}
	public void setAlarmTypeName(String alarmTypeName) {
		this.alarmTypeName = alarmTypeName;
	}
	public void setAlarmlNum(int alarmlNum) {
		this.alarmlNum = alarmlNum;
	}

	/**
	 * Compares all fifteen ints with != and then the four Strings null-safely. It returns false at
	 * the first mismatch.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof AppStatisticsVO))
			return false;
		final AppStatisticsVO other = (AppStatisticsVO) o;
		// The reversed call lets a subclass that narrows canEqual refuse to equal a plain
		// AppStatisticsVO. That keeps a.equals(b) and b.equals(a) in agreement.
		if (!other.canEqual((Object) this))
			return false;
		if (this.getCountNum() != other.getCountNum())
			return false;
		if (this.getUnkwonNum() != other.getUnkwonNum())
			return false;
		if (this.getLeaveNum() != other.getLeaveNum())
			return false;
		if (this.getInRoomNum() != other.getInRoomNum())
			return false;
		if (this.getOutRoomNum() != other.getOutRoomNum())
			return false;
		if (this.getOvertInRoomNum() != other.getOvertInRoomNum())
			return false;
		if (this.getOvertOutRoomNum() != other.getOvertOutRoomNum())
			return false;
		if (this.getConfirmInRoomNum() != other.getConfirmInRoomNum())
			return false;
		if (this.getUnConfirmInRoomNum() != other.getUnConfirmInRoomNum())
			return false;
		if (this.getConfirmOutRoomNum() != other.getConfirmOutRoomNum())
			return false;
		if (this.getUnConfirmOutRoomNum() != other.getUnConfirmOutRoomNum())
			return false;
		if (this.getLxinNum() != other.getLxinNum())
			return false;
		if (this.getLxoutNum() != other.getLxoutNum())
			return false;
		if (this.getAlarmLevel() != other.getAlarmLevel())
			return false;
		if (this.getAlarmlNum() != other.getAlarmlNum())
			return false;
		final Object this$lxinDate = this.getLxinDate();
		final Object other$lxinDate = other.getLxinDate();
		// Two nulls count as equal, and a null against a non-null counts as different. Otherwise
		// String.equals decides.
		if (this$lxinDate == null ? other$lxinDate != null : !this$lxinDate.equals(other$lxinDate))
			return false;
		final Object this$lxoutDate = this.getLxoutDate();
		final Object other$lxoutDate = other.getLxoutDate();
		if (this$lxoutDate == null ? other$lxoutDate != null : !this$lxoutDate.equals(other$lxoutDate))
			return false;
		final Object this$alarmName = this.getAlarmName();
		final Object other$alarmName = other.getAlarmName();
		if (this$alarmName == null ? other$alarmName != null : !this$alarmName.equals(other$alarmName))
			return false;
		final Object this$alarmTypeName = this.getAlarmTypeName();
		final Object other$alarmTypeName = other.getAlarmTypeName();
		if (this$alarmTypeName == null ? other$alarmTypeName != null : !this$alarmTypeName.equals(other$alarmTypeName))
			return false;
		return true;
	}

	/**
	 * Overriding this in a subclass is how that subclass opts out of equality with base instances.
	 * equals relies on it through the reversed call above.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof AppStatisticsVO;
	}

	@Override
	public int hashCode() {
		// Starts at 1 and, for each field in equals' order, multiplies by 59 and adds that field's
		// value. For example, countNum 10 gives 1*59+10 = 69, then unkwonNum 2 gives 69*59+2 =
		// 4073. Later steps overflow and wrap in int arithmetic, which still yields the same hash
		// for equal records.
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getCountNum();
		result = result * PRIME + this.getUnkwonNum();
		result = result * PRIME + this.getLeaveNum();
		result = result * PRIME + this.getInRoomNum();
		result = result * PRIME + this.getOutRoomNum();
		result = result * PRIME + this.getOvertInRoomNum();
		result = result * PRIME + this.getOvertOutRoomNum();
		result = result * PRIME + this.getConfirmInRoomNum();
		result = result * PRIME + this.getUnConfirmInRoomNum();
		result = result * PRIME + this.getConfirmOutRoomNum();
		result = result * PRIME + this.getUnConfirmOutRoomNum();
		result = result * PRIME + this.getLxinNum();
		result = result * PRIME + this.getLxoutNum();
		result = result * PRIME + this.getAlarmLevel();
		result = result * PRIME + this.getAlarmlNum();
		final Object $lxinDate = this.getLxinDate();
		// A null String contributes the fixed value 43, so nulls still change the hash at that
		// position.
		result = result * PRIME + ($lxinDate == null ? 43 : $lxinDate.hashCode());
		final Object $lxoutDate = this.getLxoutDate();
		result = result * PRIME + ($lxoutDate == null ? 43 : $lxoutDate.hashCode());
		final Object $alarmName = this.getAlarmName();
		result = result * PRIME + ($alarmName == null ? 43 : $alarmName.hashCode());
		final Object $alarmTypeName = this.getAlarmTypeName();
		result = result * PRIME + ($alarmTypeName == null ? 43 : $alarmTypeName.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order. Null Strings appear as the text null.
		return "AppStatisticsVO(countNum=" + this.getCountNum() + ", unkwonNum=" + this.getUnkwonNum() + ", leaveNum="
				+ this.getLeaveNum() + ", inRoomNum=" + this.getInRoomNum() + ", outRoomNum=" + this.getOutRoomNum()
				+ ", overtInRoomNum=" + this.getOvertInRoomNum() + ", overtOutRoomNum=" + this.getOvertOutRoomNum()
				+ ", confirmInRoomNum=" + this.getConfirmInRoomNum() + ", unConfirmInRoomNum="
				+ this.getUnConfirmInRoomNum() + ", confirmOutRoomNum=" + this.getConfirmOutRoomNum()
				+ ", unConfirmOutRoomNum=" + this.getUnConfirmOutRoomNum() + ", lxinNum=" + this.getLxinNum()
				+ ", lxinDate=" + this.getLxinDate() + ", lxoutNum=" + this.getLxoutNum() + ", lxoutDate="
				+ this.getLxoutDate() + ", alarmName=" + this.getAlarmName() + ", alarmLevel=" + this.getAlarmLevel()
				+ ", alarmTypeName=" + this.getAlarmTypeName() + ", alarmlNum=" + this.getAlarmlNum() + ")";
	}

}
