package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.mapper.StuVOMapper;
import com.drarara.custom.service.SxdlItoryService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormStay.dto.CheckInDTO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.feign.NewstudentFeign;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.mapper.AdjustDetailMapper;
import com.drarara.dormStay.mapper.DaHuaMapper;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.LxfjVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lombok.AllArgsConstructor;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IDictBizClient iDictBizClient;
	private IClassTeacherClient classTeacherClient;
	private ITeacherClient teacherClient;
	private IitoryAndOutIdClient itoryAndOutIdClient;
	private IStudentOutSchoolService studentOutSchoolService;
	private ITemporarySleepoverService temporarySleepoverService;
	private IChooseHistoryService chooseHistoryService;
	private IGradeddistresService gradeddistresService;
	private IAutoPresortService autoPresortService;
	private IUserBuildingService userBuildingService;
	private NewstudentFeign newstudentFeign;
	private SyncRoomCostCustomClient checkPayCustomClient;
	private IDormRoleService dormRoleService;
	private DaHuaMapper daHuaMapper;
	private SxdlItoryService sxdlItoryService;
	private IDormAccommodationService dormAccommodationService;
	private AdjustDetailMapper adjustDetailMapper;
	private StudentbedMapper studentbedMapper;
	private StuVOMapper stuVOMapper;


    @Override
    public R flowCheckSXSF(Map<String, String> applyMap) {
        String type = applyMap.get("type");
        if ("add".equals(type) || "edit".equals(type)) {
            //type 为add或edit即保存申请 次流程不暂存
            return this.saveFlowStuCheckIn(applyMap, type);
        } else if ("approve".equals(type)) {
            //type 为approve表示走审批流程 保存审批意见等信息
            return this.approveFlowStuCheckIn(applyMap);
        }
        return R.fail("保存失败");
    }

	@Override
	public R flowIntentionCheckInSXSF(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			//type 为add或edit即保存申请 次流程不暂存
			return this.saveFlowIntentionCheckInSXSF(applyMap, type);
		} else if ("approve".equals(type)) {
			//type 为approve表示走审批流程 保存审批意见等信息
			return this.approveFlowStuCheckInSXSF(applyMap);
		}
		return R.fail("保存失败");
	}

	private List<String> assignBedIds(String studentId,String flowCatetory){
		List<String> bedIds = new ArrayList<>();
		//入住申请表的ID，
		String applyTableId = baseMapper.queryApplyTableId(studentId,flowCatetory);
		if(StringUtil.isBlank(applyTableId)){
			return bedIds;
		}
		if("102".equals(flowCatetory)){
			StudentbedCheckin studentbedCheckin = studentbedCheckinService.getById(applyTableId);
			bedIds.add(studentbedCheckin.getBedId().toString());
		}
		else if("104".equals(flowCatetory)){
			StudentbedAdjustment studentbedAdjustment = studentbedAdjustmentService.getById(applyTableId);
			bedIds.add(studentbedAdjustment.getNewBedId().toString());
		}
		return bedIds;
	}

	@Override
	public R assignListings(IPage<LxfjVO> page, CheckInDTO checkInDTO) {
		List<LxfjVO> intentionRoomList = baseMapper.getIntentionRoomList(page, checkInDTO);
		return R.data(page.setRecords(intentionRoomList));
	}

	@Override
	public R checkAdjustSXSF(String studentId) {
		Student student = baseMapper.queryStudent(Long.valueOf(studentId));
		if(student == null){
			throw new ServiceException("未查询到学生信息");
		}
		int i = cn.hutool.core.date.DateUtil.date().dayOfWeek();
		if(i != 3 && i != 5){
			return R.data(4);
		}
		StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(studentId);
		if(vo == null){
			return R.data(3);
		}
		CheckInDTO checkInDTO = new CheckInDTO();
		checkInDTO.setSex(student.getSex());
		checkInDTO.setGrade(student.getGrade());
		checkInDTO.setDeptId(student.getDeptId());
		List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId,checkInDTO,"104");
		if(lxfjVOList.isEmpty()){
			return R.data(2);
		}
		return R.data(1);
	}

	@Override
	public R checkAdjustInApplicationList(String studentId) {
		Student student = baseMapper.queryStudent(Long.valueOf(studentId));
		if(student == null){
			throw new ServiceException("未查询到学生信息");
		}
		CheckInDTO checkInDTO = new CheckInDTO();
		checkInDTO.setSex(student.getSex());
		checkInDTO.setGrade(student.getGrade());
		checkInDTO.setDeptId(student.getDeptId());
		List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId,checkInDTO,"104");
		if(lxfjVOList.size() > 3){
			return R.data(lxfjVOList.subList(0,3));
		}
		return R.data(lxfjVOList);
	}

	@Override
	public R flowAdjustIntentionCheckInSXSF(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			//type 为add或edit即保存申请 次流程不暂存
			return this.saveFlowAdjustIntentionCheckInSXSF(applyMap, type);
		} else if ("approve".equals(type)) {
			//type 为approve表示走审批流程 保存审批意见等信息
			return this.approveFlowAdjustIntentionCheckInSXSF(applyMap);
		}
		return R.fail("保存失败");
	}

	@Override
	public R queryStudentBedList(StudentbedVO studentbedVO){
		if(StrUtil.isNotBlank(studentbedVO.getQueryKey())){
			studentbedVO.setQueryKey("%"+studentbedVO.getQueryKey()+"%");
		}
		return R.data(baseMapper.queryStudentBedList(studentbedVO));
	}


	private R approveFlowAdjustIntentionCheckInSXSF(Map<String, String> applyMap) {
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (adjust == null) {
			return R.fail("未查询到调宿申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			adjust.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		//判断审批角色是否为宿管 如果是宿管直接通过
		int count = baseMapper.queryBuildingRoleList(SecureUtil.getUserId(),adjust.getOldBedId());
		if(count > 0){
			adjust.setStatus("1");//直接审批通过
		}
		if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) {
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		if (studentbedAdjustmentService.updateById(adjust)) {
			studentbedAdjustmentService.clearUpdate(adjust.getId());
			return R.data(adjust.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlowAdjustIntentionCheckInSXSF(Map<String, String> applyMap, String type) {
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		if(StrUtil.isBlank(applyMap.get("oldBedId"))){
			return R.fail("未查询到学生住宿信息");
		}
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if ("edit".equals(type)) {
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		if (StrUtil.isNotBlank(applyMap.get("newBedId"))) {
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}else{
			adjust.setNewBedId(0L);
		}
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		adjust.setAdjustmentFile(applyMap.get("adjustmentFile"));
		adjust.setApprovalStatus("2");
		if (StringUtil.isNotBlank(applyMap.get("realTime"))) {
			adjust.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));
		}
		if (StringUtil.isNotBlank(applyMap.get("checkOutTime"))) {
			adjust.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"), "yyyy-MM-dd"));
		}
		if (studentbedAdjustmentService.saveOrUpdate(adjust)) {
			return R.data(adjust.getId());
		}
		return R.fail("申请失败");
	}

	private R approveFlowStuCheckInSXSF(Map<String, String> applyMap) {
		StudentbedCheckin checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (checkIn == null) {
			return R.fail("未查询到入住申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			checkIn.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) {
			checkIn.setBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			checkIn.setRealTime(checkIn.getCreateTime());
		}
		if (studentbedCheckinService.updateById(checkIn)) {
			studentbedCheckinService.clearUpdate(checkIn.getId());
			return R.data(checkIn.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlowIntentionCheckInSXSF(Map<String, String> applyMap, String type) {
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		StudentbedCheckin checkIn = new StudentbedCheckin();
		if ("edit".equals(type)) {
			checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		checkIn.setStudentId(Long.valueOf(applyMap.get("studentId")));
		if (StrUtil.isNotBlank(applyMap.get("bedId"))) {
			checkIn.setBedId(Long.valueOf(applyMap.get("bedId")));
		}else{
			checkIn.setBedId(0L);
		}
		checkIn.setCheckinType(applyMap.get("checkinType"));
		checkIn.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));
		checkIn.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"), "yyyy-MM-dd"));
		checkIn.setCheckinReason(applyMap.get("checkinReason"));
		if (studentbedCheckinService.saveOrUpdate(checkIn)) {
			return R.data(checkIn.getId());
		}
		return R.fail("申请失败");
	}

	@Override
	public IPage<StudentbedVO> selectRosterPage(IPage<StudentbedVO> page, StudentbedVO studentbed){
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%"+studentbed.getQueryKey()+"%");
		}
		List<StudentbedVO> list =  baseMapper.selectRosterPage(page,studentbed);
		return page.setRecords(list);
	}

}
