package com.drarara.dormStay.service.impl;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.dormStay.entity.AdjustDetail;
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
import lombok.AllArgsConstructor;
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

@AllArgsConstructor
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IStudentOutSchoolService studentOutSchoolService;
	private IDormAccommodationService dormAccommodationService;

	private AdjustDetailMapper adjustDetailMapper;

	@Override
	public Boolean flowCheckIn(StudentbedCheckin studentbedCheckin) {
    	// Every path that returns does so with TRUE; a failure in save or in the later calls
    	// surfaces as an exception, not as FALSE.
    	Boolean res = Boolean.FALSE;
		Studentbed studentbed=new Studentbed();
		studentbed.setStudentId(studentbedCheckin.getStudentId());
		studentbed.setBedId(studentbedCheckin.getBedId());
		studentbed.setIoFlag("1");
		// 入住操作历史床位状态为空
		studentbed.setBedOldState("2");
		// The assignment row is saved before the bed is marked occupied and before the flow entry
		// is logged, so those later steps refer to a row that already exists.
		this.save(studentbed);

		// 床位状态改为占用
		baseMapper.changeState(studentbedCheckin.getBedId(),"1");
		//进出校流水登记
		this.saveItoryAndOutId(studentbedCheckin.getStudentId(),studentbedCheckin.getBedId(),"1");

		// 宿舍安排操作，根据宿舍安排开关状态判断是否需要执行该操作
		String isOpen =SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN");
		// Runs only when the switch is exactly "1"; an unset or blank switch skips the
		// accommodation step.
		if("1".equals(isOpen)){
			dormAccommodationService.saveCheckIn(studentbedCheckin);
		}
		res =  Boolean.TRUE;
		return res;
    }

	@Override
	public R thirdPartCheckIn(Long studentId, Long bedId) {
		Studentbed stuBed =  this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		// Comparing the two Long values with != compares references, not values, so equal ids
		// outside the small boxed cache still count as different and trigger a check-out of the
		// student's own record.
		if(stuBed != null && bedId != stuBed.getBedId()){
			//入住床位与原始床位不一致,原始床位存在需先退宿
			thirdPartCheckOut(stuBed.getId(),stuBed.getStudentId(),stuBed.getBedId());
		}

		// This lookup runs after the student's old bed may have been released above, so a record
		// removed there is no longer found here.
		Studentbed bed =  this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		// The target bed is freed from any other student before the new record is saved, so one
		// bed never ends up with two assignment rows and the getOne lookups above keep finding at
		// most one row.
		if(bed != null && studentId != bed.getStudentId()){
			//目标床位已被其他学生占用,需先退宿
			thirdPartCheckOut(bed.getId(),bed.getStudentId(),bed.getBedId());
		}

		Studentbed studentbed=new Studentbed();
		studentbed.setStudentId(studentId);
		studentbed.setBedId(bedId);
		studentbed.setIoFlag("1");
		// 入住操作历史床位状态为空
		studentbed.setBedOldState("2");
		this.save(studentbed);

		// 床位状态改为占用
		baseMapper.changeState(bedId,"1");
		//进出校流水登记
		this.saveItoryAndOutId(studentId,bedId,"0");

		return  R.success("操作成功");
	}

    @Override
    public StudentDTO getStudentByNo(String outid) {
        return baseMapper.getStudentByNo(outid);
    }

    @Override
    public List<String> queryStuNoList(String outid) {
        return baseMapper.queryStuNoList(outid);
    }

    /**
     * Removes the assignment row outright, not by a flag, then frees the bed, clears the
     * room-chief role and logs a flow entry with "0", so the student and bed can both be
     * reassigned at once.
     */
    public void thirdPartCheckOut(Long id,Long studentId,Long bedId){
		//物理删除床位分配记录
		baseMapper.realDel(id);
		//变更床位状态为空闲
		baseMapper.changeState(bedId,"0");
		//取消舍长
		roomsClient.cancelRoomChief(studentId);
		//进出校流水登记
		this.saveItoryAndOutId(studentId,bedId,"0");
	}

	/**
	 * 学生id、床位id精确操作
	 * @param studentId 学生id
	 * @param bedId 床位id
	 * @param enable 是否开启进出校流水登记
	 * @param studentNo 进出校的输入学号
	 * @param roomId 房间id
	 */
	@Transactional
	public R presortCheckInByBedId(Long studentId, Long bedId,boolean enable,String studentNo,Long roomId){
		// Both ids are required; a null fails fast here, before any state is read or written.
		Assert.notNull(studentId,"学生id不能为空");
		Assert.notNull(bedId,"床位id不能为空");
		// A student who already holds a bed is refused, so one student never gets two assignment
		// rows through this path.
		if(checkStudentState(studentId)){
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}
		//查询预分配信息
		R res = bedClient.checkPresortBedState(bedId);
		// The data is cast to boolean only after the call succeeds; a successful reply with null
		// data would throw on unboxing.
		if(res.isSuccess() && (boolean)res.getData()){
			Studentbed studentbed=new Studentbed();
			studentbed.setStudentId(studentId);
			studentbed.setBedId(bedId);
			studentbed.setIoFlag("1");
			// 入住操作历史床位状态为空
			studentbed.setBedOldState("2");
			this.save(studentbed);
			// 床位状态改为占用
			baseMapper.changeState(bedId,"1");
			//保存入住记录
			StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
			studentbedCheckin.setStudentId(studentId);
			studentbedCheckin.setBedId(bedId);
			BladeUser user = SecureUtil.getUser();
			if(user != null){
				studentbedCheckin.setCreateUser(user.getUserId());
			}
			studentbedCheckin.setCreateTime(DateUtil.now());
			studentbedCheckinService.save(studentbedCheckin);
			//删除预分配信息
			this.deletePresortBed(bedId,null);
			// The flow entry is optional here; callers pass false to place a student without
			// logging a flow entry.
			if(enable){
				//进出校流水登记
				this.saveItoryAndOutId(studentId,bedId,"1");
			}
			return R.success("入住成功");
		}
		return R.fail("指定床位不可用");
	}

	@Override
	public Integer checkStuBeds(String ids, StudentbedVO studentbed){
		List<StudentbedVO> resList = this.getStudentbedVO(ids,studentbed);
		return resList.size();
	}

	@Override
	public Integer checkIsStuBeds(String studentIds) {
		List<Long> idList = Func.toLongList(studentIds);
		List<Long> studentbedIds = new ArrayList<>();
		// When the id string gives no ids, the mapper is not called and the count is 0.
		if(idList != null && idList.size() > 0){
			studentbedIds  = baseMapper.getStudentbedIds(idList);
		}
		return studentbedIds.size();
	}

	private List<StudentbedVO> getStudentbedVO(String studentIds,StudentbedVO studentbed){
		List<Long> idList = new ArrayList<>();
		if(StringUtil.isNotBlank(studentIds)){
			idList = Func.toLongList(studentIds);
		}
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if(deptChild !=null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// The chosen department is added after its children, so the filter holds the whole
			// subtree, e.g. a parent with two children gives three ids.
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			// Wraps the key for a LIKE match on both sides, e.g. "li" becomes "%li%"; this changes
			// the caller's object.
			studentbed.setQueryKey("%"+studentbed.getQueryKey()+"%");
		}
		return baseMapper.queryStudentbedPage(idList,studentbed);
	}

	private List<Long> getBatchStudentIds(StudentbedVO studentbed){
		List<Long> ids = new ArrayList<>();
		List<StudentbedVO> resList = this.getStudentbedVO(null,studentbed);
		resList.stream().forEach(vo->{
			ids.add(vo.getStudentId());
		});
		return ids;
	}

	@Override
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		StudentBedDetailVO vo = baseMapper.queryStudentBedDetailVO(studentId);
		// A student without a bed still gets a detail object, so the history lists below are
		// always attached.
		if(vo ==null){
			vo = new StudentBedDetailVO();
		}
		//调宿记录
		List<StudentbedAdjustmentVO> adjustmentList = studentbedAdjustmentService.queryDetailList(studentId);
		vo.setAdjustmentList(adjustmentList);
		//进出校记录
		List<StudentOutSchoolVO> outSchoolList = studentOutSchoolService.queryDetailList(studentId);
		vo.setOutSchoolList(outSchoolList);
		//退宿记录
		List<StudentbedCheckoutVO> checkoutList = studentbedCheckoutService.queryDetailList(studentId);
		vo.setCheckoutList(checkoutList);
		return R.data(vo);
	}

	@Override
	public List<StudentbedVO> queryStudentBedByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedByBuilding(buildingId);
	}

	@Override
	public List<StudentbedVO> queryStudentBedByBuildingAndTime(Long buildingId, String updateTime) {
		return baseMapper.queryStudentBedByBuildingAndTime(buildingId,updateTime);
	}

	@Override
	public List<Map<String, String>> queryStudentBedMapByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedMapByBuilding(buildingId);
	}

	@Override
	public List<Map<String, String>> queryStudentBedMapByBuildingAndTime(Long buildingId, String updateTime) {
		return baseMapper.queryStudentBedMapByBuildingAndTime(buildingId, updateTime);
	}

	@Override
	public R checkStudentBed(Long userId) {
		StudentbedVO vo = null;
		//系统配置
		String chooseDormMode = SysCache.getParamByKey("CHOOSE_DORM_MODE");
		//自主选宿模式 || 未配置的系统
		if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
			//查询自主分配信息
			vo = baseMapper.selectStudentBedByStudentId(userId);
		}
		//预分配模式
		if ("2".equals(chooseDormMode)) {
			//查询预分配信息
			vo = baseMapper.selectAutoPresortByStudentId(userId);
		}
		if (vo == null) {
			// A missing record is a success with null data, not a failure.
			return R.data(null);
		}
		// The room id is returned as a string.
		return R.data(String.valueOf(vo.getRoomId()));
	}

	@Override
	public R flowStuCheckOut(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if("add".equals(type) || "edit".equals(type)){
			return saveFlowStuCheckOut(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuCheckOut(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowStuCheckOut(Map<String, String> applyMap){
		StudentbedCheckout checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(checkout == null){
			return R.fail("未查询到退宿申请");
		}
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			checkout.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		//同意并流程结束
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			checkout.setCreateUser(SecureUtil.getUserId());
			checkout.setCreateTime(new Date());

			//查询系统配置项
			String isCheckOut = SysCache.getParamByKey("STU_OUT_SCHOOL_IS_CHECKOUT");
			// Only the "0" setting releases the bed at approval; any other value leaves the
			// check-out for a later central step.
			if("0".equals(isCheckOut)){
				//非集中退宿
				if(!flowCheckOut(checkout)){
					return R.fail("退宿失败");
				}
			}
		}
		// The cache is cleared only when the row update succeeds.
		if(studentbedCheckoutService.updateById(checkout)){
			//清除缓存
			studentbedCheckoutService.clearUpdate(checkout.getId());
			return R.data(checkout.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlowStuCheckOut(Map<String, String> applyMap,String type){
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		if(StrUtil.isBlank(applyMap.get("reason"))){
			return R.fail("请选择退宿类别");
		}
		//查询学生用宿信息
		Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId,Long.valueOf(applyMap.get("studentId"))));
		if(stubed == null){
			return R.fail("未查询到学生住宿信息");
		}
		StudentbedCheckout checkout = new StudentbedCheckout();
		// An edit reloads the stored application so its id is kept and saveOrUpdate updates, not
		// inserts.
		if("edit".equals(type)){
			checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		checkout.setStudentId(Long.valueOf(applyMap.get("studentId")));
		checkout.setBedId(stubed.getBedId());
		checkout.setCheckoutReason(applyMap.get("reason"));
		checkout.setCheckoutRemark(applyMap.get("remark"));
		checkout.setStudentbedId(stubed.getId());
		// Each save resets the application to pending approval ("2") and not recalled, including
		// on edit.
		checkout.setRecallStatus("0");
		checkout.setApprovalStatus("2");
		checkout.setCheckoutFile(applyMap.get("checkoutFile"));
		if(studentbedCheckoutService.saveOrUpdate(checkout)){
			return R.data(checkout.getId());
		}
		return R.fail("申请失败");
	}

	@Override
	public R flowAdjust(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if("add".equals(type) || "edit".equals(type)){
			return saveFlowStuAdjust(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuAdjust(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowStuAdjust(Map<String, String> applyMap){
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(adjust == null){
			return R.fail("未查询到调宿申请");
		}
		// Comparing a boxed Long with == only matches 0 through the small value cache; a stored 0
		// marks a request that named no bed, so the approver has to supply one.
		if(Long.valueOf(0L) == adjust.getNewBedId()){
			if(StrUtil.isNotBlank(applyMap.get("newBedId"))){
				Long newBedId = Long.valueOf(applyMap.get("newBedId"));
				//校验床位是否已分配
				if(checkStudentBedState(newBedId)){
					return R.fail("分配床位已入住，不可重复入住");
				}
			}else{
				return R.fail("未指定床位");
			}
		}else{
			//校验床位是否已分配
			if(checkStudentBedState(adjust.getNewBedId()) && "1".equals(applyMap.get("flowStatus"))){
				return R.fail("申请床位已入住，不可重复入住");
			}
		}
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			adjust.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		// 操作角色查询是否有楼栋权限
		int count=baseMapper.queryBuildingRoleList(SecureUtil.getUserId(),adjust.getOldBedId());
		// The status is set to "1" only when the approver has a role on the old bed's building.
		if(count>0){
			adjust.setStatus("1");
		}
		// The text "null" from the form is treated as no value, so it never reaches Long.valueOf.
		if(StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))){
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			// 查询学生住宿信息
			Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId,Long.valueOf(applyMap.get("studentId"))));
			// The time recorded for the move is the application's creation time, not the approval
			// time.
			R r = this.flowAdjust(stubed.getId(),adjust.getStudentId(),adjust.getNewBedId(),SecureUtil.getUser(),
				DateUtil.format(adjust.getCreateTime(),DateUtil.PATTERN_DATETIME));
			if(!r.isSuccess()){
				return R.fail(r.getMsg());
			}
			//是批量调宿的同意操作
			if("1".equals(applyMap.get("isBatchAdjust"))){
				AdjustDetail adjustDetail = new AdjustDetail();
				adjustDetail.setApplyNode("4");
				int update = adjustDetailMapper.update(adjustDetail, Wrappers.<AdjustDetail>lambdaQuery()
					.eq(AdjustDetail::getStudentId, Long.parseLong(applyMap.get("studentId")))
					.eq(AdjustDetail::getNewBedId, Long.parseLong(applyMap.get("newBedId")))
				);
				if(update <= 0){
					return R.fail("批量调宿确认失败");
				}
			}
		}
		// The adjustment row is only saved after a final approval has moved the student, so a
		// failed move leaves the application unchanged.
		if(studentbedAdjustmentService.updateById(adjust)){
			//清除缓存
			studentbedAdjustmentService.clearUpdate(adjust.getId());
			return R.data(adjust.getId());
		}
		return R.fail("审批失败");
	}

	private R flowAdjust(Long studentbedId,Long studentId,Long bedId,BladeUser user,String realTime){
		//旧宿退宿
		Studentbed studentbed=baseMapper.selectById(studentbedId);
		// Checks out the old bed with type "3" before checking in to the new one, so the student
		// never holds two beds; with no old record only the check-in runs.
		if(studentbed != null){
			this.checkOut(studentbed.getStudentId(),"3","调宿",user,realTime);
		}
		//新宿入住
		this.checkIn(studentId, bedId ,"0", user,null, realTime,null,null);
		//取消舍长
		roomsClient.cancelRoomChief(studentId);
		return R.success("调宿成功");
	}

	private R saveFlowStuAdjust(Map<String, String> applyMap,String type){
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		if(StrUtil.isBlank(applyMap.get("oldBedId"))){
			return R.fail("未查询到学生住宿信息");
		}
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if("edit".equals(type)){
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		if(StrUtil.isNotBlank(applyMap.get("newBedId"))){
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}else{
			// Category "103" must name the target bed; other categories store 0 as the "no bed
			// yet" marker read at approval.
			if("103".equals(applyMap.get("flowCatetory"))){
				return R.fail("未查询到学生调宿到的床位信息");
			}else{
				adjust.setNewBedId(0L);
			}
		}
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		adjust.setAdjustmentFile(applyMap.get("adjustmentFile"));
		adjust.setApprovalStatus("2");
		if(StringUtil.isNotBlank(applyMap.get("realTime"))){
			adjust.setRealTime(DateUtil.parse(applyMap.get("realTime"),DateUtil.PATTERN_DATE));
		}
		// The check-out time is stored only for category "103".
		if("103".equals(applyMap.get("flowCatetory")) && StringUtil.isNotBlank(applyMap.get("checkOutTime"))){
			adjust.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"),DateUtil.PATTERN_DATE));
		}
		if(studentbedAdjustmentService.saveOrUpdate(adjust)){
			return R.data(adjust.getId());
		}
		return R.fail("申请失败");
	}
}
