/*
 * Records and approves dormitory bed change applications. The change types are: "1" check-in, "2"
 * check-out, "3" adjust, "4" bed swap and "5" room swap. Each save method first checks the student
 * and/or bed counts from the mapper, then inserts a TeaChangeStubed with status "2". approve then
 * sets the status and, for approvals, calls the matching IStudentbedService operation. Listing and
 * detail queries build a readable summary for each record from BaseCache student data and mapper
 * bed/room names. Records must be created before approval, because approval only acts on rows
 * still in status "2".
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.entity.TeaChangeStubed;
import com.drarara.dormStay.mapper.TeaChangeStubedMapper;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITeaChangeStubedService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TeaChangeStubedVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 调床申请 服务实现类
 *
 */
@Service
public class TeaChangeStubedServiceImpl extends BasicServiceImpl<TeaChangeStubedMapper, TeaChangeStubed> implements ITeaChangeStubedService {
	/**
	 * Performs the actual bed changes once an application is approved.
	 */
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<TeaChangeStubedVO> selectTeaChangeStubedPage(IPage<TeaChangeStubedVO> page, TeaChangeStubedVO teaChangeStubed) {
		// The keyword is wrapped in % for a contains-match, and this mutates the caller's VO.
		if (StrUtil.isNotBlank(teaChangeStubed.getQueryKey())) {
			teaChangeStubed.setQueryKey("%" + teaChangeStubed.getQueryKey() + "%");
		}
		List<TeaChangeStubedVO> list = baseMapper.selectTeaChangeStubedPage(page, teaChangeStubed);
		for (TeaChangeStubedVO teaChangeStubedVO : list) {
			teaChangeStubedVO.setInfo(getApplayInfo(teaChangeStubedVO));
		}
		return page.setRecords(list);
	}

	/**
	 * 获取申请用户的完整的操作信息
	 *
	 * @return
	 */
	private String getApplayInfo(TeaChangeStubedVO vo) {
		// The summary text depends on changeType. An unknown type gives a null summary, and a null
		// changeType makes the switch throw.
		switch (vo.getChangeType()) {
			case "1":
				return checkInInfo(vo.getStudentId(), vo.getBedId());
			case "2":
				return checkOutInfo(vo.getStudentId(), vo.getBedId());
			case "3":
				// adjustInfo's third parameter receives changeBedId, the target bed, which is
				// printed after "调宿至".
				return adjustInfo(vo.getStudentId(), vo.getBedId(), vo.getChangeBedId());
			case "4":
				return swapInfo(vo.getStudentId(), vo.getChangeStudentId(), vo.getBedId(), vo.getChangeBedId());
			case "5":
				return swapRoomInfo(vo.getRoomId(), vo.getChangeRoomId());
			default:
				return null;
		}
	}

	/**
	 * 获取申请宿舍对调信息(宿舍对调)
	 */
	private String swapRoomInfo(Long roomId, Long changeRoomId) {
		String info = "";
		//查询当前宿舍
		String roomName1 = baseMapper.queryRoomAllName(roomId);
		info += "申请宿舍对调：";
		info += "宿舍1（" + roomName1 + "）";
		//查询被调换宿舍
		String roomName2 = baseMapper.queryRoomAllName(changeRoomId);
		info += "，宿舍2（" + roomName2 + "）";
		return info;
	}

	/**
	 * 获取申请对调信息(对调床位)
	 */
	private String swapInfo(Long studentId, Long changeStudentId, Long oldBedId, Long newBedId) {
		// The student numbers and names come from BaseCache, and the full bed names come from the
		// mapper, in order: student 1 with the old bed, then student 2 with the new bed.
		String info = "";
		//查询当前床位号（宿舍号）
		info += "申请床位对调：";
		Student stu1 = BaseCache.getBaseStudentById(studentId);
		info += "学生1（" + stu1.getStudentNo() + "-" + stu1.getStudentName();
		String bedName1 = baseMapper.queryBedAllName(oldBedId);
		info += "，住宿床位：" + bedName1 + "）";
		//查询被调换床位
		Student stu2 = BaseCache.getBaseStudentById(changeStudentId);
		info += "；学生2（" + stu2.getStudentNo() + "-" + stu2.getStudentName();
		String bedName2 = baseMapper.queryBedAllName(newBedId);
		info += "，住宿床位：" + bedName2 + "）";
		return info;
	}

