/*
 * Manages holiday-stay records: paged and single lookups, batch checkout, guarded batch deletion,
 * Excel import and dictionary-translated Excel export. The paging and export paths both wrap the
 * caller's query key in SQL wildcards before handing the VO to the mapper, so the VO passed in is
 * changed in place. Checkout and deletion walk a list of ids one at a time and report success and
 * failure counts in the message of a successful result. Deletion goes through a per-record check
 * that refuses records already checked out.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.JshyHolidayStay;
import com.drarara.custom.excel.template.JshyHolidayStayExportTemplate;
import com.drarara.custom.excel.template.JshyHolidayStayTemplate;
import com.drarara.custom.mapper.JshyHolidayStayMapper;
import com.drarara.custom.service.IJshyHolidayStayService;
import com.drarara.custom.vo.JshyHolidayStayVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 假期留宿表 服务实现类
 *
 */
@Service
public class JshyHolidayStayServiceImpl extends BasicServiceImpl<JshyHolidayStayMapper, JshyHolidayStay> implements IJshyHolidayStayService {
	private static final Logger log = LoggerFactory.getLogger(JshyHolidayStayServiceImpl.class);

	@Override
	public JshyHolidayStayVO selectJshyHolidayStayDetail(JshyHolidayStay jshyHolidayStay) {
		return baseMapper.selectJshyHolidayStayDetail(jshyHolidayStay);
	}

	@Override
	public IPage<JshyHolidayStayVO> selectJshyHolidayStayPage(IPage<JshyHolidayStayVO> page, JshyHolidayStayVO jshyHolidayStay) {
		// A key such as abc becomes %abc%, so the mapper can match it anywhere in a field with
		// LIKE; blank keys are left as they are.
		if(StrUtil.isNotBlank(jshyHolidayStay.getQueryKey())) {
			jshyHolidayStay.setQueryKey("%" + jshyHolidayStay.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectJshyHolidayStayPage(page, jshyHolidayStay));
	}

	@Override
	public R checkout(String ids,JshyHolidayStay jshyHolidayStay) {
		int cntSuccess = 0;
		int cntFail = 0;
		// The ids arrive as one delimited string and are turned into Long values here.
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {
			// The same entity instance is reused for every id, so each update carries the caller's
			// fields under a different id.
			jshyHolidayStay.setId(id);
			// An update that matches no row returns false and counts as a failure, not an error.
			boolean res = updateById(jshyHolidayStay);
			if(res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		return R.success(StrUtil.format("操作成功，退宿{}条，失败{}条", cntSuccess, cntFail, null));
	}

	/**
	 *  批量删除
	 * @param ids id列表
	 * @return R
	 */
	@Override
	public R deleteByIds(List<Long> ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		// Each id goes through deleteById, so one refused or missing record does not stop the
		// rest.
		for (Long id : ids) {
			boolean res = deleteById(id);
			if(res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// The result is always a success; failures show only in the counts, with the note that
		// checked-out records cannot be deleted.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})",
			cntSuccess, cntFail, "已退宿的信息不可删除"));
	}

	/**
	 * 删除留宿记录
	 * @param id
	 * @return
	 */
	@Transactional
	boolean deleteById(Long id) {
		//记录不存在或已退宿（有实际结束时间），不可删除
		JshyHolidayStay jshyHolidayStay = getById(id);
		if(Func.isEmpty(jshyHolidayStay)) {
			return false;
		}
		// A set real end time marks the stay as checked out, which blocks deletion.
		if(Func.isNotEmpty(jshyHolidayStay.getRealEndTime())) {
			return false;
		}
		return removeById(id);
	}

	@Override
	public List<JshyHolidayStayTemplate> getExcelImportHelp() {
		List<JshyHolidayStayTemplate> list = new ArrayList<>();
		// A single sample row whose fields show the user the expected input format for the bed and
		// start date columns.
		JshyHolidayStayTemplate template = new JshyHolidayStayTemplate();
		template.setBedName("输入数字即可");
		template.setRealStartTime("xxxx-xx-xx");
		list.add(template);
		return list;
	}

	@Override
	public List<Map<String, String>> getJshyImportStuBedVO() {
		return baseMapper.getJshyImportStuBedVO();
	}

	/**
	 * 导入
	 * @param list
	 * @param user
	 * @return
	 */
	@Override
	public boolean importExcel(List<JshyHolidayStayTemplate> list, BladeUser user) {
		for (JshyHolidayStayTemplate template : list) {
			// A new entity has no id, so saveOrUpdate inserts it; each template row therefore adds
			// a record.
			JshyHolidayStay stay = new JshyHolidayStay();
			stay.setStudentId(template.getStudentId());
			stay.setBedId(template.getBedId());
			// The start time text must match yyyy-MM-dd.
			stay.setRealStartTime(DateUtil.parse(template.getRealStartTime(), "yyyy-MM-dd"));
			stay.setCreateTime(DateUtil.now());
			// The user must not be null, since its id is stored as the creator.
			stay.setCreateUser(user.getUserId());
			saveOrUpdate(stay);
		}
		// Returns true whatever the individual saves returned.
		return true;
	}

	@Override
	public List<JshyHolidayStayExportTemplate> exportExcelByQuery(JshyHolidayStayVO jshyHolidayStayVO) {
		if(StrUtil.isNotBlank(jshyHolidayStayVO.getQueryKey())) {
			jshyHolidayStayVO.setQueryKey("%" + jshyHolidayStayVO.getQueryKey() + "%");
		}
		List<JshyHolidayStayExportTemplate> jshyHolidayStayExportTemplates = baseMapper.exportExcelByQuery(jshyHolidayStayVO);
		//字典数据转义
		Map<String, String> stayStatus = DictBizCache.getKeyValueMap("jshy_holiday_stay_status");
		Map<String, String> yesNo = DictCache.getKeyValueMap("yes_no");
		Map<String, String> sex = DictCache.getKeyValueMap("sex");
		jshyHolidayStayExportTemplates.forEach(vo -> {
			// Codes are replaced by their labels; a code that is not in the map becomes null.
			vo.setStayStatus(stayStatus.get(vo.getStayStatus()));
			vo.setIsReturnKey(yesNo.get(vo.getIsReturnKey()));
			vo.setSex(sex.get(vo.getSex()));
		});
		return jshyHolidayStayExportTemplates;
	}
}
