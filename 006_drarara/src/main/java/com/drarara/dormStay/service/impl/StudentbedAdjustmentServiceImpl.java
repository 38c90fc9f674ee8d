/*
 * Serves bed-adjustment records: paged lists filtered by department and keyword, an approval list
 * that flags rows the current user's role may approve, a student's bed history and detail list,
 * and a string map describing one adjustment for an approval flow. Paged methods run the mapper
 * query with the page, then fill in the records, looking up each creator's real name through the
 * user client with one call per row. Two private helpers turn a bed id or student id into display
 * text through the rooms and student clients.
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
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;

/**
 * 寝室调整服务类
 */
@Service
@AllArgsConstructor
public class StudentbedAdjustmentServiceImpl extends BasicServiceImpl<StudentbedAdjustmentMapper, StudentbedAdjustment> implements IStudentbedAdjustmentService {
	/**
	 * Remote clients set through the all-args constructor that Lombok generates.
	 */
	private IRoomsClient roomsClient;
	private IStudentClient studentClient;
	private IUserClient userClient;
	@Override
	public IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentPage(IPage<StudentbedAdjustmentVO> page,
																		StudentbedAdjustmentVO studentbedAdjustment) {
		// The department filter becomes the given department plus its children from the system
		// cache.
		List<Long> deptIds =new ArrayList<>();
		if (studentbedAdjustment.getDeptId()!=null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbedAdjustment.getDeptId());
			if (deptChild!=null && deptChild.size()>0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbedAdjustment.getDeptId());
			studentbedAdjustment.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbedAdjustment.getQueryKey())){
			studentbedAdjustment.setQueryKey("%"+studentbedAdjustment.getQueryKey()+"%");
		}
		List<StudentbedAdjustmentVO> resList = baseMapper.selectStudentbedAdjustmentPage(page, studentbedAdjustment);
		for (StudentbedAdjustmentVO vo : resList) {
			// One remote call per record; the name is left unset when the response or its data is
			// null.
			R<User> user = userClient.userInfoById(vo.getCreateUser());
			if (user!=null && user.getData()!=null){
				vo.setCreateUserName(user.getData().getRealName());
			}
		}
		return page.setRecords(resList);
	}

	@Override
	public IPage<StudentbedAdjustmentVO> selectAdjustPage(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
		if (StrUtil.isNotBlank(studentbedAdjustment.getQueryKey())){
			studentbedAdjustment.setQueryKey("%"+studentbedAdjustment.getQueryKey()+"%");
		}
		List<StudentbedAdjustmentVO> resList = baseMapper.selectAdjustPage(page, studentbedAdjustment);
		resList.stream().forEach(vo -> {
			/**
			 * 根据登陆用户的角色id审核
			 */
			if (vo.getRoleId()!=null && StrUtil.isNotBlank(SecureUtil.getUser().getRoleId()) && SecureUtil.getUser().getRoleId().contains(vo.getRoleId())) {
				vo.setIsApprove("1");
			}
		});
		return page.setRecords(resList);
	}

	/**
	 * Returns an empty string for a null bed id, the remote text on success, and a fixed failure
	 * message otherwise.
	 */
	private String getBedInfo(Long bedId){
		if (bedId!=null){
			R res = roomsClient.getDormByBedId(bedId);
			if (res.isSuccess()){
				return (String)res.getData();
			}
			else {
				return "床位信息获取失败";
			}
		}
		return "";
	}

	/**
	 * Formats the student as the name followed by the student number in parentheses, "name (no)";
	 * a failed call returns a fixed message.
	 */
	private String getStudentInfo(Long studentId){
		R res = studentClient.getStudentById(String.valueOf(studentId));
		if (res.isSuccess()){
			StudentDTO stu = (StudentDTO)res.getData();
			return StrUtil.format("{} ({})", stu.getStudentName(),stu.getStudentNo());
		}
		else {
			return "学生信息获取失败";
		}
	}
	@Override
	public IPage<StudentBedHistoryVO> getStudentBedHistory(IPage<StudentBedHistoryVO> page, Long studentId) {
		List<StudentBedHistoryVO> resList = baseMapper.getStudentBedHistory(page, studentId);
		return page.setRecords(resList);
	}

	@Override
	public IPage<StudentbedAdjustmentVO> selectStudentbedAdjustmentList(IPage<StudentbedAdjustmentVO> page, StudentbedAdjustmentVO studentbedAdjustment) {
		// Unlike the first paged list, the filter goes to the mapper without department expansion
		// or keyword wildcards.
		List<StudentbedAdjustmentVO> resList = baseMapper.selectStudentbedAdjustmentList(page, studentbedAdjustment);
		for (StudentbedAdjustmentVO vo : resList) {
			R<User> user = userClient.userInfoById(vo.getCreateUser());
			if (user!=null && user.getData()!=null){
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
		StudentbedAdjustmentVO adjust = baseMapper.flowAdjustDetail(applyTableId);
		Map<String, String> map = new HashMap<>();
		if (adjust != null){
			map.put("oldBedId", String.valueOf(adjust.getOldBedId()));
			map.put("newBedId", String.valueOf(adjust.getNewBedId()));
			map.put("oldBedValue", adjust.getOldBedInfo());
			map.put("newBedValue", adjust.getNewBedInfo());
			map.put("adjustmentType", adjust.getAdjustmentType());
			map.put("adjustmentReason", adjust.getAdjustmentReason());
			map.put("adjustmentFile", adjust.getAdjustmentFile());
			if (adjust.getRealTime() != null){
				map.put("realTime", DateUtil.format(adjust.getRealTime(), "yyyy-MM-dd"));
			}

		}
		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	@Override
	public StudentbedAdjustment queryNewOne(Long studentId) {
		// Takes the first row returned by the mapper; an empty result returns
		// null.
		List<StudentbedAdjustment> list = baseMapper.queryNewOne(studentId);
		return list.isEmpty() ? null : list.get(0);
	}
}