	/**
	 * 获取申请退宿信息(退宿)
	 */
	private String checkOutInfo(Long studentId, Long bedId) {
		String info = "";
		//查询当前床位号（宿舍号）
		Student stu = BaseCache.getBaseStudentById(studentId);
		info += "申请退宿：" + stu.getStudentNo() + "-" + stu.getStudentName();
		String bedName = baseMapper.queryBedAllName(bedId);
		info += "，住宿信息：" + bedName;
		return info;
	}

	/**
	 * 获取申请调床信息(调床)
	 */
	private String adjustInfo(Long studentId, Long bedId, Long oldBedId) {
		String info = "";
		info += "申请调宿：";
		//查询当前床位号（宿舍号）
		Student stu = BaseCache.getBaseStudentById(studentId);
		info += stu.getStudentNo() + "-" + stu.getStudentName();
		String nowBedName = baseMapper.queryBedAllName(bedId);
		info += "，住宿信息：" + nowBedName;
		//查询被调换床位
		String adjustBedName = baseMapper.queryBedAllName(oldBedId);
		info += "，调宿至：" + adjustBedName;
		return info;
	}

	/**
	 * 获取申请入住信息(入住)
	 */
	private String checkInInfo(Long studentId, Long bedId) {
		String info = "";

		//查询当前床位号（宿舍号）
		Student stu = BaseCache.getBaseStudentById(studentId);
		info += "申请入住：";
		info += stu.getStudentNo() + "-" + stu.getStudentName();
		String bedName = baseMapper.queryBedAllName(bedId);
		info += "，" + bedName;
		return info;
	}

	/**
	 * 对调床位
	 *
	 * @param studentId1
	 * @param studentId2
	 * @return
	 */
	@Override
	public R saveSwap(Long studentId1, Long studentId2) {
		// Both students' current beds are loaded before the checks, because their bed ids are
		// stored in the application. The swap is refused if either student has a checkStu count
		// above zero, and student 1 is checked first.
		StudentbedVO vo1 = baseMapper.queryStubed(studentId1);
		StudentbedVO vo2 = baseMapper.queryStubed(studentId2);
		//过滤有任务中的关键字件的操作
		Integer countStu1 = baseMapper.checkStu(studentId1);
		if (countStu1 > 0) {
			return R.fail(vo1.getStudentName() + "有审批中的信息！");
		}
		Integer countStu2 = baseMapper.checkStu(studentId2);
		if (countStu2 > 0) {
			return R.fail(vo2.getStudentName() + "有审批中的信息！");
		}

		TeaChangeStubed change = new TeaChangeStubed();
		change.setStudentId(studentId1);
		change.setBedId(vo1.getBedId());
		change.setChangeStudentId(studentId2);
		change.setChangeBedId(vo2.getBedId());
		// Status "2" is the only status that approve will process.
		change.setApprovalStatus("2");// 审批中
		change.setCreateUser(SecureUtil.getUserId());
		change.setCreateTime(new Date());
		change.setChangeType("4");
		baseMapper.insert(change);
		return R.success("申请成功");
	}

	/**
	 * 调床
	 *
	 * @param stuId
	 * @param bedId
	 * @return
	 */
	@Override
	public R saveAdjust(Long stuId, Long bedId) {
		// The student's current bed becomes bedId, and the requested bed becomes changeBedId. The
		// target bed is checked before the student, so a busy bed is reported first.
		Integer countBed = baseMapper.checkBed(bedId);
		StudentbedVO vo = baseMapper.queryStubed(stuId);
		//过滤有任务中的关键字件的操作
		if (countBed > 0) {
			return R.fail("床位有审批中的信息！");
		}
		Integer countStu = baseMapper.checkStu(stuId);
		if (countStu > 0) {
			return R.fail("学生有审批中的信息！");
		}
		TeaChangeStubed change = new TeaChangeStubed();
		change.setStudentId(stuId);
		change.setBedId(vo.getBedId());
		change.setChangeBedId(bedId);
		change.setApprovalStatus("2");
		change.setCreateUser(SecureUtil.getUserId());
		change.setCreateTime(new Date());
		change.setChangeType("3");
		baseMapper.insert(change);
		return R.success("申请成功");
	}

