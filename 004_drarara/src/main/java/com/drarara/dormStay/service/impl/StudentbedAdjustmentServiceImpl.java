/*
 * Handles dormitory bed-change applications. The paged listings query through the mapper and then
 * add the creator's real name to each row with one remote user lookup per row, so a page of 20
 * rows costs 20 calls. A workflow detail method flattens one application into a string map, and
 * private helpers turn bed and student ids into display text through remote clients. The three
 * remote clients are fields filled through the constructor that Lombok generates for all fields.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.mapper.StudentbedAdjustmentMapper;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
 * 换宿舍申请表(StudentbedAdjustment)服务实现类
 *
 */
@Service
@AllArgsConstructor
public class StudentbedAdjustmentServiceImpl extends BasicServiceImpl<StudentbedAdjustmentMapper, StudentbedAdjustment> implements IStudentbedAdjustmentService {

	@Override
	public IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
		
		// Uses the same department widening as the other paged queries: the selected department
		// plus its children, so 5 with children 7 and 8 gives [7, 8, 5].
		List<Long> deptIds = new ArrayList<>();
		if (studentbedAdjustment.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(studentbedAdjustment.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbedAdjustment.getDeptId());
			studentbedAdjustment.setDeptIds(deptIds);
		}
		// Wrapped in % for a LIKE match, so "li" becomes "%li%".
		if (StrUtil.isNotBlank(studentbedAdjustment.getQueryKey())) {
			studentbedAdjustment.setQueryKey("%" + studentbedAdjustment.getQueryKey() + "%");
		}
		List<StudentbedAdjustmentVO> resList = baseMapper.selectStudentbedAdjustmentPage(page, studentbedAdjustment);
		// A null result or a missing user leaves the name unset instead of failing the whole page.
		for (StudentbedAdjustmentVO vo : resList) {
			R<User> user = userClient.userInfoById(vo.getCreateUser());
			if (user != null && user.getData() != null) {
				vo.setCreateUserName(user.getData().getRealName());
			}
		}
		return page.setRecords(resList);
	}

	/**
	 * Returns an empty string when there is no bed, the rooms client's text on success, and a
	 * fixed failure message when the call reports failure, so a failed lookup still yields display
	 * text.
	 */
	private String getBedInfo(Long bedId) {
		if (bedId != null) {
			R res = roomsClient.getDormByBedId(bedId);
			if (res.isSuccess()) {
				return (String) res.getData();
			}
			return "床位信息获取失败";
		}
		return "";
	}

	/**
	 * Formats the student as the name followed by the number in parentheses, so name N with number
	 * 2019001 gives "N (2019001)"; a failed call yields a fixed failure message.
	 */
	private String getStudentInfo(Long studentId) {
		R res = studentClient.getStudentById(String.valueOf(studentId));
		if (res.isSuccess()) {
			StudentDTO stu = (StudentDTO)res.getData();
			return StrUtil.format("{} ({})", stu.getStudentName(), stu.getStudentNo());
		}
		return "学生信息获取失败";
	}

	/**
	 * 获取学生床位历史表
	 * @param page
	 * @param studentId
	 * @return
	 */
	@Override
	public IPage<StudentBedHistoryVO> getStudentBedHistory(IPage<StudentBedHistoryVO> page, Long studentId) {
		// Paging is applied by the mapper, and history rows get no creator-name lookup.
		List<StudentBedHistoryVO> resList = baseMapper.getStudentBedHistory(page, studentId);
		return page.setRecords(resList);
	}

	@Override
	public IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
		// Unlike the paged query above, the VO is passed through unchanged: no department widening
		// and no LIKE wrapping, only the creator-name lookup.
		List<StudentbedAdjustmentVO> resList = baseMapper.selectStudentbedAdjustmentList(page, studentbedAdjustment);
		for (StudentbedAdjustmentVO vo : resList) {
			R<User> user = userClient.userInfoById(vo.getCreateUser());
			if (user != null && user.getData() != null) {
				vo.setCreateUserName(user.getData().getRealName());
			}
		}
		return page.setRecords(resList);
	}

	@Override
	public List<StudentbedAdjustmentVO> queryDetailList(Long studentId) {
		return baseMapper.queryDetailList(studentId);
	}

	@Override
	public R<Map<String, String>> flowAdjustDetail(Long applyTableId) {
		// Reads through a mapper query that returns the VO, because the bed description fields
		// exist only there.
		StudentbedAdjustmentVO adjust = baseMapper.flowAdjustDetail(applyTableId);
		Map<String, String> map = new HashMap<>();
		if (adjust != null) {
			// String.valueOf turns a null id into the text "null", so a missing bed id shows up as
			// that string rather than as an absent key.
			map.put("oldBedId", String.valueOf(adjust.getOldBedId()));
			map.put("newBedId", String.valueOf(adjust.getNewBedId()));
			map.put("oldBedValue", adjust.getOldBedInfo());
			map.put("newBedValue", adjust.getNewBedInfo());
			map.put("adjustmentType", adjust.getAdjustmentType());
			map.put("adjustmentReason", adjust.getAdjustmentReason());
			// realTime is the only optional key: it is left out when no date is set, while the
			// other keys may map to null.
			if (adjust.getRealTime() != null) {
				map.put("realTime", DateUtil.format(adjust.getRealTime(), "yyyy-MM-dd"));
			}
		}
		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	/**
	 * This returns the first row of the mapper's result, or null when the result is empty.
	 */
	@Override
	public StudentbedAdjustment queryNewOne(Long studentId) {
		// isEmpty is called directly, so the mapper must return a list rather than null.
		List<StudentbedAdjustment> list = baseMapper.queryNewOne(studentId);
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}


	/**
	 * roomsClient is used only by getBedInfo, studentClient only by getStudentInfo, and userClient
	 * by both paged listings.
	 */
	private IRoomsClient roomsClient;

	private IStudentClient studentClient;
	private IUserClient userClient;
}
