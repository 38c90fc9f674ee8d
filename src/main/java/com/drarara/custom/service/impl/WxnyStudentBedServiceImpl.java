/*
 * Accommodation management service. Paging and detail lookups go to WxnyStudentBedMapper, while
 * check-in, check-out and deletion are delegated to the shared IStudentbedService. A single
 * check-in uses today's date and the current user. The Excel import checks in each row with that
 * row's own date and type and then calls access once. The check-out import turns each row's type
 * name into a code through the supplied map.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.drarara.custom.mapper.WxnyStudentBedMapper;
import com.drarara.custom.service.IWxnyStudentBedService;
import com.drarara.custom.vo.WxnyStudentBedVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentbedService;
import lombok.AllArgsConstructor;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 住宿管理（示例学校定制） 服务实现类
 */
@Service
@AllArgsConstructor
public class WxnyStudentBedServiceImpl implements IWxnyStudentBedService {

	private WxnyStudentBedMapper wxnyStudentBedMapper;

	private IStudentbedService studentbedService;

	@Override
	public IPage<WxnyStudentBedVO> selectWxnyStudentBedPage(IPage<WxnyStudentBedVO> page, WxnyStudentBedVO wxnyStudentBed) {
		return page.setRecords(wxnyStudentBedMapper.selectWxnyStudentBedPage(page, wxnyStudentBed));
	}

	@Override
	public WxnyStudentBedVO getWxnyStudentBedDetail(WxnyStudentBedVO wxnyStudentBedVO) {
		return wxnyStudentBedMapper.getWxnyStudentBedDetail(wxnyStudentBedVO);
	}

	@Override
	public boolean submit(WxnyStudentBedVO wxnyStudentBedVO) {
		// Only the success flag of the returned R reaches the caller. The check-in date is today,
		// formatted with the date-only pattern.
		R r = studentbedService.checkIn(wxnyStudentBedVO.getStudentId(), wxnyStudentBedVO.getBedId(), "0", AuthUtil.getUser(), null, DateUtil.format(new Date(), DateUtil.PATTERN_DATE), null, null);
		return r.isSuccess();
	}

	@Override
	public boolean importExcel(List<WxnyStudentbedTemplate> list, BladeUser bladeUser) {
		try {
			// The R returned for each row is not checked, so a refused check-in does not stop the
			// loop; only an exception ends it, and then the method returns false.
			for (WxnyStudentbedTemplate template : list) {
				studentbedService.checkIn(template.getStudentId(), template.getBedId(), "0", bladeUser, null, template.getRealTime(), template.getCheckinType(), null);
			}
			// access runs once after all rows and is skipped when any checkIn throws.
			studentbedService.access();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean importExcelCheckOut(List<WxnyStudentBedOutTemplate> list, BladeUser bladeUser, Map<String, String> map) {
		// One date is taken for the whole import, so every row checks out on the same day.
		String today = DateUtil.format(new Date(), DateUtil.PATTERN_DATE);
		for (WxnyStudentBedOutTemplate template : list) {
			// Students without a bed record are skipped. getOne expects at most one bed row per
			// student.
			Studentbed studentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, template.getStudentId()));
			if (studentbed == null) {
				continue;
			}
			// The type name from the sheet is looked up in map; a name missing from the map passes
			// null as the checkout type.
			studentbedService.checkOut(String.valueOf(template.getStudentId()), map.get(template.getCheckOutType()), template.getCheckOutReason(), bladeUser, today);
		}
		// Returns true no matter how many rows were skipped.
		return true;
	}

	@Override
	public List<WxnyStudentBedOutTemplate> getExcelImportHelp() {
		List<WxnyStudentBedOutTemplate> list = new ArrayList<>();
		WxnyStudentBedOutTemplate template = new WxnyStudentBedOutTemplate();
		// The placeholder asks users to enter the checkout type name, which importExcelCheckOut
		// later translates through its map.
		template.setCheckOutType("填写退宿类型名称");
		list.add(template);
		return list;
	}

	@Override
	public R deleteByIds(List<Long> ids) {
		// Deletes through the bed service's logical delete and wraps its boolean result in R.
		return R.status(studentbedService.deleteLogic(ids));
	}
}