	/**
	 * 入住
	 *
	 * @param stuId
	 * @param bedId
	 * @return
	 */
	@Override
	public R saveCheckIn(Long stuId, Long bedId) {
		// Check-in stores only the requested bed. The student's existing bed is not looked up.
		Integer countBed = baseMapper.checkBed(bedId);
		//过滤有任务中的关键字件的操作
		if (countBed > 0) {
			return R.fail("床位有审批中的信息！");
		}
		Integer countStu = baseMapper.checkStu(stuId);
		if (countStu > 0) {
			return R.fail("学生有审批中的信息！");
		}
		TeaChangeStubed change = new TeaChangeStubed();
		change.setStudentId(stuId);
		change.setBedId(bedId);
		change.setApprovalStatus("2");
		change.setCreateUser(SecureUtil.getUserId());
		change.setCreateTime(new Date());
		change.setChangeType("1");
		baseMapper.insert(change);
		return R.success("申请成功");
	}

	/**
	 * 退宿
	 *
	 * @param stuId
	 * @return
	 */
	@Override
	public R saveCheckOut(Long stuId) {
		Integer countStu = baseMapper.checkStu(stuId);
		// The student's current bed is recorded so the application shows which bed is being
		// vacated.
		StudentbedVO vo = baseMapper.queryStubed(stuId);
		if (countStu > 0) {
			return R.fail("学生有审批中的信息！");
		}
		TeaChangeStubed change = new TeaChangeStubed();
		change.setStudentId(stuId);
		change.setApprovalStatus("2");
		change.setBedId(vo.getBedId());
		change.setCreateUser(SecureUtil.getUserId());
		change.setCreateTime(new Date());
		change.setChangeType("2");
		baseMapper.insert(change);
		return R.success("申请成功");
	}

