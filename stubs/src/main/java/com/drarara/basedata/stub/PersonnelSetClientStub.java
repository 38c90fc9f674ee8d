/*
 * Stand-in: server side of com.drarara.basedata.feign.IPersonnelSetClient (base-data service, drarara-basedata):
 * adds the given people to the personnel set (base_personnel_cnt rows keyed by set_id), in-process.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.drarara.basedata.feign.IPersonnelSetClient;
import com.drarara.basedata.vo.PersonnelSetVO;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import java.util.Date;

@Primary
@Component
public class PersonnelSetClientStub implements IPersonnelSetClient {

	private final BaseDataStubSupport support;

	public PersonnelSetClientStub(BaseDataStubSupport support) {
		this.support = support;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public R selectByIds(PersonnelSetVO personnelSet) {
		if (personnelSet.getId() == null) {
			return R.fail("人员设置id不能为空");
		}
		if (personnelSet.getPersonnelIdList() == null) {
			return R.success("操作成功");
		}
		for (Long personnelId : personnelSet.getPersonnelIdList()) {
			Integer exists = support.jdbc().queryForObject(
				"select count(*) from base_personnel_cnt where is_deleted = 0 and set_id = ? and personnel_id = ?",
				Integer.class, personnelSet.getId(), personnelId);
			if (exists != null && exists > 0) {
				continue;
			}
			support.jdbc().update("insert into base_personnel_cnt (id, set_id, personnel_id, set_type, set_category, create_user, create_time, is_deleted) values (?, ?, ?, ?, ?, ?, ?, 0)",
				IdWorker.getId(), personnelSet.getId(), personnelId, personnelSet.getSetType(), personnelSet.getSetCategory(), AuthUtil.getUserId(), new Date());
		}
		return R.success("操作成功");
	}

}
