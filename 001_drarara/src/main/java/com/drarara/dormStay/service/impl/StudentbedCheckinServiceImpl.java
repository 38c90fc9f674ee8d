/*
 * Serves paged and single-record queries over check-in registrations, with SQL work delegated to
 * the mapper. The two check-in page methods expand a department id into that department plus its
 * children from SysCache, wrap the query key in SQL LIKE wildcards, run the mapper page query, and
 * then fill each row's creator name through one user-client call per row. The change page method
 * fills old and new bed text and room cost through two extra mapper queries per bed id. Each of
 * these methods writes its changes into the query object passed by the caller.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.mapper.StudentbedCheckinMapper;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.vo.ChangeTypeVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;

/**
 * 入住登记信息 服务实现类
 */
@Service
@AllArgsConstructor
public class StudentbedCheckinServiceImpl extends BasicServiceImpl<StudentbedCheckinMapper, StudentbedCheckin> implements IStudentbedCheckinService {
	private IRoomsClient roomsClient;
	private IUserClient userClient;

	@Override
	public IPage<StudentbedCheckinVO> selectStudentbedCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin) {
		//按部门及其子部门查询
		List<Long> deptIds = new ArrayList<>();
		// A blank department id leaves deptIds unset and so applies no department filter.
		// Otherwise the list holds the child ids from the cache with the requested id appended
		// last. For example, department 10 with children 11 and 12 gives [11, 12, 10]. A
		// non-numeric id throws NumberFormatException.
		if (StrUtil.isNotBlank(studentbedCheckin.getDeptId())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbedCheckin.getDeptId()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map((dept)-> dept.getId()
				).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(studentbedCheckin.getDeptId()));
			studentbedCheckin.setDeptIds(deptIds);
		}
		// The caller's object is changed in place, so "abc" becomes "%abc%". Passing the same
		// object again would wrap the key a second time.
		if (StrUtil.isNotBlank(studentbedCheckin.getQueryKey())) {
			studentbedCheckin.setQueryKey("%" + studentbedCheckin.getQueryKey() + "%");
		}
		// The mapper receives the page, and its rows then replace the page's records before the
		// page is returned.
		List<StudentbedCheckinVO> list = baseMapper.selectCheckinVoPage(page, studentbedCheckin);
		for(StudentbedCheckinVO vo : list) {
			if(vo.getCreateUser() != null) {
				// Each row with a creator id costs one remote lookup. A null response or null data
				// leaves createUserName unset.
				R<User> user = userClient.userInfoById(vo.getCreateUser());
				if(user != null && user.getData() != null) {
					vo.setCreateUserName(user.getData().getRealName());
				}
			}
		}
		return page.setRecords(list);
	}

	/**
	 * Works the same way as the check-in page above, but through the mapper's selectCheckinPage
	 * query.
	 */
	@Override
	public IPage<StudentbedCheckinVO> selectCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin) {
		//按部门及其子部门查询
		List<Long> deptIds = new ArrayList<>();
		if (StrUtil.isNotBlank(studentbedCheckin.getDeptId())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbedCheckin.getDeptId()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map((dept)-> dept.getId()
				).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(studentbedCheckin.getDeptId()));
			studentbedCheckin.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbedCheckin.getQueryKey())) {
			studentbedCheckin.setQueryKey("%" + studentbedCheckin.getQueryKey() + "%");
		}
		List<StudentbedCheckinVO> list = baseMapper.selectCheckinPage(page, studentbedCheckin);
		for(StudentbedCheckinVO vo : list) {
			if(vo.getCreateUser() != null) {
				R<User> user = userClient.userInfoById(vo.getCreateUser());
				if(user != null && user.getData() != null) {
					vo.setCreateUserName(user.getData().getRealName());
				}
			}
		}
		return page.setRecords(list);
	}

	@Override
	public IPage<StudentbedChangeVO> selectStudentbedChangePage(IPage<StudentbedChangeVO> page, StudentbedChangeVO studentbed) {
		// The free-text key and the creator name both become LIKE patterns. For example, "li"
		// becomes "%li%".
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		if(StrUtil.isNotBlank(studentbed.getCreateName())){
			studentbed.setCreateName("%" + studentbed.getCreateName() + "%");
		}
		List<StudentbedChangeVO> list = baseMapper.selectStudentbedChangePage(page, studentbed);
		// Each non-null bed id costs two mapper queries, one for bed text and one for room cost. A
		// blank result leaves the matching field unset.
		list.stream().forEach((vo) -> {
			if(vo.getOldBedId() != null) {
				String bedInfo = baseMapper.queryBedInfo(vo.getOldBedId());
				if(StringUtil.isNotBlank(bedInfo)) {
					vo.setOldBedInfo(bedInfo);
				}
				String roomCost = baseMapper.queryRoomCost(vo.getOldBedId());
				if(StringUtil.isNotBlank(roomCost)) {
					vo.setOldRoomCost(roomCost);
				}
			}
			if(vo.getNewBedId() != null) {
				String bedInfo = baseMapper.queryBedInfo(vo.getNewBedId());
				if(StringUtil.isNotBlank(bedInfo)) {
					vo.setNewBedInfo(bedInfo);
				}
				String roomCost = baseMapper.queryRoomCost(vo.getNewBedId());
				if(StringUtil.isNotBlank(roomCost)) {
					vo.setNewRoomCost(roomCost);
				}
			}
		});
		return page.setRecords(list);
	}

	@Override
	public R recall(List<Long> toLongList) {
		return null;
	}

	@Override
	public StudentbedCheckin queryNewOne(Long studentId) {
		List<StudentbedCheckin> list = baseMapper.queryNewOne(studentId);
		// This returns null when the student has no check-in rows. Otherwise it returns
		// the first row in whatever order the mapper gives.
		if(list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	@Override
	public List<ChangeTypeVO> getTypeList() {
		return baseMapper.getTypeList();
	}

	@Override
	public Long getCheckinId(Long studentId, Long bedId) {
		// Returns the first matching check-in id in mapper order, or null when the student and bed
		// pair has none.
		List<Long> list = baseMapper.getCheckinId(studentId, bedId);
		if(list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * 流程调用-查询入住流程详情
	 */
	@Override
	public R<Map<String,String>> flowCheckInDetail(Long applyTableId) {
		// When no record is found, the caller gets a success response that holds an empty map.
		StudentbedCheckinVO checkIn = baseMapper.flowCheckInDetail(applyTableId);
		Map<String,String> map = new HashMap<>();
		if(checkIn != null){
			map.put("checkinType", checkIn.getCheckinType());
			// String.valueOf on a null Long gives the text "null", so bedId is always present in
			// the map.
			map.put("bedId", String.valueOf(checkIn.getBedId()));
			map.put("checkinReason", checkIn.getCheckinReason());
			map.put("bedValue", checkIn.getBedInfo());
			// realTime is added only when set, and it is formatted as year-month-day with no time
			// part.
			if(checkIn.getRealTime() != null) {
				map.put("realTime", DateUtil.format(checkIn.getRealTime(),"yyyy-MM-dd"));
			}
		}
		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	/**
	 * 我的入住-已办事项列表
	 * @param studentNo 学号
	 * @return 已办入住记录
	 */
	@Override
	public List<StudentbedCheckinVO> selectCheckinFinishedList(String studentNo){
		return baseMapper.selectCheckinFinishedList(studentNo);
	}
}
