package com.drarara.dormStay.service.impl;
import cn.hutool.core.lang.Assert;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Slf4j
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IDormAccommodationService dormAccommodationService;

	@Override
	@Transactional
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType, String adjustReason, String authTime) {
		//原住宿信息
		Studentbed studentbed = new Studentbed();
		if (studentbedId == null) {
			studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		} else {
			studentbed = baseMapper.selectById(studentbedId);
		}
		//判断该床位是否存在，存在则进行调宿操作，否则不进行操作
		if (studentbed != null) {
			boolean b;
			// A non-blank authTime takes precedence over realTime as the checkout time; the
			// check-in always uses realTime.
			if(StringUtil.isNotBlank(authTime)){
				 b = adjustCheckOut(studentbed.getStudentId(), authTime, bedId);
			}else{
				 b = adjustCheckOut(studentbed.getStudentId(), realTime, bedId);
			}
			// A false result here only means no accommodation record was found for that student,
			// so nothing has been changed yet.
			if (b) {
				//对新床位入宿
				R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
				if(!r.isSuccess()){
					return R.fail(r.getMsg());
				}

				//原床位id
				Long oldBedId = studentbed != null ? studentbed.getBedId() : null;
				//调宿记录
				adjustRecord(studentId, oldBedId, bedId, user, studentbed.getId(), realTime, adjustmentType, adjustReason,authTime);
				return R.success("调宿成功");
			} else {
				return R.fail("调宿失败，退宿失败！");
			}
		} else {
			return R.fail("调宿失败，未查询到学生住宿信息！");
		}
	}

	@Transactional
	public Boolean adjustCheckOut(Long studentId, String realTime, Long newBedId) {
		Boolean res = false;
		Assert.notNull(studentId, "学生id不能为空");
		//查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return res;
		}

		//删除入住信息
		baseMapper.realDel(studentbed.getId());
		//入住状态重置
		baseMapper.changeState(studentbed.getBedId(), "0");

		//若为寝室长，取消寝室长
		roomsClient.cancelRoomChief(studentId);

		//判断是否需要保存退宿记录
		String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
		// A blank DORM_INOUT_PATTERN is treated like "1" (synchronous save). "2" takes the
		// asynchronous path and passes newBedId. Any other value saves no in/out record.
		if(StringUtil.isBlank(dormInoutPattern)||"1".equals(dormInoutPattern)){
			//1.同步模式:保存进出楼记录(如进出楼,补偿保存)
			this.saveItoryAndOutId(studentId, studentbed.getBedId(), "0");
		}else if("2".equals(dormInoutPattern)){
			//2.消息队列异步模式
			this.saveItoryAndOutIdNew(studentId, studentbed.getBedId(), "0",
					realTime,"", InOutConstant.DORM_NORMAL_GRANTTYPE,newBedId);
		}
		res = true;
		return res;
	}

	@Transactional
	public R adjustCheckIn(Long studentId, Long bedId, String bedState, BladeUser user, String realTime) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");

		if (checkStudentState(studentId)) {
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}
		if (checkStudentBedState(bedId)) {
			return R.fail("指定床位已占用，不可重复入住");
		}

		//入住保存
		if (saveStudentbed(studentId, bedId, bedState, user, realTime, null)) {
			//重置入住状态
			baseMapper.changeState(bedId, "1");
			//判断是否需要进行进出楼记录保存
			String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
			if(StringUtil.isBlank(dormInoutPattern)||"1".equals(dormInoutPattern)){
				//1.同步模式:保存进出楼记录(如进出楼,补偿保存)
				this.saveItoryAndOutId(studentId, bedId, "1");
			}else if("2".equals(dormInoutPattern)){
				//2.消息队列异步模式
				//判断是否需要保存调宿记录
				String dormInoutAdjustPattern = SysCache.getParamByKey("DORM_INOUT_ADJUST_PATTERN");
				// With the queue pattern, a blank or "2" adjustment pattern still saves
				// synchronously; only "1" uses the asynchronous save. Any other value saves
				// nothing.
				if(StringUtil.isBlank(dormInoutAdjustPattern)||"2".equals(dormInoutAdjustPattern)){
					this.saveItoryAndOutId(studentId, bedId, "1");
				}else if("1".equals(dormInoutAdjustPattern)){
					this.saveItoryAndOutIdNew(studentId, bedId, "1",
							realTime,"", InOutConstant.DORM_NORMAL_GRANTTYPE,null);
				}
			}
			//删除预排床位
			deletePresortBed(bedId, null);
			return R.success("入住成功");
		}

		return R.fail("入住失败");
	}

	/**
	 * @Description:调宿记录保存
	 */
	@Transactional
	public void adjustRecord(Long studentId, Long oldBedId, Long newBedId, BladeUser user, Long studentbedId, String realTime, String adjustmentType, String adjustReason) {
		StudentbedAdjustment adjustment = new StudentbedAdjustment();
		adjustment.setStudentId(studentId);
		adjustment.setOldBedId(oldBedId);
		adjustment.setNewBedId(newBedId);
		//调宿类型为空时默认为0
		if(StringUtil.isNotBlank(adjustmentType)){
			adjustment.setAdjustmentType(adjustmentType);
		}else{
			adjustment.setAdjustmentType("0");
		}
		if (StringUtil.isNotBlank(adjustReason)) {
			adjustment.setAdjustmentReason(adjustReason);
		} else {
			adjustment.setAdjustmentReason("调宿");
		}
		adjustment.setRecallStatus("0");
		adjustment.setStudentbedId(studentbedId);
		if (StringUtil.isNotBlank(realTime)) {
			adjustment.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		//调宿自动审批通过
		if (StringUtil.isBlank(adjustment.getApprovalStatus())) {
			adjustment.setApprovalStatus("11");
		}
		if (user != null) {
			adjustment.setCreateUser(user.getUserId());
		}
		adjustment.setCreateTime(DateUtil.now());
		studentbedAdjustmentService.save(adjustment);

		//若打开安置记录联动 开关，调用安置记录
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_ADJ");
		// The accommodation record is written only when the parameter is exactly "1"; blank or
		// missing counts as off.
		if ("1".equals(isOpen)) {
			dormAccommodationService.saveAdjustment(adjustment);
		}

	}
	/**
	 * @Description:调宿记录保存
	 */
	@Transactional
	public void adjustRecord(Long studentId, Long oldBedId, Long newBedId, BladeUser user, Long studentbedId, String realTime, String adjustmentType, String adjustReason,String authTime) {
		StudentbedAdjustment adjustment = new StudentbedAdjustment();
		adjustment.setStudentId(studentId);
		adjustment.setOldBedId(oldBedId);
		adjustment.setNewBedId(newBedId);
		//调宿类型为空时默认为0
		if(StringUtil.isNotBlank(adjustmentType)){
			adjustment.setAdjustmentType(adjustmentType);
		}else{
			adjustment.setAdjustmentType("0");
		}
		if (StringUtil.isNotBlank(adjustReason)) {
			adjustment.setAdjustmentReason(adjustReason);
		} else {
			adjustment.setAdjustmentReason("调宿");
		}
		adjustment.setRecallStatus("0");
		adjustment.setStudentbedId(studentbedId);
		if (StringUtil.isNotBlank(realTime)) {
			adjustment.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		if(StringUtil.isNotBlank(authTime)){
			adjustment.setAuthTime(DateUtil.parse(authTime, "yyyy-MM-dd"));
		}
		//调宿自动审批通过
		if (StringUtil.isBlank(adjustment.getApprovalStatus())) {
			adjustment.setApprovalStatus("11");
		}
		if (user != null) {
			adjustment.setCreateUser(user.getUserId());
		}
		adjustment.setCreateTime(DateUtil.now());
		studentbedAdjustmentService.save(adjustment);

		//若打开安置记录联动 开关，调用安置记录
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_ADJ");
		if ("1".equals(isOpen)) {
			dormAccommodationService.saveAdjustment(adjustment);
		}

	}

	/**
	 * @param studentId 学生id
	 * @param ioFlag    是否离校标识
	 */
	@Override
	public R changeIoFlag(Long studentId, String ioFlag) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(ioFlag, "在寝状态不能为空");
		//查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));

		Boolean state = false;
		if (studentbed != null) {
			studentbed.setIoFlag(ioFlag);
			studentbed.setUpdateTime(DateUtil.now());
			BladeUser user = SecureUtil.getUser();
			if (user != null) {
				studentbed.setUpdateUser(user.getUserId());
			}

			state = retBool(baseMapper.updateById(studentbed));
		}
		return R.status(state);
	}

	/**
	 * 床位互调
	 */
	@Override
	@Transactional
	public R swapBed(Long studentId1, Long studentId2, String realTime, String adjustmentType) {		//定义调宿类型为61，代表床位交换
		// The caller's adjustmentType is always replaced by "61", which marks a bed swap.
		adjustmentType = "61";
		BladeUser user = SecureUtil.getUser();

		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId2));

		if (studentbed1 == null) {
			return R.fail("未获取到学生1住宿信息，请确认！");
		}
		if (studentbed2 == null) {
			return R.fail("未获取到学生2住宿信息，请确认！");
		}

		//退宿1
		adjustCheckOut(studentbed1.getStudentId(), realTime, studentbed2.getBedId());
		//退宿2
		adjustCheckOut(studentbed2.getStudentId(), realTime, studentbed1.getBedId());

		//入住1
		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			// A failed check-in returns a result instead of throwing, so rollback must be
			// requested explicitly to undo the checkouts already done.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//调宿记录1
		Long oldBedId1 = studentbed1 != null ? studentbed1.getBedId() : null;
		adjustRecord(studentId1, oldBedId1, studentbed2.getBedId(), user, studentbed1.getId(), realTime, adjustmentType, null);
		//调宿记录2
		Long oldBedId2 = studentbed2 != null ? studentbed2.getBedId() : null;
		adjustRecord(studentId2, oldBedId2, studentbed1.getBedId(), user, studentbed2.getId(), realTime, adjustmentType, null);

		return R.success("床位对调成功");
	}

	/**
	 * 床位互调实现
	 */
	@Override
	@Transactional
	public R swapBed(Long studentId1, Long studentId2, String realTime, String adjustmentType, String authTime) {		//定义调宿类型为61，代表床位交换
		// The caller's adjustmentType is always replaced by "61", which marks a bed swap.
		adjustmentType = "61";
		BladeUser user = SecureUtil.getUser();

		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId2));

		if (studentbed1 == null) {
			return R.fail("未获取到学生1住宿信息，请确认！");
		}
		if (studentbed2 == null) {
			return R.fail("未获取到学生2住宿信息，请确认！");
		}
		//退宿1
		if(StringUtil.isNotBlank(authTime)){
			adjustCheckOut(studentbed1.getStudentId(), authTime, studentbed2.getBedId());
			//退宿2
			adjustCheckOut(studentbed2.getStudentId(), authTime, studentbed1.getBedId());
		}else{
			adjustCheckOut(studentbed1.getStudentId(), realTime, studentbed2.getBedId());
			//退宿2
			adjustCheckOut(studentbed2.getStudentId(), realTime, studentbed1.getBedId());
		}

		//入住1
		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			// A failed check-in returns a result instead of throwing, so rollback must be
			// requested explicitly to undo the checkouts already done.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//调宿记录1
		Long oldBedId1 = studentbed1 != null ? studentbed1.getBedId() : null;
		adjustRecord(studentId1, oldBedId1, studentbed2.getBedId(), user, studentbed1.getId(), realTime, adjustmentType, null,authTime);
		//调宿记录2
		Long oldBedId2 = studentbed2 != null ? studentbed2.getBedId() : null;
		adjustRecord(studentId2, oldBedId2, studentbed1.getBedId(), user, studentbed2.getId(), realTime, adjustmentType, null,authTime);
		return R.success("床位对调成功");
	}

	/**
	 * 根据学生id获取在宿信息
	 */
	@Override
	public R getInfoByStudentId(String studentId) {
		//查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));


		// Returns an empty string when the student has no record or the room lookup fails.
		String bedInfo = "";
		if (studentbed != null) {
			R res = roomsClient.getDormByBedId(studentbed.getBedId());
			if (res.isSuccess()) {
				bedInfo = res.getData().toString();
			}
		}
		return R.data(bedInfo);
	}

	/**
	 * 根据床位id获取学生信息
	 */
	private StudentDTO getStudentInfoByBedId(Long bedId) {
		// Returns null when the bed has no occupant or the student lookup fails.
		StudentDTO student = null;
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		if (studentbed != null) {

			R res = studentClient.getStudentById(studentbed.getStudentId().toString());
			if (res.isSuccess()) {
				student = (StudentDTO) res.getData();
			}

		}
		return student;
	}

	@Override
	public R getDormInfoByStudentId(Long studentId) {
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return R.fail("指定学生住宿信息不存在");
		}
		R res = roomsClient.getRoomInfoBedId(studentbed.getBedId());
		return this.getDormInfo(res);
	}

	@Override
	public R getDormInfoById(Long roomId) {

		R res = roomsClient.getRoomInfoRoomId(roomId);

		return this.getDormInfo(res);
	}

	@Override
	public R swapRoom(Long ajustRoomId, Long targetRoomId) {

		//定义调宿类型为61，代表床位交换
		String adjustmentType = "61";
		//查询需要调宿的房间
		List<BedDetailVO> ajustList = this.getResourceBed(ajustRoomId, "");
		//查询调宿房间
		List<BedDetailVO> targetList = this.getResourceBed(targetRoomId, "");
		//被调宿房间退宿数量
		int ajustNum = 0;
		// Every occupant of both rooms is checked out before any check-in, so all beds in both
		// rooms are free for the moves below.
		for (BedDetailVO bedDetailVO : ajustList) {
			if (bedDetailVO.getStudentId() != null) {
				this.adjustCheckOut(bedDetailVO.getStudentId(), null,null);
				ajustNum++;
			}
		}
		//调宿房间退宿数量
		int targetNum = 0;
		for (BedDetailVO bedDetailVO : targetList) {
			if (bedDetailVO.getStudentId() != null) {
				this.adjustCheckOut(bedDetailVO.getStudentId(), null, null);
				targetNum++;
			}
		}
		// Two empty rooms lead to no checkouts at all, so failing here leaves nothing changed.
		if (ajustNum == 0 && targetNum == 0) {
			return R.fail("空房间之间不需要互调");
		}
		//调宿
		for (BedDetailVO targetvo : targetList) {
			for (BedDetailVO ajustvo : ajustList) {
				if (ajustvo.getStudentId() != null && targetvo.getBedId() != null) {
					if (!this.checkStudentState(ajustvo.getStudentId())) {

						// A null realTime means no real time is stored in the adjustment record.
						this.adjustCheckIn(ajustvo.getStudentId(), targetvo.getBedId(), "0", SecureUtil.getUser(), null);
						//调宿记录
						this.adjustRecord(ajustvo.getStudentId(), ajustvo.getBedId(), targetvo.getBedId(), SecureUtil.getUser(), ajustvo.getStudentbedId(), null, adjustmentType, null);
						break;
					}
				}

			}
		}

		// The same pairing in reverse: occupants of the target room fill the beds of the adjusted
		// room. If the rooms hold different numbers of students, those with no free bed left stay
		// unhoused.
		for (BedDetailVO bedDetailVO : ajustList) {

			for (BedDetailVO vo : targetList) {
				if (vo.getStudentId() != null && bedDetailVO.getBedId() != null) {
					if (!this.checkStudentState(vo.getStudentId())) {
						// The check-in result is not checked here, so a failed check-in still
						// produces an adjustment record.
						this.adjustCheckIn(vo.getStudentId(), bedDetailVO.getBedId(), "0", SecureUtil.getUser(), null);
						//调宿记录
						this.adjustRecord(vo.getStudentId(), vo.getBedId(), bedDetailVO.getBedId(), SecureUtil.getUser(), vo.getStudentbedId(), null, adjustmentType, null);
						break;
					}
				}
			}


		}
		return R.success("调宿成功");
	}

	@Override
	public Boolean checkStudentState(Long studentId) {
		//查询床位信息
		long resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId).eq(Studentbed::getIsDeleted, "0"));
		if (resCnt > 0) {
			return true;
		}
		return false;
	}

	@Override
	public Boolean checkStudentBedState(Long bedId) {
		//查询床位信息
		long resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId).eq(Studentbed::getIsDeleted, "0"));
		if (resCnt > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 检测床位是否被占用
	 */
	public Boolean checkBedState(Long bedId) {
		int resCnt = baseMapper.queryBedStatus(bedId);
		if (resCnt > 0) {
			return true;
		}
		return false;
	}

}
