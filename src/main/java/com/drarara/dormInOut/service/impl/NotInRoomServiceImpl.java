/*
 * Serves not-in-room records. There are two page queries, which differ only in the mapper query
 * they run and both wrap the query key in wildcards, plus an export query. The rest are thin
 * lookups, split into department and class variants. Each variant returns the ids for a day
 * string, the teacher strings for one id, and the students for one id and day. A separate lookup
 * returns students for a start and end day.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormInOut.entity.NotInRoom;
import com.drarara.dormInOut.mapper.NotInRoomMapper;
import com.drarara.dormInOut.service.INotInRoomService;
import com.drarara.dormInOut.vo.NotInRoomVO;
import com.drarara.dormStay.excel.template.NotInRoomTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class NotInRoomServiceImpl extends BasicServiceImpl<NotInRoomMapper, NotInRoom> implements INotInRoomService {

	@Override
	public IPage<NotInRoomVO> selectNotInRoomPage(IPage<NotInRoomVO> page, NotInRoomVO notInRoom) {
		// Rewrites the caller's VO in place, so "abc" becomes "%abc%" for a LIKE match.
		if (StrUtil.isNotBlank(notInRoom.getQueryKey())){
			notInRoom.setQueryKey("%"+notInRoom.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectNotInRoomPage(page, notInRoom));
	}

	@Override
	public IPage<NotInRoomVO> selectNotInNewRoomPage(IPage<NotInRoomVO> page, NotInRoomVO notInRoom) {
		// Same preparation as the page query above, against the new-room query.
		if (StrUtil.isNotBlank(notInRoom.getQueryKey())){
			notInRoom.setQueryKey("%"+notInRoom.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectNotInNewRoomPage(page, notInRoom));
	}

	@Override
	public List<NotInRoomTemplate> exportExcelByQuery(NotInRoomVO vo) {
		// The VO goes to the mapper as is, so unlike the page methods a query key here is not
		// wrapped in wildcards.
		return baseMapper.selectNotInRoomExcelList(vo);
	}

	@Override
	public NotInRoom selectNotInRoom(Long id, String today) {
		return baseMapper.selectNotInRoom(id,today);

	}

	@Override
	public List<Long> queryDeptList(String today) {
		// Department ids for the given day string. The per-id lookups below take these ids.
		return baseMapper.queryDeptList(today);
	}

	@Override
	public List<String> queryDeptTeaList(Long deptId) {
		return baseMapper.queryDeptTeaList(deptId);
	}

	@Override
	public List<Student> queryDeptStuList(Long deptId, String today) {
		return baseMapper.queryDeptStuList(deptId,today);
	}

	@Override
	public List<Long> queryClassList(String today) {
		return baseMapper.queryClassList(today);
	}

	@Override
	public List<String> queryClassTeaList(Long classId) {
		// Teacher strings for one class id. No day filter is applied here.
		return baseMapper.queryClassTeaList(classId);
	}

	@Override
	public List<Student> queryClassStuList(Long classId, String today) {
		return baseMapper.queryClassStuList(classId,today);
	}

	@Override
	public List<Student> queryThreeStuList(String startDay, String endDay) {
		// Both bounds are forwarded unchanged. How the range is bounded is decided by the mapper
		// query.
		return baseMapper.queryThreeStuList(startDay, endDay);
	}
}
