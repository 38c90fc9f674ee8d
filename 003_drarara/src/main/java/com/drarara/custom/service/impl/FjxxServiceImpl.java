/*
 * Backs a set of dormitory report queries: out-of-school and holiday-stay pages, a per-room bed
 * list, a paged room view and an Excel export of it, and a student-bed page filtered by a
 * department and its children. Each method first adjusts the incoming VO in place by wrapping the
 * search key in % wildcards, attaching the room-scope SQL fragment from the dorm role service, or
 * adding the department id list. It then hands the VO to FjxxMapper. The three room methods share
 * one path: fetch room rows, fetch bed rows with the same VO, index the beds by name, and copy up
 * to eight bed descriptions onto each room.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.template.FjxxRoomStayTemplate;
import com.drarara.custom.mapper.FjxxMapper;
import com.drarara.custom.service.FjxxService;
import com.drarara.custom.vo.FjxxHolidayStayVO;
import com.drarara.custom.vo.FjxxOutSchoolVO;
import com.drarara.custom.vo.FjxxRoomStayVO;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class FjxxServiceImpl implements FjxxService {

	@Autowired
	private IDormRoleService dormRoleService;
	@Autowired
	private FjxxMapper fjxxMapper;



	@Override
	public IPage<FjxxOutSchoolVO> selectOutSchoolPage(IPage<FjxxOutSchoolVO> page, FjxxOutSchoolVO vo) {
		// The VO is changed in place, so a search for li reaches the mapper as %li%; passing the
		// same VO in again would wrap it a second time. A blank or null key is left as it is.
		if (StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		List<FjxxOutSchoolVO> resList =  fjxxMapper.selectOutSchoolPage(page, vo);
		// setRecords stores the rows on the same page object that was handed to the mapper and
		// returns it, so any paging fields set on page during the query come back with the rows.
		return page.setRecords(resList);
	}

	@Override
	public IPage<FjxxHolidayStayVO> selectHolidayPage(IPage<FjxxHolidayStayVO> page, FjxxHolidayStayVO vo) {
		// Same in-place wildcard wrapping as the out-of-school page.
		if (StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		List<FjxxHolidayStayVO> resList =  fjxxMapper.selectHolidayPage(page, vo);
		return page.setRecords(resList);
	}


	@Override
	public List<FjxxRoomStayVO> roomStayPage(FjxxRoomStayVO vo) {
		// The fragment is attached only when non-blank, otherwise any sql already on the VO is
		// kept. It is set before both mapper calls so rooms and beds are read under the same
		// filter.
		String sql = dormRoleService.getRoleRooms();
		if (StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		List<FjxxRoomStayVO> list = fjxxMapper.selectRoomStayPage(vo);
		List<FjxxRoomStayVO> bedList = fjxxMapper.selectBedList(vo);
		// Keys are bed names and values are bed descriptions. Collectors.toMap throws
		// IllegalStateException when two rows share a bed name and NullPointerException when a
		// description is null, so the bed query must return unique names with non-null info.
		Map<String , String> bedMap = bedList.stream().collect(Collectors.toMap(FjxxRoomStayVO::getBedName, FjxxRoomStayVO::getBedInfo));
		for (FjxxRoomStayVO stay : list){
			// Beds are matched by room id followed by the slot suffix: room id 305 looks up 3051号床
			// for slot 1 and 3058号床 for slot 8. A missing key leaves that slot null, and bed rows
			// under any other name are not copied.
			String bedInfo1 = bedMap.get(String.valueOf(stay.getRoomId()) + "1号床");
			stay.setBedInfo1(bedInfo1);
			String bedInfo2 = bedMap.get(String.valueOf(stay.getRoomId()) + "2号床");
			stay.setBedInfo2(bedInfo2);
			String bedInfo3 = bedMap.get(String.valueOf(stay.getRoomId()) + "3号床");
			stay.setBedInfo3(bedInfo3);
			String bedInfo4 = bedMap.get(String.valueOf(stay.getRoomId()) + "4号床");
			stay.setBedInfo4(bedInfo4);
			String bedInfo5 = bedMap.get(String.valueOf(stay.getRoomId()) + "5号床");
			stay.setBedInfo5(bedInfo5);
			String bedInfo6 = bedMap.get(String.valueOf(stay.getRoomId()) + "6号床");
			stay.setBedInfo6(bedInfo6);
			String bedInfo7 = bedMap.get(String.valueOf(stay.getRoomId()) + "7号床");
			stay.setBedInfo7(bedInfo7);
			String bedInfo8 = bedMap.get(String.valueOf(stay.getRoomId()) + "8号床");
			stay.setBedInfo8(bedInfo8);
		}
		return list;
	}

	@Override
	public IPage<FjxxRoomStayVO> selectPage(IPage<FjxxRoomStayVO> page, FjxxRoomStayVO vo) {
		String sql = dormRoleService.getRoleRooms();
		if (StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		// Only the current page's rooms come back here.
		List<FjxxRoomStayVO> list = fjxxMapper.selectRoomPage(page, vo);
		// selectBedList takes no page, so the bed map holds every bed matching the VO, not just
		// the beds in the rooms on this page.
		List<FjxxRoomStayVO> bedList = fjxxMapper.selectBedList(vo);
		Map<String , String> bedMap = bedList.stream().collect(Collectors.toMap(FjxxRoomStayVO::getBedName, FjxxRoomStayVO::getBedInfo));
		for (FjxxRoomStayVO stay : list){
			String bedInfo1 = bedMap.get(String.valueOf(stay.getRoomId()) + "1号床");
			stay.setBedInfo1(bedInfo1);
			String bedInfo2 = bedMap.get(String.valueOf(stay.getRoomId()) + "2号床");
			stay.setBedInfo2(bedInfo2);
			String bedInfo3 = bedMap.get(String.valueOf(stay.getRoomId()) + "3号床");
			stay.setBedInfo3(bedInfo3);
			String bedInfo4 = bedMap.get(String.valueOf(stay.getRoomId()) + "4号床");
			stay.setBedInfo4(bedInfo4);
			String bedInfo5 = bedMap.get(String.valueOf(stay.getRoomId()) + "5号床");
			stay.setBedInfo5(bedInfo5);
			String bedInfo6 = bedMap.get(String.valueOf(stay.getRoomId()) + "6号床");
			stay.setBedInfo6(bedInfo6);
			String bedInfo7 = bedMap.get(String.valueOf(stay.getRoomId()) + "7号床");
			stay.setBedInfo7(bedInfo7);
			String bedInfo8 = bedMap.get(String.valueOf(stay.getRoomId()) + "8号床");
			stay.setBedInfo8(bedInfo8);
		}
		return page.setRecords(list);
	}

	@Override
	public List<FjxxRoomStayTemplate> exportExcelByQuery(FjxxRoomStayVO vo) {
		String sql = dormRoleService.getRoleRooms();
		if (StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		// The rows are export template objects, but they are filled slot by slot exactly as in
		// roomStayPage.
		List<FjxxRoomStayTemplate> list = fjxxMapper.exportExcelByQuery(vo);
		List<FjxxRoomStayVO> bedList = fjxxMapper.selectBedList(vo);
		Map<String , String> bedMap = bedList.stream().collect(Collectors.toMap(FjxxRoomStayVO::getBedName, FjxxRoomStayVO::getBedInfo));
		for (FjxxRoomStayTemplate stay : list){
			String bedInfo1 = bedMap.get(String.valueOf(stay.getRoomId()) + "1号床");
			stay.setBedInfo1(bedInfo1);
			String bedInfo2 = bedMap.get(String.valueOf(stay.getRoomId()) + "2号床");
			stay.setBedInfo2(bedInfo2);
			String bedInfo3 = bedMap.get(String.valueOf(stay.getRoomId()) + "3号床");
			stay.setBedInfo3(bedInfo3);
			String bedInfo4 = bedMap.get(String.valueOf(stay.getRoomId()) + "4号床");
			stay.setBedInfo4(bedInfo4);
			String bedInfo5 = bedMap.get(String.valueOf(stay.getRoomId()) + "5号床");
			stay.setBedInfo5(bedInfo5);
			String bedInfo6 = bedMap.get(String.valueOf(stay.getRoomId()) + "6号床");
			stay.setBedInfo6(bedInfo6);
			String bedInfo7 = bedMap.get(String.valueOf(stay.getRoomId()) + "7号床");
			stay.setBedInfo7(bedInfo7);
			String bedInfo8 = bedMap.get(String.valueOf(stay.getRoomId()) + "8号床");
			stay.setBedInfo8(bedInfo8);
		}
		return list;
	}

	@Override
	public IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// Example: dept 10 with children 11 and 12 gives [11, 12, 10], and with no children it
		// gives just [10]. When deptId is null, deptIds is not set on the VO.
		List<Long> deptIds = new ArrayList<>();
		if (studentbed.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if (deptChild != null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		List<StudentbedVO> resList = fjxxMapper.selectStudentbedNewPage(page, studentbed);
		return page.setRecords(resList);
	}
}
