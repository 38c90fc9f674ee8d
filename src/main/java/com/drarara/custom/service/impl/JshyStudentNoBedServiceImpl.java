/*
 * Backs the student-without-bed screens: a paged query, an Excel export and a bulk update of the
 * no-stay reason. The paged query widens a department filter to that department plus its child
 * departments from the system cache, wraps the keyword in LIKE wildcards, and fills an empty
 * no-stay reason from the absentee status. The export swaps sex codes for dictionary labels. The
 * update upserts one row per student id inside a single transaction and reports how many writes
 * succeeded and failed.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.custom.excel.template.JshyStudentNoBedExportTemplate;
import com.drarara.custom.mapper.JshyStudentNoBedMapper;
import com.drarara.custom.service.IJshyStudentNoBedService;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JshyStudentNoBedServiceImpl extends BasicServiceImpl<JshyStudentNoBedMapper, StudentNoBed> implements IJshyStudentNoBedService {

	private static final Logger log = LoggerFactory.getLogger(JshyStudentNoBedServiceImpl.class);


	@Override
	public IPage<StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed) {
		// 获取部门子集
		List<Long> deptIds = new ArrayList<>();
		// The department list is built only when a department is given; otherwise deptIds on the
		// VO is left untouched. Example: department 10 with children 11 and 12 gives [11, 12, 10],
		// because the parent is appended after the children.
		if(studentNoBed.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(studentNoBed.getDeptId());
			if(deptChild != null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentNoBed.getDeptId());
			studentNoBed.setDeptIds(deptIds);
		}

		// The caller's VO is changed in place, so "abc" becomes "%abc%" for a contains-style
		// match; a blank key is passed on unchanged.
		if(StrUtil.isNotBlank(studentNoBed.getQueryKey())){
			studentNoBed.setQueryKey("%" + studentNoBed.getQueryKey() + "%");
		}
		// The mapper receives the page object for paging, but only the returned list is attached
		// to the page below.
		List<StudentNoBedVO> studentNoBedVOS = baseMapper.selectStudentNoBedPage(page, studentNoBed);
		studentNoBedVOS.forEach(vo->{
			// A row with no recorded reason shows its absentee status instead, so the column is
			// filled whenever either value exists.
			if (Func.isEmpty(vo.getNoStayReason())) {
				vo.setNoStayReason(vo.getAbsenteeStatus());
			}
		});

		return page.setRecords(studentNoBedVOS);
	}

	@Override
	public List<JshyStudentNoBedExportTemplate> exportExcelByQuery(StudentNoBedVO studentNoBed) {
		List<JshyStudentNoBedExportTemplate> jshyStudentNoBedExportTemplates = baseMapper.exportExcelByQuery(studentNoBed);
		jshyStudentNoBedExportTemplates.forEach(vo->{
			// The sex code is replaced in place by its label from the "sex" dictionary.
			vo.setSex(DictCache.getValue("sex",vo.getSex()));
		});
		return jshyStudentNoBedExportTemplates;
	}

	@Override
	@Transactional
	public R updateNoStayReason(String ids, String noStayReason) {
		// The ids are student ids, matched against studentId rather than the row's own key.
		List<Long> idList = Func.toLongList(ids);
		int cntSuccess = 0;
		int cntFail = 0;
		for (Long id : idList) {
			// getOne in MyBatis-Plus throws when more than one row matches, which would roll back
			// the whole batch.
			StudentNoBed studentNoBed = getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId, id));
			boolean res;
			// 存在直接更新不存在新增
			if (Func.isNotEmpty(studentNoBed)) {
				studentNoBed.setNoStayReason(noStayReason);
				res = updateById(studentNoBed);
			}else {
				studentNoBed = new StudentNoBed();
				studentNoBed.setStudentId(id);
				studentNoBed.setNoStayReason(noStayReason);
				res = save(studentNoBed);
			}
			// A false result from save or updateById is counted, not thrown, so one failed write
			// does not stop the loop. Example: three ids where one write returns false give 2
			// succeeded and 1 failed.
			if (res) {
				cntSuccess++;
			}else {
				cntFail++;
			}
		}
		return R.success(StrUtil.format("操作成功，修改{}条，失败{}条", cntSuccess, cntFail, null));
	}
}
