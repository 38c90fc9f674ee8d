/*
 * Manages pending check-in records. They are paged with a wildcard search key and created from
 * imported spreadsheet rows with state 0. They are later confirmed in batches: each record goes to
 * the student-bed check-in and is switched to state 1 on success.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.custom.entity.CheckinTemp;
import com.drarara.custom.mapper.CheckinTempMapper;
import com.drarara.custom.service.ICheckinTempService;
import com.drarara.custom.vo.CheckinTempVO;
import com.drarara.dormStay.excel.template.JskfStudentbedTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckinTempServiceImpl extends BasicServiceImpl<CheckinTempMapper, CheckinTemp> implements ICheckinTempService {

	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<CheckinTempVO> selectCheckinTempPage(IPage<CheckinTempVO> page, CheckinTempVO checkinTemp) {
		// Wraps the key in % wildcards in place, so wang becomes %wang%.
		if (StrUtil.isNotBlank(checkinTemp.getQueryKey())){
			checkinTemp.setQueryKey("%" + checkinTemp.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectCheckinTempPage(page, checkinTemp));
	}



	@Override
	public boolean importExcel(List<JskfStudentbedTemplate> list, BladeUser user) {
		try{
			// Rows are inserted one at a time. Any exception, including one from a null list or
			// user, ends the loop and returns false, and rows inserted before it are not removed
			// by this method.
			for(JskfStudentbedTemplate jskfStudentbedTemplate : list){
				CheckinTemp checkinTemp = new CheckinTemp();
				checkinTemp.setStudentId(jskfStudentbedTemplate.getStudentId());
				checkinTemp.setBedId(jskfStudentbedTemplate.getBedId());
				checkinTemp.setStates("0");
				checkinTemp.setCreateUser(user.getUserId());
				checkinTemp.setCreateTime(new Date());
				baseMapper.insert(checkinTemp);
			}
		}catch (Exception e){
			return false;
		}
		return true;
	}

	@Override
	public List<JskfStudentbedTemplate> getExcelImportHelp() {
		List<JskfStudentbedTemplate> list = new ArrayList<>();
		// A single sample row whose cells carry the fill-in hints for each column instead of data.
		JskfStudentbedTemplate jskfStudentbedTemplate = new JskfStudentbedTemplate();
		jskfStudentbedTemplate.setStudentName("姓名非必填");
		jskfStudentbedTemplate.setStudentNo("学号（必填)");
		jskfStudentbedTemplate.setStudentSex("男/女");
		jskfStudentbedTemplate.setBedName("床位只填数字即可");
		list.add(jskfStudentbedTemplate);
		return list;
	}

	@Override
	public boolean batchSave(String ids) {
		// ids is a delimited string turned into Longs by Func.toLongList. The method returns true
		// whatever happens to each record.
		List<Long> list = Func.toLongList(ids);
		BladeUser user = SecureUtil.getUser();
		list.stream().forEach(id -> {
			// A record is checked in only when it is the one pending, undeleted record for its
			// bed, so two pending records on one bed give a count of 2 and neither is processed.
			// An id with no record makes getById return null, and reading its bed id then throws.
			CheckinTemp checkinTemp = getById(id);
			//统计该床位待入住的记录数
			int collectNum = baseMapper.selectList(Wrappers.<CheckinTemp>lambdaQuery().eq(CheckinTemp::getBedId, checkinTemp.getBedId())
				.eq(CheckinTemp::getIsDeleted, "0")
				.eq(CheckinTemp::getStates, "0")).size();
			//仅有当前一条待入住记录时办理入住
			if (collectNum == 1){
				// Only a successful check-in moves the record to state 1. A failed one stays at 0,
				// so it counts as pending again on a later call.
				R r = studentbedService.checkIn(checkinTemp.getStudentId(), checkinTemp.getBedId(), "0", user, null, null, null, null);
				if (r.isSuccess()){
					checkinTemp.setStates("1");
					updateById(checkinTemp);
				}
			}
		});
		return true;
	}
}
