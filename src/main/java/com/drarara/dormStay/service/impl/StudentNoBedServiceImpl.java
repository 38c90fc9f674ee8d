/*
 * Serves records of students without a bed: paged and export queries, two duplicate checks, a
 * count check and a bulk update of the no-stay reason. Filters are prepared before they reach the
 * mapper. A department filter is widened to that department plus its children from the system
 * cache, and a query key is wrapped in % for a pattern match. The bulk update writes one record
 * per student id inside a single transaction.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.custom.fjxxciv.template.StudentNoBedDateTemplate;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.mapper.StudentNoBedMapper;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.vo.StudentNoBedVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 无床位学生 服务实现类
 *
 */
@Service
public class StudentNoBedServiceImpl extends BasicServiceImpl<StudentNoBedMapper, StudentNoBed> implements IStudentNoBedService {

	/**
	 * The filter fields are rewritten on the passed object itself, so a reused object would have
	 * its key wrapped in % a second time.
	 */
	@Override
	public IPage<StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed) {
		List<Long> deptIds = new ArrayList<>();
		if (studentNoBed.getDeptId() != null) {
			//获取子级部门
			List<Dept> deptChild = SysCache.getDeptChild(studentNoBed.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// 添加本部门
			deptIds.add(studentNoBed.getDeptId());
			studentNoBed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentNoBed.getQueryKey())) {
			studentNoBed.setQueryKey("%" + studentNoBed.getQueryKey() + "%");
		}
		// The mapper's rows are set on the same page object it received for paging, and that
		// object is returned.
		return page.setRecords(baseMapper.selectStudentNoBedPage(page, studentNoBed));
	}

	/**
	 * This query takes no department widening, only the wrapped query key.
	 */
	@Override
	public IPage<StudentNoBedVO> selectCheckInPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed) {
		if (StrUtil.isNotBlank(studentNoBed.getQueryKey())) {
			studentNoBed.setQueryKey("%" + studentNoBed.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectCheckInPage(page, studentNoBed));
	}

	@Override
	public List<StudentVO> queryAllStudentNoBed() {
		return baseMapper.queryAllStudentNoBed();
	}

	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		// The "building" role type is queried as "all", together with the current user's id.
		if("building".equals(roleType)){
			roleType="all";
		}
		return baseMapper.queryDormClassTree(roleType,SecureUtil.getUserId());
	}

	@Override
	public List<String> queryStuNoRepetition() {
		return baseMapper.queryStuNoRepetition();
	}

	@Override
	public List<String> queryStuIdCardRepetition() {
		return baseMapper.queryStuIdCardRepetition();
	}

	@Override
	public Integer checkNoBedStus(StudentbedVO vo) {
		// Comma-separated ids become a Long list; a blank value leaves stuList unset.
		if(StringUtil.isNotBlank(vo.getStudentIds())){
			vo.setStuList(Func.toLongList(vo.getStudentIds()));
		}
		return baseMapper.checkNoBedStus(vo);
	}

	/**
	 * The ids are student ids, not record ids. A student's existing record gets the new reason,
	 * and a student with none gets a new record. Any thrown exception rolls back all earlier
	 * writes of the batch.
	 */
	@Override
	@Transactional
	public R updateNoStayReason(String ids, String noStayReason) {
		List<Long> idList = Func.toLongList(ids);
		int cntSuccess = 0;
		int cntFail = 0;
		for (Long id : idList) {
			boolean res = false;
			// MyBatis-Plus getOne throws if more than one record matches this student.
			StudentNoBed studentNoBed = getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId, id));
			if(Func.isNotEmpty(studentNoBed)){
				studentNoBed.setNoStayReason(noStayReason);
				res =  updateById(studentNoBed);
			}else{
				studentNoBed = new StudentNoBed();
				studentNoBed.setStudentId(id);
				studentNoBed.setNoStayReason(noStayReason);
				res =  save(studentNoBed);
			}
			if(res){
				cntSuccess++;
			}else{
				cntFail++;
			}
		}
		// For example, ids "1,2,3" with every write succeeding report 3 changed and 0 failed.
		return R.success(StrUtil.format("操作成功，修改{}条，失败{}条", cntSuccess, cntFail, null));
	}

	/**
	 * Applies the same filter preparation as the paged query but returns unpaged export rows.
	 */
	@Override
	public List<StudentNoBedDateTemplate> selectStudentNoBed(StudentNoBedVO studentNoBed) {
		List<Long> deptIds = new ArrayList<>();
		if (studentNoBed.getDeptId() != null) {
			//获取子级部门
			List<Dept> deptChild = SysCache.getDeptChild(studentNoBed.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// 添加本部门
			deptIds.add(studentNoBed.getDeptId());
			studentNoBed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentNoBed.getQueryKey())) {
			studentNoBed.setQueryKey("%" + studentNoBed.getQueryKey() + "%");
		}
		List<StudentNoBedDateTemplate> studentNoBedDateTemplates = baseMapper.selectStudentNoBed(studentNoBed);
		for (StudentNoBedDateTemplate studentNoBedDateTemplate: studentNoBedDateTemplates) {
			// Sex code "1" becomes 男 and "2" becomes 女; any other value is left as stored.
			if("1".equals(studentNoBedDateTemplate.getStudentSex())){
				studentNoBedDateTemplate.setStudentSex("男");
			}
			if("2".equals(studentNoBedDateTemplate.getStudentSex())){
				studentNoBedDateTemplate.setStudentSex("女");
			}
		}
		return studentNoBedDateTemplates;
	}
}
