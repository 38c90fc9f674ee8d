/*
 * Service for dormitory spot-check results. Page and export queries get a LIKE keyword and a
 * start/end range split from one date string, then build a display value for each row. Excel
 * import saves one result per row, stamps it with the current school year and term and the
 * department of its room, and then links every student of that room to the new result through the
 * student service.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.entity.CivroomStus;
import com.drarara.custom.fjxxciv.mapper.CivroomResultMapper;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.custom.fjxxciv.service.ICivroomStusService;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.dormStay.excel.template.CivresultTemplate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务宿舍抽查结果 服务实现类
 *
 */
@Service
public class CivroomResultServiceImpl extends BasicServiceImpl<CivroomResultMapper, CivroomResult> implements ICivroomResultService {

	/**
	 * Used during import to fetch the current school year and term.
	 */
	@Autowired
	private ISchoolCalendarClient iSchoolCalendarClient;

	/**
	 * Saves the links between an imported result and the students of its room.
	 */
	@Autowired
	private ICivroomStusService iCivroomStusService;

	@Override
	public IPage<CivroomResultVO> selectCivroomResultPage(IPage<CivroomResultVO> page, CivroomResultVO civroomResult) {
		// The keyword is wrapped in % on the caller's VO, so "abc" is searched as "%abc%".
		if (StrUtil.isNotBlank(civroomResult.getQueryKey())) {
			civroomResult.setQueryKey("%" + civroomResult.getQueryKey() + "%");
		}
		// The date must be two parts joined by a comma. For "a,b", a becomes the start time and b
		// the end time.
		if(civroomResult.getDate() != null && !"".equals(civroomResult.getDate())){
			civroomResult.setStartTime(civroomResult.getDate().split(",")[0]);
			civroomResult.setEndTime(civroomResult.getDate().split(",")[1]);
		}
		List<CivroomResultVO> list = baseMapper.selectCivroomResultPage(page, civroomResult);
		list.stream().forEach(vo -> {
			// Check type "2" marks a problem. Its display value is the spot-type label with the
			// result in brackets, so label X with result 3 shows "X(3)". Any other type shows the
			// bare result.
			if("2".equals(vo.getCheckType())){
				String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getSpotType());
				vo.setResultValue(value+"("+vo.getResult()+")");
			}else {
				vo.setResultValue(String.valueOf(vo.getResult()));
			}
		});

