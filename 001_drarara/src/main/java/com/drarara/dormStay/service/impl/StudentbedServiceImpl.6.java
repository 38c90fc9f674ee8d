/*
 * Manages student bed records: direct check-in to a presorted bed, filtered bed queries, and three
 * application workflows for check-out, room adjustment and living off campus. Each workflow entry
 * reads a "type" key from the request map, where "add" or "edit" saves an application with
 * approval status "2" and "approve" loads it by "applyTableId" and updates its status. Only a
 * final approval ("approvalStatus" and "isEnd" both "1") changes beds, by calling the check-out
 * and check-in helpers, before the application is updated and clearUpdate is called on its
 * service. Room adjustment runs in one transaction and uses a savepoint so a failed check-in
 * undoes the preceding check-out.
 */
package com.drarara.dormStay.service.impl;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.dormStay.entity.AdjustDetail;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.mapper.AdjustDetailMapper;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentOutSchoolVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 学生床位服务：入住、退宿、调宿及外宿流程
 */
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	/**
	 * Collaborators shared by every flow; bedClient and roomsClient come from the basedata feign
	 * package and reach the bed and room data through those client interfaces.
	 */
	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IStudentOutSchoolService studentOutSchoolService;
	private AdjustDetailMapper adjustDetailMapper;


	/**
	 * 指定学生入住预分配的床位
	 */
	@Transactional
	public R presortCheckInByBedId(Long studentId, Long bedId,boolean enable,String studentNo,Long roomId) {
		// Hutool's Assert throws IllegalArgumentException here, so a null id stops the method
		// before any lookup or write.
		Assert.notNull(studentId,"学生id不能为空");
		Assert.notNull(bedId,"床位id不能为空");
		// A student with an existing stay is rejected before the bed is even checked, so no row is
		// written.
		if(checkStudentState(studentId)){
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}

		//判断是否可以办理入住
		R res = bedClient.checkPresortBedState(bedId);
		// The bed is used only when the remote call succeeded and its data is true; a failed call
		// is treated like an unavailable bed.
		if(res.isSuccess() && (Boolean)res.getData()){
			Studentbed studentbed = new Studentbed();
			studentbed.setStudentId(studentId);
			studentbed.setBedId(bedId);
			// The ioFlag and old-state codes are stored as written, and the bed itself is switched
			// to state "1" right after the row is saved.
			studentbed.setIoFlag("1");
			studentbed.setBedOldState("2");
			save(studentbed);
			// Runs in the same @Transactional scope as save, so an exception in any later step
			// rolls back both the stay row and the bed state.
			baseMapper.changeState(bedId, "1");

			//保存入住历史数据
			StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
			studentbedCheckin.setStudentId(studentId);
			studentbedCheckin.setBedId(bedId);
			// No user is present outside an authenticated request, and then createUser is left
			// unset on the check-in history.
			BladeUser user = SecureUtil.getUser();
			if(user!=null) studentbedCheckin.setCreateUser(user.getUserId());
			studentbedCheckin.setCreateTime(DateUtil.now());
			studentbedCheckinService.save(studentbedCheckin);

			// The presort reservation is removed only after the stay and its history are saved, so
			// the bed never looks free in between.
			deletePresortBed(bedId,null);
			if(enable){
				saveItoryAndOutId(studentId, bedId, "1");
			}
			
			return R.success("入住成功");
		}else{
			return R.fail("指定床位不可用");
		}
	}

	@Override
	public Integer checkStuBeds(String ids,StudentbedVO studentbed){
		// Returns how many stay rows match the filters, e.g. three matching students gives 3; a
		// blank id string means no id restriction.
		List<StudentbedVO> resList = getStudentbedVO(ids,studentbed);
		return resList.size();
	}

	@Override
	public Integer checkIsStuBeds(String studentIds){
		List<Long> idList = Func.toLongList(studentIds);
		List<Long> studentbedIds = new ArrayList<>();
		// A null or empty id list skips the mapper call, so the result is 0 instead of a query
		// with an empty id set.
		if(idList!=null && idList.size()>0){
			studentbedIds = baseMapper.getStudentbedIds(idList);
		}
		return studentbedIds.size();
	}

	/**
	 * Mutates the passed VO: a deptId of 5 with child depts 6 and 7 sets deptIds to [6, 7, 5], and
	 * a queryKey "li" becomes "%li%" for a LIKE match, so reusing the same VO would wrap the key
	 * again.
	 */
	private List<StudentbedVO>  getStudentbedVO(String studentIds,StudentbedVO studentbed){
		List<Long> idList = new ArrayList<>();
		if(StringUtil.isNotBlank(studentIds)) idList = Func.toLongList(studentIds);
		//部门筛选
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId()!=null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId().longValue());
			// With no child depts the list stays empty and only the dept itself is added, so the
			// filter still covers that dept.
			if(deptChild!=null&&deptChild.size()>0){
				deptIds = deptChild.stream().map(Dept::getId).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(studentbed.getDeptId().longValue()));
			studentbed.setDeptIds(deptIds);
		}
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%"+studentbed.getQueryKey()+"%");
		}
		return baseMapper.queryStudentbedPage(idList,studentbed);
	}

	private List<Long> getBatchStudentIds(StudentbedVO studentbed){
		List<Long> ids = new ArrayList<>();
		// Same filtering as above with no id restriction, collecting student ids in the order the
		// mapper returns rows.
		List<StudentbedVO> resList = getStudentbedVO(null,studentbed);
		resList.stream().forEach(vo -> ids.add(vo.getStudentId()));
		return ids;
	}



	@Override
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		StudentBedDetailVO vo = baseMapper.queryStudentBedDetailVO(studentId);
		// A student without a stay still gets an empty VO, so the adjustment, off-campus and
		// check-out histories are always attached.
		if(vo==null) vo = new StudentBedDetailVO();
		List<StudentbedAdjustmentVO> adjustmentList = studentbedAdjustmentService.queryDetailList(studentId);
		vo.setAdjustmentList(adjustmentList);
		List<StudentOutSchoolVO> outSchoolList = studentOutSchoolService.queryDetailList(studentId);
		vo.setOutSchoolList(outSchoolList);
		List<StudentbedCheckoutVO> checkoutList = studentbedCheckoutService.queryDetailList(studentId);
		vo.setCheckoutList(checkoutList);
		return R.data(vo);
	}

	/**
	 * 查询楼栋对应宿舍的学生信息
	 * @param buildingId
	 * @return
	 */
	@Override
	public List<StudentbedVO> queryStudentBedByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedByBuilding(buildingId);
	}


	@Override
	public List<Map<String, String>> queryStudentBedMapByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedMapByBuilding(buildingId);
	}

	/**
	 * 查询学生所在房间id
	 * @param userId
	 * @return
	 */
	@Override
	public R checkStudentBed(Long userId) {
		StudentbedVO vo = baseMapper.selectStudentBedByStudentId(userId);
		if(vo == null) return R.data(null);
		// The room id is returned as a string; a student without a bed gets null data instead of a
		// failure.
		return R.data(String.valueOf(vo.getRoomId()));
	}

	/**
	 * 退宿申请流程入口：新增、编辑或审批
	 * @param applyMap
	 * @return
	 */
	@Override
	public R flowStuCheckOut(Map<String, String> applyMap) {
		String type = applyMap.get("type");

		// Any type other than add, edit or approve, including a missing one, fails without
		// touching data.
		if("add".equals(type)||"edit".equals(type)){
			return saveFlowStuCheckOut(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuCheckOut(applyMap);
		}else{
			return R.fail("保存失败");
		}
	}

	private R approveFlowStuCheckOut(Map<String, String> applyMap){
		// Long.valueOf throws NumberFormatException when "applyTableId" is missing or blank,
		// before any status is changed.
		StudentbedCheckout checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(checkout==null) return R.fail("未查询到退宿申请");
		// A blank status keeps the stored one, so intermediate approval steps can pass without
		// changing it.
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			checkout.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		// Only the final approving step overwrites createUser and createTime with the approver and
		// the current time.
		if("1".equals(applyMap.get("approvalStatus"))&&"1".equals(applyMap.get("isEnd"))){
			checkout.setCreateUser(SecureUtil.getUserId());
			checkout.setCreateTime(new Date());
			//不需要确认退宿时，直接退宿
			String isCheckOut = SysCache.getParamByKey("STU_OUT_SCHOOL_IS_CHECKOUT");
			// When the system parameter is "0", no separate confirmation is needed and the stay
			// ends now; any other value leaves the bed occupied for a later confirmation step.
			if("0".equals(isCheckOut)){
				//退宿
				if(!this.flowCheckOut(checkout.getStudentbedId(), checkout.getBedId(), checkout.getStudentId())){
					return R.fail("退宿失败");
				}
			}
		}
		// clearUpdate runs only after a successful update, and its id is returned to the workflow
		// caller.
		if (studentbedCheckoutService.updateById(checkout)) {
			studentbedCheckoutService.clearUpdate(checkout.getId());
			return R.data(checkout.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlowStuCheckOut(Map<String, String> applyMap,String type){
		if(StrUtil.isBlank(applyMap.get("studentId"))) return R.fail("未查询到学生信息");
		if(StrUtil.isBlank(applyMap.get("reason"))) return R.fail("请选择退宿类别");

		// The student's current stay supplies both the bed id and the stay row id stored on the
		// application.
		Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,Long.valueOf(applyMap.get("studentId"))));
		if(stubed==null) return R.fail("未查询到学生住宿信息");
		StudentbedCheckout checkout = new StudentbedCheckout();
		// Edit reloads the stored application by "tableId" so its id is kept and saveOrUpdate
		// updates it instead of inserting.
		if("edit".equals(type)){
			checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		checkout.setStudentId(Long.valueOf(applyMap.get("studentId")));
		checkout.setBedId(stubed.getBedId());
		checkout.setCheckoutReason(applyMap.get("reason"));
		checkout.setCheckoutRemark(applyMap.get("remark"));
		checkout.setStudentbedId(stubed.getId());
		// Recall status "0" and approval status "2" are reset on every save, so an edited
		// application is resubmitted from the start.
		checkout.setRecallStatus("0");
		checkout.setApprovalStatus("2");
		checkout.setCheckoutFile(applyMap.get("checkoutFile"));
		// MyBatis-Plus inserts when the id is null and updates otherwise; after an insert the
		// generated id is set and returned.
		if (studentbedCheckoutService.saveOrUpdate(checkout)) {
			return R.data(checkout.getId());
		}
		return R.fail("申请失败");
	}

	// -------------调宿--------------------
	@Override
	@Transactional
	public R flowAdjust(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if("add".equals(type)||"edit".equals(type)){
			return saveFlowStuAdjust(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuAdjust(applyMap);
		}else{
			return R.fail("保存失败");
		}
	}

	private R approveFlowStuAdjust(Map<String, String> applyMap){
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(adjust==null) return R.fail("未查询到调宿申请");
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			adjust.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		// When the current user has a building role over the old bed, the adjustment status is set
		// to "1".
		int count = baseMapper.queryBuildingRoleList(SecureUtil.getUserId(),adjust.getOldBedId());
		if(count>0) adjust.setStatus("1");
		// A literal "null" string from the form counts as no new bed and keeps the stored one.
		if(StrUtil.isNotBlank(applyMap.get("newBedId"))&&!"null".equals(applyMap.get("newBedId"))){
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		// An occupied target bed is rejected before any check-out when flowStatus is "1", so
		// nothing is moved.
		if(checkStudentBedState(adjust.getNewBedId())&&"1".equals(applyMap.get("flowStatus"))) return R.fail("申请床位已入住，不可重复入住");

		if("1".equals(applyMap.get("approvalStatus"))&&"1".equals(applyMap.get("isEnd"))){
			//审批通过后将原来床位退宿，新床位入住
			Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,Long.valueOf(applyMap.get("studentId"))));
			// Moves the student using the current stay row and the target bed; a failure returns
			// its message and the application is not updated.
			R r = flowAdjust(stubed.getId(),adjust.getStudentId(),adjust.getNewBedId(),SecureUtil.getUser());
			if(!r.isSuccess()){
				return R.fail(r.getMsg());
			}
			//批量调宿时，同步更新对应调宿明细的申请节点
			if("1".equals(applyMap.get("isBatchAdjust"))){
				AdjustDetail adjustDetail = new AdjustDetail();
				adjustDetail.setApplyNode("4");
				int update = adjustDetailMapper.update(adjustDetail, Wrappers.<AdjustDetail>lambdaQuery().eq(AdjustDetail::getStudentId, Long.parseLong(applyMap.get("studentId"))).eq(AdjustDetail::getNewBedId, Long.parseLong(applyMap.get("newBedId"))));
				if (update <= 0) {
					return R.fail("批量调宿确认失败");
				}
			}
		}
		if (studentbedAdjustmentService.updateById(adjust)) {
			studentbedAdjustmentService.clearUpdate(adjust.getId());
			return R.data(adjust.getId());
		}
		return R.fail("审批失败");
	}

	private R flowAdjust(Long studentbedId,Long studentId,Long bedId,BladeUser user){
		Studentbed studentbed = baseMapper.selectById(studentbedId);
		// The savepoint is taken before check-out, so rolling back to it restores the old stay if
		// the new check-in fails; outside a real transaction nothing can be undone.
		Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
		if(studentbed!=null){
			// Check-out is skipped when the stay row is gone, and the student is then only checked
			// in.
			checkOut(studentbed.getStudentId(), "3","调宿", user, null);
		}
		R r = checkIn(studentId, bedId,"0",user,null,null,null,null);
		if(!r.isSuccess()){
			if(savepoint != null) TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			return r;
		}
		// Runs only after a successful check-in, clearing the student's room chief role tied to
		// the old room.
		roomsClient.cancelRoomChief(studentId);
		return R.success("调宿成功");
	}

	private R saveFlowStuAdjust(Map<String, String> applyMap,String type){
		if(StrUtil.isBlank(applyMap.get("studentId"))) return R.fail("未查询到学生信息");
		if(StrUtil.isBlank(applyMap.get("oldBedId"))) return R.fail("未查询到学生住宿信息");
		if(StrUtil.isBlank(applyMap.get("adjustmentType"))) return R.fail("未查询到调宿类型");

		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if("edit".equals(type)){
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		// Without a chosen bed, 0 is stored so the approver can supply the new bed at approval
		// time.
		if(StrUtil.isNotBlank(applyMap.get("newBedId"))) adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		else adjust.setNewBedId(0L);
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		adjust.setAdjustmentFile(applyMap.get("adjustmentFile"));
		adjust.setApprovalStatus("2");
		// realTime is parsed as yyyy-MM-dd and only when present; otherwise the stored value is
		// kept on edit.
		if(StringUtil.isNotBlank(applyMap.get("realTime"))) adjust.setRealTime(DateUtil.parse(applyMap.get("realTime"),"yyyy-MM-dd"));
		if (studentbedAdjustmentService.saveOrUpdate(adjust)) {
			return R.data(adjust.getId());
		}
		return R.fail("申请失败");
	}

	// --------------外宿------------------
	@Override
	public R flowOutSchool(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if("add".equals(type)||"edit".equals(type)){
			return saveFlowStuOutSchool(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuOutSchool(applyMap);
		}else{
			return R.fail("保存失败");
		}
	}

	private R approveFlowStuOutSchool(Map<String, String> applyMap){
		StudentOutSchool out = studentOutSchoolService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(out==null) return R.fail("未查询到外宿申请");
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			out.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if("1".equals(applyMap.get("approvalStatus"))&&"1".equals(applyMap.get("isEnd"))){
			out.setCreateUser(SecureUtil.getUserId());
			out.setCreateTime(new Date());
			// Approving an off-campus request checks the student out under code "2" only when a
			// stay exists; without one, the approval is still recorded.
			Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,out.getStudentId()));
			//审批通过且学生有住宿信息时，进行退宿
			if(bed!=null){
				// A failed check-out returns before the application is updated, so it keeps its
				// earlier status.
				if(!checkOut(out.getStudentId(), "2","走读申请", SecureUtil.getUser(), null)){
					return R.fail("退宿失败");
				}
			}
		}
		if (studentOutSchoolService.updateById(out)) {
			studentOutSchoolService.clearUpdate(out.getId());
			return R.data(out.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlowStuOutSchool(Map<String, String> applyMap, String type){
		if(StrUtil.isBlank(applyMap.get("studentId"))) return R.fail("未查询到学生信息");
		if(StrUtil.isBlank(applyMap.get("startTime"))) return R.fail("请输入开始时间");
		if(StrUtil.isBlank(applyMap.get("endTime"))) return R.fail("请输入结束时间");
		BaseCache.getNowSchoolTerm();
		StudentOutSchool outSchool = new StudentOutSchool();
		if("edit".equals(type)){
			// Edit reloads the stored application by "tableId" so every field below overwrites it
			// and the save updates that row.
			outSchool = studentOutSchoolService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		outSchool.setStudentId(Long.valueOf(applyMap.get("studentId")));
		outSchool.setPhone(applyMap.get("phone"));
		outSchool.setAttachment2(applyMap.get("attachment2"));
		outSchool.setAttachment3(applyMap.get("attachment3"));
		outSchool.setBatchId(applyMap.get("batchId"));
		// Both dates were required above and are parsed with the yyyy-MM-dd pattern.
		Date startTime = DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd");
		Date endTime = DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd");
		outSchool.setStartTime(startTime);
		outSchool.setEndTime(endTime);
		outSchool.setOutSchoolAttachment(applyMap.get("attachment"));
		outSchool.setEmergencyContact(applyMap.get("emergencyContact"));
		outSchool.setEmergencyPhone(applyMap.get("emergencyPhone"));
		outSchool.setOutSchoolRelationship(applyMap.get("outSchoolRelationship"));
		outSchool.setContactRelationship(applyMap.get("contactRelationship"));
		outSchool.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
		outSchool.setReason(applyMap.get("reason"));
		outSchool.setOutSchoolReason(applyMap.get("outSchoolReason"));
		outSchool.setOutSchoolRemark(applyMap.get("outSchoolRemark"));
		// Every save resets approval status to "2", so an edit sends the request back to approval.
		outSchool.setApprovalStatus("2");
		if (studentOutSchoolService.saveOrUpdate(outSchool)) {
			return R.data(outSchool.getId());
		}
		return R.fail("申请失败");
	}

}
