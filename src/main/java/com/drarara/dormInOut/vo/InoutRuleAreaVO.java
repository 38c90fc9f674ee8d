/*
 * Extends the InoutRuleArea type with one quick-search String, queryKey. equals and hashCode
 * combine the parent's result with that field. toString shows only queryKey.
 */
package com.drarara.dormInOut.vo;

import com.drarara.dormInOut.entity.InoutRuleArea;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/** 查询实体传参对象*/
@ApiModel(value = "InoutRuleAreaVO对象", description = "进出考勤规则区域关联表")
public class InoutRuleAreaVO extends InoutRuleArea {
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(value="快捷查询关键字")
	private String queryKey;

	public String getQueryKey() {
		return queryKey;
	}

	public void setQueryKey(final String queryKey) {
		this.queryKey = queryKey;
	}

	@Override
	public String toString() {
		return "InoutRuleAreaVO(queryKey=" + this.getQueryKey() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof InoutRuleAreaVO))
			return false;
		final InoutRuleAreaVO other = (InoutRuleAreaVO) o;
		if (!other.canEqual((Object) this))
			return false;
		// Inherited fields are compared by InoutRuleArea.equals before queryKey is checked.
		if (!super.equals(o))
			return false;
		final Object this$queryKey = this.getQueryKey();
		final Object other$queryKey = other.getQueryKey();
		if (this$queryKey == null ? other$queryKey != null : !this$queryKey.equals(other$queryKey))
			return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof InoutRuleAreaVO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// With a parent hash of 1 and a null queryKey, the result is 1*59+43 = 102.
		int result = super.hashCode();
		final Object $queryKey = this.getQueryKey();
		result = result * PRIME + ($queryKey == null ? 43 : $queryKey.hashCode());
		return result;
	}
}
