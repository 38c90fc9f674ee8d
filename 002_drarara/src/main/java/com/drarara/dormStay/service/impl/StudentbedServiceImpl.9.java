package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.AdjustResultVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 学生床位业务类
 *
 */
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

    private IStudentOutSchoolService studentOutSchoolService;
    private ITemporarySleepoverService temporarySleepoverService;
	private IAutoPresortService autoPresortService;
    private IDormRoleService dormRoleService;
 	
    @Override
    public R flowOutSchool(Map<String,String> applyMap){
        String type = applyMap.get("type");
        if("add".equals(type) || "edit".equals(type)){
            return saveFlowStuOutSchool(applyMap,type);
        }else if("approve".equals(type)){
            return approveFlowStuOutSchool(applyMap);
        }
        return R.fail("保存失败");
    }
    private R approveFlowStuOutSchool(Map<String, String> applyMap) {
        StudentOutSchool out = studentOutSchoolService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if(out == null){
            return R.fail("未查询到外宿申请");
        }
        //审批状态
        if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            out.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        //结束标志
        if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
            out.setCreateUser(SecureUtil.getUserId());
            out.setCreateTime(new Date());
            Studentbed bedses = getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, out.getStudentId()));
            if (bedses != null) {
                if (!checkOut(out.getStudentId(), "2", "走读申请", SecureUtil.getUser(),
                        DateUtil.format(out.getCreateTime(), "yyyy-MM-dd HH:mm:ss"))) {
                    return R.fail("退宿失败");
                }
            }
        }
        if(studentOutSchoolService.updateById(out)){
            studentOutSchoolService.clearUpdate(out.getId());
            return R.data(out.getId());
        }
        return R.fail("审批失败");
    }
    private R saveFlowStuOutSchool(Map<String, String> applyMap,String type) {
        //必填字段校验
        if (StrUtil.isBlank(applyMap.get("studentId"))) {
            return R.fail("未查询到学生信息");
        }
        if (StrUtil.isBlank(applyMap.get("startTime"))) {
            return R.fail("请输入开始时间");
        }
        if (StrUtil.isBlank(applyMap.get("endTime"))) {
            return R.fail("请输入结束时间");
        }
        //获取当前学年学期
        BaseCache.getNowSchoolTerm();
        StudentOutSchool outSchool = new StudentOutSchool();
        if ("edit".equals(type)) {
            outSchool = studentOutSchoolService.getById(Long.valueOf(applyMap.get("tableId")));
        }
        outSchool.setStudentId(Long.valueOf(applyMap.get("studentId")));
        outSchool.setPhone(applyMap.get("phone"));
        outSchool.setAttachment2(applyMap.get("attachment2"));
        outSchool.setAttachment3(applyMap.get("attachment3"));
        outSchool.setBatchId(applyMap.get("batchId"));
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
        //申请时状态
        outSchool.setApprovalStatus("2");
        if(studentOutSchoolService.saveOrUpdate(outSchool)) {
            return R.data(outSchool.getId());
        }
        return R.fail("申请失败");
    }
    /**
     * 临时外宿流程服务统一表单数据
     * @param applyMap
     * @return
     */
    @Override
    public R flowTemporary(Map<String,String> applyMap){
        String type = applyMap.get("type");
        if("add".equals(type) || "edit".equals(type)){
            return saveFlowTemporary(applyMap,type);
        }else if("approve".equals(type)){
            return approveFlowTemporary(applyMap);
        }
        return R.fail("保存失败");
    }

    /**
     * 临时外宿流程审批时处理业务表数据
     * @param applyMap
     * @return
     */
    private R approveFlowTemporary(Map<String, String> applyMap) {
        TemporarySleepover tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if(tem == null){
            return R.fail("未查询到临时外宿申请");
        }
        //审批状态
        if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            tem.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if(temporarySleepoverService.updateById(tem)){
            temporarySleepoverService.clearUpdate(tem.getId());
            return R.data(tem.getId());
        }
        return R.fail("审批失败");
    }

    /**
     * 保存临时外宿流程表单数据数据
     * @param applyMap
     * @param type
     * @return
     */
    private R saveFlowTemporary(Map<String, String> applyMap,String type) {
        //必填字段校验
        if (StrUtil.isBlank(applyMap.get("studentId"))) {
            return R.fail("未查询到学生信息");
        }
        if (StrUtil.isBlank(applyMap.get("startTime"))) {
            return R.fail("请输入开始时间");
        }
        if (StrUtil.isBlank(applyMap.get("endTime"))) {
            return R.fail("请输入结束时间");
        }
        if(cn.hutool.core.date.DateUtil.compare(DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd"),DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd")) > 0){
            return R.fail("结束时间不能早于开始时间。");
        }
        //是否已存在开始时间
        Integer startCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")),applyMap.get("startTime"),"");
        if(startCount > 0){
            return R.fail("开始时间已有外宿信息。");
        }
        //结束时间
        Integer endCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")),applyMap.get("endTime"),"");
        if(endCount > 0){
            return R.fail("结束时间已有外宿信息。");
        }
        //获取当前学年学期
        SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
        TemporarySleepover tem = new TemporarySleepover();
        if ("edit".equals(type)) {
            tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("tableId")));
        }
        tem.setSchoolYear(schoolCalendar.getSchoolYear());
        tem.setSchoolTerm(schoolCalendar.getSchoolTerm());
        Long stuId = temporarySleepoverService.getStuId(String.valueOf(applyMap.get("studentId")));
        if(stuId == null){
            return R.fail("学生id或学号参数异常。");
        }
        tem.setStudentId(stuId);
        // 自定义格式
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime startTime = LocalDateTime.parse(applyMap.get("startTime")+" 00:00:00",df);
        LocalDateTime endTime = LocalDateTime.parse(applyMap.get("endTime")+" 00:00:00",df);
        tem.setStartTime(startTime);
        tem.setEndTime(endTime);
        tem.setAttachment(applyMap.get("attachment"));
        tem.setEmergencyContact(applyMap.get("emergencyContact"));
        tem.setEmergencyPhone(applyMap.get("emergencyPhone"));
        tem.setApplyReason(applyMap.get("applyReason"));
        tem.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
        //申请时状态
        tem.setApprovalStatus("2");
        if(temporarySleepoverService.saveOrUpdate(tem)) {
            return R.data(tem.getId());
        }
        return R.fail("申请失败");
    }

    @Override
    public IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO vo) {
        if (StrUtil.isNotBlank(vo.getRoomName())) {
            vo.setRoomName("%" + vo.getRoomName() + "%");
        }
        List<ResourceRoomVO> resList = baseMapper.pageRooms(page, vo);
        resList.stream().forEach(room -> {
            room.setRoomKindName(DictBizCache.getValue("room_style", room.getRoomKind()));
        });
        return page.setRecords(resList);
    }

    @Override
    public IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO vo) {
        if (StrUtil.isNotBlank(vo.getRoomName())) {
            vo.setRoomName("%" + vo.getRoomName() + "%");
        }
        List<BedDetailVO> resList = new ArrayList<>();
        //待入住床位查询
        if ("0".equals(vo.getBedState())) {
            String sql = dormRoleService.getRoleRooms();
            if(StringUtil.isNotBlank(sql)){vo.setSql(sql);}
            resList = baseMapper.pageBeds(page, vo);
        }else{
            //过滤数据权限
            String sql = dormRoleService.getRoleSql();
            if(StringUtil.isNotBlank(sql)){vo.setSql(sql);}
            resList = baseMapper.pageUseBeds(page, vo);
        }
        return page.setRecords(resList);
    }

	@Override
    public List<StudentbedTemplate> getExcelImportHelp(String helpType) {
        List<StudentbedTemplate> list = new ArrayList<>();
        //帮助信息
        StudentbedTemplate template = new StudentbedTemplate();
        template.setStudentName("姓名非必填");
        template.setStudentNo("学号（必填)");
        template.setStudentSex("男/女");
        template.setRealTime("非必填");
        template.setCheckinType("非必填");
        template.setCheckinReason("非必填");
        switch (helpType) {
            case "0":
                template.setBedName("床位只填数字即可");
                list.add(template);
                break;
            case "1":
                template.setCampusName("示例校区");
                template.setGardenName("填x号公寓即可");
                template.setBuildingName("除1号公寓、24号公寓、27号公寓之外，其余都填x号公寓即可");
                template.setUnitName("无需填写");
                template.setFloorName("x层");
                template.setRoomName("房间名称，除大宿舍外一般都是数字，比如101");
                template.setBedName("床位只填数字即可");
                template.setCheckinType("非必填");
                template.setRealTime("非必填");
                list.add(template);
                //备注信息
                StudentbedTemplate template1 = new StudentbedTemplate();
                template1.setBuildingName("1号公寓1-2单元、1号公寓3-4单元");
                template1.setRoomName("大宿舍的名称一般为x楼大宿舍，比如一楼大宿舍");
                list.add(template1);
                StudentbedTemplate template2 = new StudentbedTemplate();
                template2.setBuildingName("24号A公寓、24号B公寓");
                list.add(template2);
                StudentbedTemplate template3 = new StudentbedTemplate();
                template3.setBuildingName("27号公寓北楼、27号公寓南楼");
                list.add(template3);
                //范例 示例信息
                StudentbedTemplate template4 = new StudentbedTemplate();
                template4.setStudentName("张三");
                template4.setStudentNo("999901");
                template4.setStudentSex("男");
                template4.setCampusName("示例校区");
                template4.setGardenName("22号公寓");
                template4.setBuildingName("22号公寓");
                template4.setUnitName("");
                template4.setFloorName("1层");
                template4.setRoomName("一楼大宿舍");
                template4.setBedName("1");
                list.add(template4);
                break;
            default:
                break;
        }
        return list;
    }

    @Override
    public List<StudentbedRoomTemplate> getExcelRoomImportHelp() {
        List<StudentbedRoomTemplate> list = new ArrayList<>();
        //帮助信息
        StudentbedRoomTemplate template = new StudentbedRoomTemplate();
        template.setBedName("床位只填数字即可。");
        list.add(template);
        return list;
    }

    @Override
    public R autoCheckIn(AutoPresortVO vo) {
        List<AutoPresortVO> list = autoPresortService.queryAutoPresort(vo);
        String msg = "未查询到可入住的床位，请预分资源后再次尝试！";
        if(list.size() > 0){
            int successInt = 0;
            for(AutoPresortVO ap : list){
                R checkIn = checkIn(ap.getStudentId(),ap.getBedId(),"2",SecureUtil.getUser(),null,null,null,null);
                if(checkIn.isSuccess()){
                    successInt++;
                }
            }
            msg = "共查询到：" + list.size() + "条数据，成功入住：" + successInt + "条数据";
            return R.success(msg);
        }
        return R.fail(msg);
    }
	@Override
    @Transactional
    public R batchAdjust(StudentbedVO bedVO){
        if(StringUtil.isNotBlank(bedVO.getStudentIds())){
            bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
        }
        List<Studentbed> list = baseMapper.queryStuList(bedVO);
       
        if(StringUtil.isNotBlank(bedVO.getFloorIds())){
            bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getRoomIds())){
            bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getBedIds())){
            bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
        }
        	
        List<AdjustResultVO> resultList = new ArrayList<>();
        List<Beds> bedList = baseMapper.queryAdustBedList(bedVO);
        if(bedList != null && bedList.size()>0 && list.size()>0){
            if(list.size() > 0){
                for(int i = 0;i<bedList.size();i++){
                    Long bedId = bedList.get(i).getId();
                    if(bedId != null && list!=null && list.size() > i){
                        Long stuBedId = list.get(i).getId();
                        Long stuId = list.get(i).getStudentId();
                        AdjustResultVO vo = new AdjustResultVO();
                        vo.setStudentbedId(stuBedId);
                        vo.setStudentId(stuId);
                        vo.setBedId(bedId);
                        resultList.add(vo); 
                    }
                    
                }
            }
        }
       
        int successInt = 0;
       
        for(AdjustResultVO result : resultList){
            R r = adjust(result.getStudentbedId(),result.getStudentId(),result.getBedId(),SecureUtil.getUser(),null,null,null);
            if(r.isSuccess()){
                successInt++;
            }
        }
        String msg = "成功调宿：" + successInt + "名学生";
        return R.success(msg);
    }
    
    @Override
    @Transactional
    public R batchCheckIn(StudentbedVO bedVO){
    	if(StringUtil.isNotBlank(bedVO.getStudentIds())){
    		bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
    	}
        List<Student> stuList = baseMapper.queryCheckInStuList(bedVO);
        if(StringUtil.isNotBlank(bedVO.getFloorIds())){
        	bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getRoomIds())){
        	bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getBedIds())){
        	bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
        }
        List<Beds> bedList = baseMapper.queryCheckInBedsList(bedVO);   
        System.out.println("找到学生----------->" + stuList.size());
        System.out.println("找到床位----------->" + bedList.size());
        int successInt = 0;
        for(int i = 0;i<stuList.size();i++){
            Long stuId = stuList.get(i).getId();
            if(i >= bedList.size()){
            	break;
            }
            Long bedId = bedList.get(i).getId();
            R r = checkIn(stuId,bedId,"0",SecureUtil.getUser(),null,null,null,null);
            if(r.isSuccess()){
                successInt++;
            }
        }
      
        String msg = "成功入住：" + successInt + "名学生";
        return R.success(msg);
    }
}