		return page.setRecords(list);
	}

	@Override
	public CivroomResultVO getDetail(Long id) {
		return baseMapper.getDetail(id);
	}

	@Override
	public List<CivresultTemplate> getExcelImportHelp() {
		List<String> typeList = DictBizCache.getValueList("FJXX_CIVROOM_SPOT_TYPE");
		int max = typeList.size();
		List<CivresultTemplate> list = new ArrayList<>(max);
		for(int i = 0; i < max; i++) {
			CivresultTemplate template = new CivresultTemplate();
			if(i < typeList.size()) {
				template.setResult(typeList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	@Override
	public boolean importExcel(List<CivresultTemplate> successList,BladeUser user) {
		// Each row is handled on its own: build the result, insert it, then link the room's
		// students. A failure part way leaves the rows already saved.
		for (CivresultTemplate tem:successList) {
			CivroomResult civroomResult = new CivroomResult();
			civroomResult.setUserId(user.getUserId());
			civroomResult.setCheckType("2");//抽查项类型是问题
			// The result text must be numeric, otherwise Integer.valueOf throws.
			civroomResult.setResult(Integer.valueOf(tem.getResult()));//获得问题id
			// The calendar is fetched once per row. If the call does not succeed, the year and
			// term stay unset.
			R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
			if(r.isSuccess()) {
				civroomResult.setSchoolYear(r.getData().getSchoolYear());
				civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
			}
			//根据日期获取月份
			Date createTime = tem.getTime();//检查时间
			// Hutool counts months from 0, so the +1 turns March (2) into 3, which is then padded
			// to "03". Months 10 to 12 are not padded.
			int month = DateUtil.month(createTime)+1;
			// 月份是从0开始的
			if(month<10){
				civroomResult.setSchoolMonth("0"+String.valueOf(month));
			}else {
				civroomResult.setSchoolMonth(String.valueOf(month));
			}
			civroomResult.setSpotType(tem.getSpotType());//问题类型
			civroomResult.setCheckTime(tem.getTime());//检查时间
			civroomResult.setCreateUser(user.getUserId());//创建人
			civroomResult.setCreateTime(new Date());
			civroomResult.setRoomId(tem.getRoomId());//宿舍id
			//抽查宿舍对应的部门
			Long deptId = queryDept(civroomResult.getRoomId());
			civroomResult.setDeptId(deptId);
			// The insert must come before the student links, because it fills the generated id
			// that each link uses as its result id.
			baseMapper.insert(civroomResult);
			//关联宿舍学生保存
			List<Long> stuList = baseMapper.queryStuList(tem.getRoomId());
			for (Long studentId:stuList) {
				CivroomStus stus = new CivroomStus();
				stus.setResultId(civroomResult.getId());
				stus.setStudentId(studentId);
				// The link's creator is taken from the current security context, while the result
				// itself records the user passed in.
				stus.setCreateUser(SecureUtil.getUserId());
				stus.setCreateTime(new Date());
				iCivroomStusService.save(stus);
			}
		}
		// Returns true whenever the loop finishes. Errors surface only as exceptions.
		return true;
	}

	@Override
	public CivroomResultVO getRoomDetail(Long roomId, Long userId, String today,String checkType) {
		return baseMapper.getRoomDetail(roomId,userId,today,checkType);
	}

	@Override
	public CivroomResultVO getRoomDetailById(Long id) {
		return baseMapper.getRoomDetailById(id);
	}

	@Override
	public String getSpotType(String spotType) {
		return baseMapper.getSpotType(spotType);
	}

	@Override
	public List<CivroomMonthVO> selectResultList(String schoolYear, String schoolTerm, String schoolMonth,String sql) {
		return baseMapper.selectResultList(schoolYear, schoolTerm, schoolMonth,sql);
	}

	@Override
	public Long queryDept(Long roomId) {
		return baseMapper.queryDept(roomId);
	}

	/**
	 * Applies the same keyword and date handling as the page query, but reads the full list with
	 * no paging.
	 */
	@Override
	public List<CivResultExportTemplate> exportExcelByQuery(CivroomResultVO civroomResult) {
		if (StrUtil.isNotBlank(civroomResult.getQueryKey())) {
			civroomResult.setQueryKey("%" + civroomResult.getQueryKey() + "%");
		}
		if(civroomResult.getDate() != null && !"".equals(civroomResult.getDate())){
			civroomResult.setStartTime(civroomResult.getDate().split(",")[0]);
			civroomResult.setEndTime(civroomResult.getDate().split(",")[1]);
		}
		List<CivResultExportTemplate> list = baseMapper.selectCivroomResultList(civroomResult);
		list.stream().forEach(vo -> {
			if("2".equals(vo.getCheckType())){
				// As in the page query, the label is looked up by the spot type.
				String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getSpotType());
				vo.setResult(value+"("+vo.getResult()+")");
			}else {
				vo.setResult(String.valueOf(vo.getResult()));
			}
			// Year, term and month are converted through the dictionaries without a blank check,
			// unlike the year and term handling in the rectify export.
			vo.setSchoolYear(DictCache.getValue("school_year",vo.getSchoolYear()));
			vo.setSchoolTerm(DictCache.getValue("school_term",vo.getSchoolTerm()));
			vo.setSchoolMonth(DictCache.getValue("month",vo.getSchoolMonth()));
		});

		return list;
	}

	@Override
	public List<String> getRoomStuByRoomId(Long roomId) {
		return baseMapper.getRoomStuByRoomId(roomId);
	}
}
