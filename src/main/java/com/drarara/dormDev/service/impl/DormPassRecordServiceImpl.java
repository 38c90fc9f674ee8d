/*
 * Implements the pass record service by delegating to DormPassRecordMapper. Before querying, the
 * two list queries normalise the filter VO in place. They expand a department into itself plus its
 * children from SysCache, split a comma-separated date pair into start and end, and wrap the
 * search key for a LIKE match. The remaining methods pass their arguments through unchanged.
 */
package com.drarara.dormDev.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.excel.template.PassRecordTemplate;
import com.drarara.dormDev.mapper.DormPassRecordMapper;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.vo.DormPassRecordVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

@Service
public class DormPassRecordServiceImpl extends BasicServiceImpl<DormPassRecordMapper, DormPassRecord> implements IDormPassRecordService {

	@Override
	public IPage<DormPassRecordVO> selectDormPassRecordPage(IPage<DormPassRecordVO> page, DormPassRecordVO dormPassRecord) {
		// When deptId is set, deptIds becomes the child department ids followed by the department
		// itself. Dept 10 with children 11 and 12 gives [11, 12, 10]; with no children it is just
		// [10].
		List<Long> deptIds =new ArrayList<>();
		if(dormPassRecord.getDeptId() != null) {//查询下面部门信息
			List<Dept> deptChild = SysCache.getDeptChild(dormPassRecord.getDeptId());
			if(deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(dormPassRecord.getDeptId());
			dormPassRecord.setDeptIds(deptIds);
		}
		// date is expected as start,end: the part before the first comma becomes startTime and the
		// next part becomes endTime. A value with no comma makes the second index throw.
		if(dormPassRecord.getDate()!=null&& !"".equals(dormPassRecord.getDate())) {
			dormPassRecord.setStartTime(dormPassRecord.getDate().split(",")[0]);
			dormPassRecord.setEndTime(dormPassRecord.getDate().split(",")[1]);
		}
		// Wraps the key in % for LIKE; because the VO is modified, passing it in twice wraps the
		// key twice.
		if(StrUtil.isNotBlank(dormPassRecord.getQueryKey())) {
			dormPassRecord.setQueryKey("%"+dormPassRecord.getQueryKey()+"%");
		}

		// The mapper receives the page for paging and the rewritten VO under the name query.
		List<DormPassRecordVO> list = baseMapper.selectDormPassRecordPage(page,dormPassRecord);

		return page.setRecords(list);
	}

	/**
	 * Applies the same VO rewriting as selectDormPassRecordPage but returns every matching row as
	 * an export template, without paging.
	 */
	@Override
	public List<PassRecordTemplate> selectDormPassRecordList(DormPassRecordVO dormPassRecord) {
		List<Long> deptIds = new ArrayList<>();
		if (dormPassRecord.getDeptId() != null) {//查询下面部门信息
			List<Dept> deptChild = SysCache.getDeptChild(dormPassRecord.getDeptId());
			if (deptChild != null && !deptChild.isEmpty()) {
				deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
			}
			deptIds.add(dormPassRecord.getDeptId());
			dormPassRecord.setDeptIds(deptIds);
		}
		if (dormPassRecord.getDate() != null && !"".equals(dormPassRecord.getDate())) {
			dormPassRecord.setStartTime(dormPassRecord.getDate().split(",")[0]);
			dormPassRecord.setEndTime(dormPassRecord.getDate().split(",")[1]);
		}
		if (StrUtil.isNotBlank(dormPassRecord.getQueryKey())) {
			dormPassRecord.setQueryKey("%" + dormPassRecord.getQueryKey() + "%");
		}

		return baseMapper.export(dormPassRecord);
	}

	@Override
	public List<DormPassRecord> queryRecList(Long userId, String today) {

		return baseMapper.queryRecList(userId,today);
	}

	@Override
	public DormPassRecordVO queryStuRecord(Long recordId) {

		return baseMapper.queryStuRecord(recordId);
	}

	@Override
	public Date queryLastTime(Long userId) {

		return baseMapper.queryLastTime(userId);
	}

	@Override
	public List<DormPassRecordVO> queryCountRecordList(String today) {
		return baseMapper.queryCountRecordList(today);
	}

	@Override
	public void updateRecord(String today) {
		baseMapper.updateRecord(today);
	}

	@Override
	public List<String> queryResList() {
		return baseMapper.queryResList();
	}

	@Override
	public List<String> queryTutorList() {
		return baseMapper.queryTutorList();
	}

	@Override
	public List<String> queryDeptList() {
		return baseMapper.queryDeptList();
	}

	@Override
	public IPage<DormPassRecordVO> h5voPage(IPage<DormPassRecordVO> page, DormPassRecordVO dormPassRecord) {

		return page.setRecords(baseMapper.h5voPage(page,dormPassRecord));
	}

	@Override
	public Student queryStudent(String outid) {

		return baseMapper.queryStudent(outid);
	}


	@Override
	public DormPassRecord queryRecordByRecId(String recordid) {

		return baseMapper.queryRecordByRecId(recordid);
	}


}
