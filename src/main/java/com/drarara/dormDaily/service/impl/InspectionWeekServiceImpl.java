/*
 * Serves the inspection-week records: paged listing, batch delete, Excel import, a sample sheet
 * for import, and Excel export. Listing and export first narrow the query object by the current
 * user's role: department managers by their own department, headmasters and tutors by the classes
 * they teach. Both then turn the search key into a LIKE pattern before the mapper runs. The
 * teacher, class-teacher and school-calendar clients supply the teacher's department, the
 * teacher's classes and the school-year names.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.dormDaily.entity.InspectionWeek;
import com.drarara.dormDaily.excel.template.InspectionWeekExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.mapper.InspectionWeekMapper;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormDaily.vo.InspectionWeekVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
@Slf4j
public class InspectionWeekServiceImpl extends BasicServiceImpl<InspectionWeekMapper, InspectionWeek> implements IInspectionWeekService {
	private ITeacherClient teacherClient;
	private IClassTeacherClient classTeacherClient;
	private ISchoolCalendarClient schoolCalendarClient;

	@Override
	public IPage<InspectionWeekVO> selectInspectionWeekPage(IPage<InspectionWeekVO> page, InspectionWeekVO inspectionWeek) {

		// 部门管理员数据权限
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			// A department manager sees only rows whose checking department is the department of
			// the teacher record found under the current user's id.
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			inspectionWeek.setCheckDeptId(teacher.getDeptId());
		}else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")) {
			// 班主任、辅导员数据权限
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			// If the class lookup fails or returns no data, the list gets one null element so it
			// is not empty. A successful lookup with no classes leaves it empty.
			if (!r.isSuccess() || r.getData() == null) {
				classIds.add(null);
			}else{
				if (r.getData() != null && r.getData().size() > 0) {
					// Uses the id of each class the teacher is linked to.
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}
			inspectionWeek.setClassLongIds(classIds);
		}
		if (StrUtil.isNotBlank(inspectionWeek.getQueryKey())) {
			// Adds % on both sides, so a key of "A3" becomes "%A3%".
			inspectionWeek.setQueryKey("%" + inspectionWeek.getQueryKey() + "%");
		}
		List<InspectionWeekVO> resultList = baseMapper.selectInspectionWeekPage(page, inspectionWeek);
		resultList.stream().forEach(vo -> {
			String dorm = "";// 获取宿舍位置信息
			if (Func.isNotEmpty(vo.getUnitName())) {
				// Builds a path such as Building/Unit/Floor/Room; a room without a unit name
				// leaves that part out, giving Building/Floor/Room.
				dorm = vo.getBuildingName() + "/" + vo.getUnitName() + "/" + vo.getFloorName() + "/" + vo.getRoomName();
			} else {
				dorm = vo.getBuildingName() + "/" + vo.getFloorName() + "/" + vo.getRoomName();
			}
			vo.setDorm(dorm);

			// 设置校区和园区
			String campusPark = vo.getCampusName() + "/" + vo.getParkName();
			// Joins campus and park names, for example "North/Park A".
			vo.setCampusPark(campusPark);
		});

		// The mapper filled the page's total, so only the records are attached before the same
		// page is returned.
		return page.setRecords(resultList);
	}

	@Override
	public R deleteByIds(List<Long> ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		for (Long id : ids) {
			// Each id is removed in its own call, so one failure does not stop the others and is
			// only counted.
			boolean res = deleteById(id);
			if (res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// Three ids with one failed removal give "删除2条，失败1条".
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条", cntSuccess, cntFail, null));
	}


	@Transactional
	boolean deleteById(Long id) {
		// Returns whether the base service removed the row.
		return super.removeById(id);
	}


	@Override
	public boolean importExcel(List<InspectionWeekImportTemplate> list, BladeUser user) {
		list.forEach(vo -> {
			// Each row is a new entity with no id set, so saveOrUpdate inserts it rather than
			// updating an existing record.
			InspectionWeek inspectionWeek = new InspectionWeek();
			inspectionWeek.setRoomId(vo.getRoomId());
			inspectionWeek.setCheckResult(String.valueOf(vo.getCheckResultCode()));
			inspectionWeek.setSchoolYear(vo.getSchoolYearCode());
			inspectionWeek.setSchoolSemester(vo.getSchoolSemesterCode());
			inspectionWeek.setCheckWeek(vo.getCheckWeek());
			inspectionWeek.setRemark(vo.getRemark());
			super.saveOrUpdate(inspectionWeek);
		});
		// Reports true whatever each save returned.
		return true;
	}

	@Override
	public List<InspectionWeekImportTemplate> getExcelImportHelp() {
		// 学年字段
		R<Map<String, String>> schoolYearMap = schoolCalendarClient.getSchoolYearMap("000000");
		List<String> schoolYearList = new ArrayList<>();
		// When the call fails the school-year column stays empty; only the map's values are kept,
		// in its iteration order.
		if (Func.isNotEmpty(schoolYearMap) && schoolYearMap.isSuccess()) {
			Map<String, String> map = schoolYearMap.getData();
			for (String key : map.keySet()) {
				schoolYearList.add(map.get(key));
			}
		}
		// 学期
		List<String> schoolSemesterList = DictCache.getValueList("school_term");
		// 检查结果
		List<String> checkResultList = DictBizCache.getValueList("inspection_result");

		// Row count is the longest of the three lists. With 3 years, 2 semesters and 4 results
		// there are 4 rows, and row 4 fills only the result column.
		int max = ArrayUtil.max(schoolYearList.size(), schoolSemesterList.size(), checkResultList.size());
		List<InspectionWeekImportTemplate> list = new ArrayList<>();
		for (int i = 0; i < max; i++) {
			InspectionWeekImportTemplate template = new InspectionWeekImportTemplate();
			if (i == 0) {
				// Only the first row carries a sample week and remark.
				template.setCheckWeek("第十周");
				template.setRemark("文本备注即可");
			}
			if (i < schoolYearList.size()) {
				template.setSchoolYear(schoolYearList.get(i));
			}
			if (i < schoolSemesterList.size()) {
				template.setSchoolSemester(schoolSemesterList.get(i));
			}

			if (i < checkResultList.size()) {
				template.setCheckResult(checkResultList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	@Override
	public List<InspectionWeekExportTemplate> exportExcel(InspectionWeekVO inspectionWeek) {

		// 部门管理员数据权限
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			// Applies the same role filtering as the paged query, so export never shows more than
			// the list view.
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			inspectionWeek.setCheckDeptId(teacher.getDeptId());
		}else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")) {
			// 班主任、辅导员数据权限
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			if (!r.isSuccess() || r.getData() == null) {
				classIds.add(null);
			}else{
				if (r.getData() != null && r.getData().size() > 0) {
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}
			inspectionWeek.setClassLongIds(classIds);
		}
		if (StrUtil.isNotBlank(inspectionWeek.getQueryKey())) {
			inspectionWeek.setQueryKey("%" + inspectionWeek.getQueryKey() + "%");
		}
		// No page is passed, so the mapper gets every row matching the filters.
		List<InspectionWeekExportTemplate> resultList = baseMapper.getInspectionWeekExportData(inspectionWeek);
		return resultList;
	}
}
