/*
 * Records dormitory check-in requests that arrive as callbacks from an approval workflow, keyed by
 * the workflow's processInstanceId stored as the flow id. Both save endpoints parse the raw JSON
 * body and look up an existing check-in row by flow id. A repeated callback updates that row, and
 * a first callback creates it from the student number. When the approval status is "1", the
 * student's current bed assignment is checked out before the requested bed is checked in. save
 * takes the bed id from the body, while roomSave picks a free bed in the given room; two read
 * endpoints serve records and building administrator numbers.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedCheckinVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.service.IStudentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/checkIn")
@Api(value = "入住申请保存", tags = "")
public class ApiFlowCheckInController {
    private static final Logger log= LoggerFactory.getLogger(ApiFlowCheckInController.class);
    private IStudentClient studentClient;
    private IStudentbedCheckinService studentbedCheckinService;
    private IStudentbedService studentbedService;
    private IUserBuildingService userBuildingService;
    private IStudentService studentService;

    @PostMapping("/save")
    @ApiOperation(value = "入住申请保存", notes = "")
    public R save(@RequestBody String params, String approvalStatus) {
        JSONObject json=JSONObject.parseObject(params);
        String flowId=json.getString("processInstanceId");
        // hasBlank treats null, empty and whitespace-only values alike, so both the flow id and
        // the status must be present before any database work.
        if(StrUtil.hasBlank(flowId,approvalStatus)){
            return R.fail("流程id,审批状态不能为空");
        }
        String studentNo=json.getString("studentNo");
        // MyBatis-Plus getOne throws when several rows match, so each flow id is expected to map
        // to at most one check-in row.
        StudentbedCheckin checkin=studentbedCheckinService.getOne(new LambdaQueryWrapper<StudentbedCheckin>()
                .eq(StudentbedCheckin::getFlowId,flowId));

        // A row already exists, so this is a later callback for the same flow; only the status
        // changes, and the bed and type saved on the first call are kept.
        if(checkin!=null){
            //表示已保存过
            if("1".equals(approvalStatus)){
               // The student's existing assignment is checked out first so the student does not
               // end up holding two beds after the check-in below.
               Studentbed stuBed=studentbedService.getOne(new LambdaQueryWrapper<Studentbed>()
                        .eq(Studentbed::getStudentId,checkin.getStudentId()));
               if(stuBed!=null) {
                   studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
               }
                // The target bed comes from the stored row, not from this request's body.
                studentbedService.flowCheckIn(null,checkin.getBedId(),checkin.getStudentId());

            }
            checkin.setApprovalStatus(approvalStatus);
            return R.status(studentbedCheckinService.updateById(checkin));
        }
        // A missing studentNo or an unknown student reaches the final "获取学生出错" failure, and
        // nothing is saved.
        DormStudent stu=studentService.queryStudent(studentNo);
        if(stu!=null){
            checkin=new StudentbedCheckin();
            checkin.setFlowId(flowId);
            checkin.setStudentId(stu.getId());
            checkin.setCheckinType(json.getString("checkInType"));
            if(StringUtil.isNotBlank(json.getString("bedId"))){
                // bedId may arrive as array text; quotes and brackets are stripped and the last
                // element is used, e.g. ["12","34","567"] becomes 12,34,567 and the bed is 567. A
                // non-numeric value makes Long.valueOf throw NumberFormatException.
                String bedStr=json.getString("bedId").replaceAll("\"","")
                        .replaceAll("\\[","")
                        .replaceAll("\\]","");
                if(StringUtil.isNotBlank(bedStr)){
                    String[] bedArr=bedStr.split(",");
                    String bedId=bedArr[bedArr.length-1];
                    checkin.setBedId(Long.valueOf(bedId));
                }
            }
            checkin.setApprovalStatus(approvalStatus);
            // The creating user is recorded as the student's own id.
            checkin.setCreateUser(stu.getId());
            checkin.setCreateTime(DateUtil.now());
            // The row is saved first, so a failure in the bed move still leaves a stored record
            // for later callbacks to find by flow id.
            if(studentbedCheckinService.save(checkin)){
                if("1".equals(approvalStatus)){
                    Studentbed stuBed=studentbedService.getOne(new LambdaQueryWrapper<Studentbed>()
                            .eq(Studentbed::getStudentId,checkin.getStudentId()));
                    if(stuBed!=null) {
                        studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
                    }
                    studentbedService.flowCheckIn(null,checkin.getBedId(),checkin.getStudentId());
                    checkin.setApprovalStatus(approvalStatus);
                    // The status was already set before the save, so this update mainly reports
                    // whether the row can still be written after the bed move.
                    return R.status(studentbedCheckinService.updateById(checkin));
                }
                // A new row that is not approved is saved without any change to bed assignments.
                return R.status(true);
            }
            return R.fail("保存出错");
        }
        return R.fail("获取学生出错");
    }

    /**
     * 按学号获取申请记录
     */
    @GetMapping("/checkinList")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取审核中的申请记录", notes = "传入学号")
    public R checkinList(String studentNo) {
        if (StrUtil.isBlank(studentNo)) {
            return R.fail("参数不能为空");
        }
        // Results are selected by student number, and the list may be empty.
        List<StudentbedCheckinVO> list = studentbedCheckinService.selectCheckinFinishedList(studentNo);
        return R.data(list);
    }

    @GetMapping("/getBuildingTeacherNo")
    @ApiOperation(value = "获取管理员学工号", notes = "")
    public R<String> getBuildingTeacherNo(String buildingId){
        if(StrUtil.isBlank(buildingId)){
            return R.fail("参数不能为空");
        }
        // Only the first administrator's teacher number is returned; an empty list gives a failure
        // response.
        List<Teacher> list=userBuildingService.queryBuildingAdmin(buildingId);
        if(list.size()>0){
            return R.data(list.get(0).getTeacherNo());
        }
        return R.fail("未获取到园区管理员信息");
    }

    @PostMapping("/roomSave")
    @ApiOperation(value = "入住申请保存", notes = "")
    public R roomSave(@RequestBody String params, String approvalStatus) {
        JSONObject json=JSONObject.parseObject(params);
        String flowId=json.getString("processInstanceId");
        if(StrUtil.hasBlank(flowId,approvalStatus)){
            return R.fail("流程id,审批状态不能为空");
        }
        String studentNo=json.getString("studentNo");
        StudentbedCheckin checkin=studentbedCheckinService.getOne(new LambdaQueryWrapper<StudentbedCheckin>()
                .eq(StudentbedCheckin::getFlowId,flowId));

        if(checkin!=null){
            //表示已保存过
            if("1".equals(approvalStatus)){
                Studentbed stuBed=studentbedService.getOne(new LambdaQueryWrapper<Studentbed>()
                        .eq(Studentbed::getStudentId,checkin.getStudentId()));
                if(stuBed!=null) {
                    studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
                }
                studentbedService.flowCheckIn(null,checkin.getBedId(),checkin.getStudentId());

            }
            // On a repeated callback, the reason and teacher name are overwritten only when they
            // are non-blank, so a callback without them keeps the earlier values.
            String checkinReason=json.getString("checkinReason");
            if(StringUtil.isNotBlank(checkinReason)){
                checkin.setCheckinReason(json.getString("checkinReason"));
            }
            String teacherName = json.getString("teacherName");
            System.out.println("teacherName------------------>"+teacherName);
            if(StringUtil.isNotBlank(teacherName)){
                checkin.setTeacherName(teacherName);
            }
            checkin.setApprovalStatus(approvalStatus);
            return R.status(studentbedCheckinService.updateById(checkin));
        }
        DormStudent stu=studentService.queryStudent(studentNo);
        if(stu!=null){
            checkin=new StudentbedCheckin();
            checkin.setFlowId(flowId);
            checkin.setStudentId(stu.getId());
            checkin.setCheckinType(json.getString("checkInType"));
            checkin.setCheckinReason(json.getString("checkinReason"));
            // The roomId text is cleaned the same way as bedId in save, and the last listed room
            // is used.
            if(StringUtil.isNotBlank(json.getString("roomId"))){
                String bedStr=json.getString("roomId").replaceAll("\"","")
                        .replaceAll("\\[","")
                        .replaceAll("\\]","");
                if(StringUtil.isNotBlank(bedStr)){
                    String[] bedArr = bedStr.split(",");
                    String roomId = bedArr[bedArr.length - 1];
                    if(roomId!=null){
                        //查询可入住床位
                        Long bedId = studentService.queryFreeBed(roomId);
                        if(bedId==null){
                            return R.fail("未找到可入住床位");
                        }
                        checkin.setBedId(bedId);
                    }
                }
            }
            checkin.setApprovalStatus(approvalStatus);
            checkin.setCreateUser(stu.getId());
            checkin.setCreateTime(DateUtil.now());
            String teacherName = json.getString("teacherName");
            System.out.println("teacherName------------------>"+teacherName);
            if(StringUtil.isNotBlank(teacherName)){
                checkin.setTeacherName(teacherName);
            }
            // As in save, the row is stored before the bed move, and an approved request then
            // checks out the old bed and checks in the chosen one.
            if(studentbedCheckinService.save(checkin)){
                if("1".equals(approvalStatus)){
                    //关闭其它床位信息
                    Studentbed stuBed=studentbedService.getOne(new LambdaQueryWrapper<Studentbed>()
                            .eq(Studentbed::getStudentId,checkin.getStudentId()));
                    if(stuBed!=null) {
                        studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
                    }
                    studentbedService.flowCheckIn(null,checkin.getBedId(),checkin.getStudentId());
                    checkin.setApprovalStatus(approvalStatus);
                    return R.status(studentbedCheckinService.updateById(checkin));
                }
                return R.status(true);
            }
            return R.fail("保存出错");
        }
        return R.fail("获取学生出错");
    }
}
