/*
 * Handles student leave-school applications: it prepares query filters before calling the mapper,
 * flattens one application into a string map for a workflow detail view, and turns validated
 * import rows into entities. The paged query changes the VO it is given: it widens the department
 * filter to the whole subtree and wraps the search key in SQL LIKE wildcards, so the caller's
 * object is different after the call. Most other methods hand their arguments straight to the
 * mapper. An import stamps each row with the current school year, read once from the base-data
 * cache.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.mapper.StudentOutSchoolMapper;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

/**
 * 学生离校申请表(StudentOutSchool)服务实现类
 *
 */
@Service
public class StudentOutSchoolServiceImpl extends BasicServiceImpl<StudentOutSchoolMapper, StudentOutSchool> implements IStudentOutSchoolService {

	@Override
	public IPage<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage<StudentOutSchoolVO> page, StudentOutSchoolVO studentOutSchool) {
		
		// Starts empty and is replaced by the child-department ids when there are any; then the
		// requested department itself is appended. For example, dept 5 with children 7 and 8
		// yields [7, 8, 5], and a leaf dept 5 yields [5].
		List<Long> deptIds = new ArrayList<>();
		if (studentOutSchool.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(studentOutSchool.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentOutSchool.getDeptId());
			// The filter is set only when a department was given, so a null deptId leaves deptIds
			// unset rather than an empty list.
			studentOutSchool.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentOutSchool.getQueryKey())) {
			// Wraps the key for a LIKE match; for example, "li" becomes "%li%".
			studentOutSchool.setQueryKey("%" + studentOutSchool.getQueryKey() + "%");
		}
		// The mapper receives the page so it can apply paging, and the rows it returns become the
		// page records.
		return page.setRecords(baseMapper.selectStudentOutSchoolPage(page, studentOutSchool));
	}

	@Override
	public List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId) {
		return baseMapper.queryStudentOutSchoolByClassId(classId);
	}

	@Override
	public Integer checkOutSchoolByStudentId(Long studentId, String startTime, String endTime) {
		return baseMapper.checkOutSchoolByStudentId(studentId, startTime, endTime);
	}

	@Override
	public List<StudentOutSchoolVO> queryDetailList(Long studentId) {
		return baseMapper.queryDetailList(studentId);
	}
	
	@Override
	public R<Map<String, String>> flowOutSchoolDetail(Long applyTableId) {
		// A missing id yields an empty map inside a success result, not an error.
		StudentOutSchool out = getById(applyTableId);
		Map<String, String> map = new HashMap<>();
		if (out != null) {
			// Both dates become yyyy-MM-dd strings, so every value in the map is a string.
			String startTime = DateUtil.format(out.getStartTime(), "yyyy-MM-dd");
			String endTime = DateUtil.format(out.getEndTime(), "yyyy-MM-dd");
			map.put("startTime", startTime);
			map.put("endTime", endTime);
			map.put("emergencyContact", out.getEmergencyContact());
			map.put("emergencyPhone", out.getEmergencyPhone());
			map.put("contactRelationship", out.getContactRelationship());
			map.put("outSchoolPhone", out.getOutSchoolPhone());
			map.put("outSchoolAddress", out.getOutSchoolAddress());
			map.put("outSchoolReason", out.getOutSchoolReason());
			map.put("outSchoolRemark", out.getOutSchoolRemark());
			// The key is "attachment" even though the field is the out-school attachment; callers
			// must read it under this key.
			map.put("attachment", out.getOutSchoolAttachment());
		}
		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	@Override
	public List<StudentOutSchool> queryOutSchool(Long studentId, String schoolYear) {
		return baseMapper.queryOutSchool(studentId, schoolYear);
	}

	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		// A "building" role type gets the same tree as "all"; every other value is passed through
		// unchanged, together with the current user's id.
		if ("building".equals(roleType)) {
			roleType = "all";
		}
		return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
	}

	@Override
	public List<StudentOutSchoolTemplate> getExcelImportHelp() {
		StudentOutSchoolTemplate template = new StudentOutSchoolTemplate();
		// The help row is a single sample whose two time columns hold the expected pattern
		// yyyy/MM/dd instead of data.
		template.setStartTimeStr("yyyy/MM/dd");
		template.setEndTimeStr("yyyy/MM/dd");
		List<StudentOutSchoolTemplate> resultList = new ArrayList<>(1);
		resultList.add(template);
		return resultList;
	}

	@Override
	public boolean saveImport(List<StudentOutSchoolTemplate> successList, BladeUser user) {
		List<StudentOutSchool> saveList = new ArrayList<>(successList.size());
		// Read once before the loop, so every row in one import gets the same school year.
		String currentSchoolYear = BaseCache.getNowSchoolTerm().getSchoolYear();

		for(StudentOutSchoolTemplate template : successList){
			StudentOutSchool entity = new StudentOutSchool();
			// Copies same-named properties from the template row; the audit fields set below
			// override anything that was copied.
			BeanUtil.copyProperties(template, entity);
			entity.setCreateTime(new Date());
			entity.setCreateUser(user.getUserId());
			entity.setIsDeleted(0);
			entity.setSchoolYear(currentSchoolYear);
			saveList.add(entity);
		}
		// The batch save result is returned as the success flag of the whole import.
		return super.saveBatch(saveList);
	}
}