	/**
	 * 批量退宿
	 *
	 * @param studentIds
	 * @return
	 */
	@Override
	public R saveCheckOuts(String studentIds) {
		int cntSuccess = 0;
		int cntFail = 0;
		// Each id is handled independently through saveCheckOut. Successful inserts stay even when
		// others fail. For example, "1,2,3" with one failure returns a failed result reading
		// "2条信息申请成功，1条信息申请失败！".
		List<Long> ids = Func.toLongList(studentIds);
		for (Long id : ids) {
			R r = saveCheckOut(id);
			if (r.isSuccess()) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		if (cntFail > 0) {
			return R.fail(StrUtil.format("{}条信息申请成功，{}条信息申请失败！", cntSuccess, cntFail));
		}

		return R.success("申请成功");
	}

	/**
	 * 宿舍对调申请
	 *
	 * @param roomId1
	 * @param roomId2
	 * @return
	 */
	@Override
	public R saveSwapRoom(Long roomId1, Long roomId2) {
		//过滤有任务中的关键字件的操作
		List<Long> stuList = baseMapper.queryStuList(roomId1, roomId2);
		// Every student in either room and then every bed in either room is checked. The first hit
		// stops the request before anything is inserted.
		for (Long id : stuList) {
			Integer countStu = baseMapper.checkStu(id);
			if (countStu > 0) {
				return R.fail("学生有审批中的信息！");
			}
		}
		List<Long> bedList = baseMapper.queryBedList(roomId1, roomId2);
		for (Long id : bedList) {
			Integer countBed = baseMapper.checkBed(id);
			if (countBed > 0) {
				return R.fail("床位有审批中的信息！");
			}
		}

		// A room swap stores only the two room ids, with no student or bed ids.
		TeaChangeStubed change = new TeaChangeStubed();
		change.setRoomId(roomId1);
		change.setChangeRoomId(roomId2);
		change.setApprovalStatus("2");// 审批中
		change.setCreateUser(SecureUtil.getUserId());
		change.setCreateTime(new Date());
		change.setChangeType("5");
		baseMapper.insert(change);
		return R.success("申请成功");
	}

	/**
	 * 查询单个详情
	 *
	 * @param id
	 * @return
	 */
	@Override
	public TeaChangeStubedVO queryTeachange(String id) {
		// The summary is rebuilt on every detail query, so it reflects the current student and bed
		// names.
		TeaChangeStubedVO vo = baseMapper.queryTeachange(id);
		vo.setInfo(getApplayInfo(vo));
		return vo;
	}

	/**
	 * 审批
	 *
	 * @param vo
	 * @return
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public R approve(TeaChangeStubedVO vo) {
		// ids is a comma-separated list of application ids.
		List<Long> list = Func.toLongList(vo.getIds());
		TeaChangeStubed bed;
		//判断审批状态
		if ("0".equals(vo.getApprovalStatus())) {
			for (Long id : list) {
				bed = baseMapper.selectById(id);
				bed.setApprovalStatus("0");
				bed.setUpdateUser(SecureUtil.getUserId());
				bed.setUpdateTime(new Date());
				baseMapper.updateById(bed);
			}
		} else {
			for (Long id : list) {
				bed = baseMapper.selectById(id);
				// Records that are no longer pending are skipped silently. This makes approving an
				// already-handled id a no-op.
				if (!"2".equals(bed.getApprovalStatus())) {
					continue;
				}
				// The status is saved before handleApplay runs. This method is transactional,
				// so an exception or a failed result from the change rolls back the whole batch.
				bed.setApprovalStatus("1");
				bed.setUpdateUser(SecureUtil.getUserId());
				bed.setUpdateTime(new Date());
				baseMapper.updateById(bed);
				//处理申请内容
				R result = handleApplay(bed);
				// A null result, which happens for an unknown changeType, counts as success. Any
				// failure marks the transaction rollback-only, so earlier records in the same call
				// are undone too.
				if (result != null && !result.isSuccess()) {
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return result;
				}

			}
		}
		return R.success("审批成功");
	}

	/**
	 * 根据申请类型进行处置
	 *
	 * @param vo
	 */
	private R handleApplay(TeaChangeStubed vo) {
		// The type codes here mirror those written by the save methods. Adjust moves the student
		// to changeBedId, and swap passes only the two student ids, not the stored bed ids.
		if ("1".equals(vo.getChangeType())) {
			return handleCheckIn(vo.getStudentId(), vo.getBedId());
		} else if ("2".equals(vo.getChangeType())) {
			return handleCheckOut(vo.getStudentId());
		} else if ("3".equals(vo.getChangeType())) {
			return handleAdjust(vo.getStudentId(), vo.getChangeBedId());
		} else if ("4".equals(vo.getChangeType())) {
			return handleSwap(vo.getStudentId(), vo.getChangeStudentId());
		} else if ("5".equals(vo.getChangeType())) {
			return handleSwapRoom(vo.getRoomId(), vo.getChangeRoomId());
		}
		return null;
	}

	/**
	 * 宿舍对调
	 *
	 * @param roomId
	 * @param changeRoomId
	 */
	private R handleSwapRoom(Long roomId, Long changeRoomId) {
		return studentbedService.swapRoom(roomId, changeRoomId);
	}

	/**
	 * 处理床位对调
	 *
	 * @param studentId1
	 * @param studentId2
	 */
	private R handleSwap(Long studentId1, Long studentId2) {
		return studentbedService.swapBed(studentId1, studentId2, null, null);
	}

	/**
	 * 处理调床
	 *
	 * @param studentId
	 * @param bedId
	 */
	private R handleAdjust(Long studentId, Long bedId) {
		// The current user is passed as the operator, while the unused optional arguments are
		// null.
		return studentbedService.adjust(null, studentId, bedId, SecureUtil.getUser(), null, null, null);
	}

	/**
	 * 处理退宿
	 *
	 * @param studentId
	 */
	private R handleCheckOut(Long studentId) {
		// checkOut takes the student id as a string, so the single Long is converted.
		return studentbedService.checkOut(String.valueOf(studentId), null, null, SecureUtil.getUser(), null);
	}

	/**
	 * 处理入住
	 *
	 * @param studentId
	 * @param bedId
	 */
	private R handleCheckIn(Long studentId, Long bedId) {
		// The current user is passed as the operator, together with the fixed "0" argument.
		return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
	}
}
