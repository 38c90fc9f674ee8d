/*
 * Receives approval-flow callbacks for off-campus residence applications and stores them as
 * StudentOutSchool records keyed by the process instance id. Both save endpoints parse a raw JSON
 * body and require a non-blank process id and approval status. A repeated call with the same
 * process id only updates the status instead of adding a record. For a new process they resolve
 * the student by number through the remote student client, record the student's current bed if
 * any, copy the form fields, flatten the attachment URLs and insert. Two read endpoints return the
 * batches open to a student and a text from the service.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/event/outschool")
@Api(value = "退宿流程接口", tags = "")
@AllArgsConstructor
public class ApiFlowOutSchoolController {

    private static final Logger log = LoggerFactory.getLogger(ApiFlowOutSchoolController.class);

    /**
     * The three services are injected through the Lombok-generated all-args constructor, so any
     * new instance field also becomes a constructor parameter.
     */
    private IStudentClient studentClient;
    private IStudentOutSchoolService studentOutSchoolService;
    private IStudentbedService studentbedService;

    /**
     * 外宿保存
     *
     * @param params
     * @return
     */
    @ApiLog("外宿保存")
    @PostMapping("/save")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "外宿保存", notes = "")
    public R save(@RequestBody String params,String approvalStatus) {

        // The body arrives as a raw string and is parsed here. approvalStatus has no annotation,
        // so Spring binds it from a request parameter, not from the JSON.
        JSONObject json =  JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        // hasBlank is true if either value is null, empty or whitespace, so both the process id
        // and the status must be present before any lookup.
        if(StrUtil.hasBlank(flowId,approvalStatus)){
            return R.fail("流程id,审批状态不能为空");
        }
        String studentNo = json.getString("studentNo");
        // The process instance id identifies the record. A repeated callback for the same process
        // only overwrites the approval status and returns, skipping the student lookup and the
        // duplicate check.
        StudentOutSchool outSchool = studentOutSchoolService.getOne(Wrappers.<StudentOutSchool>lambdaQuery()
                .eq(StudentOutSchool::getFlowId, flowId));
        if(outSchool != null){
            outSchool.setApprovalStatus(approvalStatus);
            return R.status(studentOutSchoolService.updateById(outSchool));
        }
        //获取当前流程的学生
        R<StudentDTO> stuR =  studentClient.getStudentByNo(studentNo);
        // Only a successful remote result goes on; a failed call falls through to the error at the
        // end.
        if(stuR.isSuccess()){
            SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
            // Only approval statuses "1" and "2" block a new application; a record in any other
            // status for the same school year does not.
            List<String>  arr = new ArrayList<>();
            arr.add("1");
            arr.add("2");
            // Rejects a second application in the current school year, taken from the cached
            // calendar, while an earlier one with a blocking status exists.
            StudentOutSchool os = studentOutSchoolService.getOne(Wrappers.<StudentOutSchool>lambdaQuery()
                    .eq(StudentOutSchool::getStudentId, stuR.getData().getId())
                    .eq(StudentOutSchool::getSchoolYear, schoolCalendar.getSchoolYear())
                    .in(StudentOutSchool::getApprovalStatus, arr));
            if(os != null){
                return R.fail("当前学年已有申请中或审核通过记录！");
            }

            outSchool = new StudentOutSchool();
            outSchool.setFlowId(flowId);
            outSchool.setFfid(json.getString("ffid"));
            outSchool.setSchoolYear(schoolCalendar.getSchoolYear());
            outSchool.setStudentId(stuR.getData().getId());

            // The student's current bed is kept as the old bed on the record. With no bed row the
            // field stays unset.
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
                    .eq(Studentbed::getStudentId, stuR.getData().getId()));
            if(stuBed != null){
                outSchool.setOldBedId(stuBed.getBedId());
            }

            outSchool.setEmergencyContact(json.getString("emergencyContact"));
            outSchool.setEmergencyPhone(json.getString("emergencyPhone"));
            outSchool.setContactRelationship(json.getString("contactRelationship"));

            outSchool.setOutSchoolAddress(json.getString("outSchoolAddress"));
            outSchool.setOutSchoolPhone(json.getString("outSchoolPhone"));
            outSchool.setOutSchoolReason(json.getString("outSchoolReason"));
            outSchool.setOutSchoolRemark(json.getString("outSchoolRemark"));

            // Each attachment element adds its url followed by a comma, so entries with urls a and
            // b give "a,b,". A missing array gives an empty string.
            JSONArray checkOutFileArray = json.getJSONArray("outSchoolAttachment");
            StringBuilder file = new StringBuilder();
            if (checkOutFileArray != null) {
                for (int i = 0; i < checkOutFileArray.size(); i ++) {
                    String url = checkOutFileArray.getJSONObject(i).getString("url");
                    file.append(url).append(",");
                }
            }
            outSchool.setOutSchoolAttachment(file.toString());

            outSchool.setApprovalStatus(approvalStatus);
            // The creator is the student resolved from the body, not a session user.
            outSchool.setCreateUser(stuR.getData().getId());
            outSchool.setCreateTime(DateUtil.now());
            return R.status(studentOutSchoolService.save(outSchool));
        }
        return R.fail("获取学生出错");
    }

    /**
     * 外宿保存
     *
     * @param params
     * @return
     */
    @ApiLog("外宿流程保存")
    @PostMapping("/outschoolSave")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "外宿保存", notes = "")
    public R outschoolSave(@RequestBody String params, String approvalStatus) {

        // Follows the same update-or-insert flow as save, but has no current-school-year duplicate
        // check and does not set the school year. It also stores a batch id, a date range, and the
        // off-campus relationship and reason fields.
        JSONObject json =  JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        if(StrUtil.hasBlank(flowId,approvalStatus)){
            return R.fail("流程id,审批状态不能为空");
        }
        String studentNo = json.getString("studentNo");

        StudentOutSchool outSchool = studentOutSchoolService.getOne(Wrappers.<StudentOutSchool>lambdaQuery()
                .eq(StudentOutSchool::getFlowId, flowId));
        if(outSchool != null){
            outSchool.setApprovalStatus(approvalStatus);
            return R.status(studentOutSchoolService.updateById(outSchool));
        }

        //获取当前流程的学生
        R<StudentDTO> stuR =  studentClient.getStudentByNo(studentNo);
        if(stuR.isSuccess()){
            outSchool = new StudentOutSchool();
            outSchool.setFlowId(flowId);
            outSchool.setFfid(json.getString("ffid"));
            outSchool.setStudentId(stuR.getData().getId());

            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
                    .eq(Studentbed::getStudentId, stuR.getData().getId()));
            if(stuBed != null){
                outSchool.setOldBedId(stuBed.getBedId());
            }

            outSchool.setBatchId(json.getString("batchId"));
            // rqfw is read as a two-element range: element 0 becomes the start time and element 1
            // the end time.
            JSONArray rqfw = json.getJSONArray("rqfw");
            outSchool.setStartTime(rqfw.getDate(0));
            outSchool.setEndTime(rqfw.getDate(1));

            outSchool.setEmergencyContact(json.getString("emergencyContact"));
            outSchool.setEmergencyPhone(json.getString("emergencyPhone"));
            outSchool.setOutSchoolRelationship(json.getString("outSchoolRelationship"));
            outSchool.setContactRelationship(json.getString("contactRelationship"));

            outSchool.setOutSchoolAddress(json.getString("outSchoolAddress"));
            outSchool.setReason(json.getString("reason"));

            outSchool.setOutSchoolReason(json.getString("outSchoolReason"));
            outSchool.setOutSchoolRemark(json.getString("outSchoolRemark"));

            // Attachments are flattened the same way as in save, each url followed by a comma.
            JSONArray checkOutFileArray = json.getJSONArray("outSchoolAttachment");
            StringBuilder file = new StringBuilder();
            if (checkOutFileArray != null) {
                for (int i = 0; i < checkOutFileArray.size(); i ++) {
                    String url = checkOutFileArray.getJSONObject(i).getString("url");
                    file.append(url).append(",");
                }
            }
            outSchool.setOutSchoolAttachment(file.toString());

            outSchool.setApprovalStatus(approvalStatus);
            outSchool.setCreateUser(stuR.getData().getId());
            outSchool.setCreateTime(DateUtil.now());
            return R.status(studentOutSchoolService.save(outSchool));
        }
        return R.fail("获取学生出错");
    }


    @ApiLog("查询所以可申请批次")
    @GetMapping("/flowBatchAll")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "走读生信息详情", notes = "传入studentNo")
    public R<List<OutSchoolBatchVO>> flowBatchAll(String studentNo) {
        //获取当前流程的学生
        R<StudentDTO> stuR =  studentClient.getStudentByNo(studentNo);
        // A failed call or a result without data ends here. Otherwise the student's database id,
        // not the student number, is passed to the service as a string.
        if(!stuR.isSuccess() || stuR.getData() == null){
            return R.fail("获取学生出错");
        }
        Long id = stuR.getData().getId();
        List<OutSchoolBatchVO> vos = studentOutSchoolService.batchAll(String.valueOf(id));
        return R.data(vos);
    }


    @ApiLog("获取指定场景编码富文本内容")
    @GetMapping("/selectTextByCode")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取指定场景编码富文本内容", notes = "场景编码")
    public R<String> getTextByCode() {
        // No scene code is passed in, so the returned text depends only on this service call.
        String textByCode = studentOutSchoolService.getTextByCode();
        return R.data(textByCode);
    }
}
