/*
 * Receives approval-process callbacks as raw JSON strings and turns them into StudentOutSchool
 * records keyed by the process instance id, alongside two read endpoints. Both save endpoints
 * follow the same path. First they look up a record by flowId; if one exists, only its approval
 * status changes and, on approval "1", the student's bed is released through
 * studentbedService.checkOut. Otherwise the student is resolved by number through studentClient,
 * and a new record is filled from the JSON and saved. The injected client and services are the
 * only shared state; flowBatchAll and getTextByCode only delegate.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IOutSchoolBatchService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 退宿流程接口
 */
@RestController
@RequestMapping("/v1/event/outschool")
@Api(value = "退宿流程接口", tags = "")
@AllArgsConstructor
public class ApiFlowOutSchoolController {
    private static final Logger log = LoggerFactory.getLogger(ApiFlowOutSchoolController.class);

    private IStudentClient studentClient;
    private IStudentOutSchoolService studentOutSchoolService;
    private IStudentbedService studentbedService;
    private IOutSchoolBatchService outSchoolBatchService;

    /**
     * The request body is the JSON payload, while approvalStatus is bound from a request parameter
     * rather than read from the body. A repeated call for the same processInstanceId only updates
     * the status; the first call creates the record.
     */
    @ApiLog("外宿保存")
    @PostMapping("/save")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "外宿保存", notes = "")
    public R save(@RequestBody String params,String approvalStatus) {
        JSONObject json = JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        // Both the process id and the status must be non-blank; studentNo is not checked here.
        if (StrUtil.hasBlank(flowId, approvalStatus)) {
            return R.fail("流程id,审批状态不能为空");
        }
        String studentNo = json.getString("studentNo");
        // Finding a record by flowId decides between the update branch and the create branch
        // below.
        StudentOutSchool outSchool = studentOutSchoolService.getOne(Wrappers.<StudentOutSchool>lambdaQuery().eq(StudentOutSchool::getFlowId, flowId));
        if(outSchool != null){
            outSchool.setApprovalStatus(approvalStatus);
            // Checkout on approval depends on the system parameter STU_OUT_SCHOOL_IS_CHECKOUT
            // being exactly "1"; any other value, including null, leaves the bed assignment
            // untouched and only the status is saved.
            String isCheckOut = SysCache.getParamByKey("STU_OUT_SCHOOL_IS_CHECKOUT");
            if ("1".equals(isCheckOut) && "1".equals(approvalStatus)) {
                // 退住
                Studentbed studentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
                        .eq(Studentbed::getStudentId, outSchool.getStudentId()));
                // Checkout runs only when the student currently has a bed row, and it passes "2",
                // "走读" and the logged-in user from SecureUtil.
                if (studentbed != null) {
                    // 执行退宿操作
                    studentbedService.checkOut(String.valueOf(outSchool.getStudentId()), "2", "走读", SecureUtil.getUser(), null);
                }
            }
            // R.status turns the boolean from updateById into a success or failure response.
            return R.status(studentOutSchoolService.updateById(outSchool));
        }
        // The student lookup happens only when no record exists yet for this flowId.
        R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
        if (stuR.isSuccess()) {
            // schoolYear comes from the current term held in BaseCache, not from the payload.
            SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
            outSchool  = new StudentOutSchool();
            outSchool.setFlowId(flowId);
            outSchool.setFfid(json.getString("ffid"));
            outSchool.setSchoolYear(schoolCalendar.getSchoolYear());
            outSchool.setStudentId(stuR.getData().getId());
            // The current bed, if any, is stored as oldBedId, so the record keeps the bed the
            // student held when applying.
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuR.getData().getId()));
            if (stuBed != null) {
                outSchool.setOldBedId(stuBed.getBedId());
            }
            outSchool.setEmergencyContact(json.getString("emergencyContact"));
            outSchool.setEmergencyPhone(json.getString("emergencyPhone"));
            outSchool.setContactRelationship(json.getString("contactRelationship"));
            outSchool.setOutSchoolAddress(json.getString("outSchoolAddress"));
            outSchool.setOutSchoolPhone(json.getString("outSchoolPhone"));
            outSchool.setOutSchoolReason(json.getString("outSchoolReason"));
            outSchool.setOutSchoolRemark(json.getString("outSchoolRemark"));
            // When present, sfblcw must be an integer string. For example, "1" sets status 1,
            // while a non-numeric value makes Integer.parseInt throw NumberFormatException and
            // ends the request.
            String sfblcw = json.getString("sfblcw");
            if (StringUtil.isNotBlank(sfblcw)) {
                outSchool.setStatus(Integer.parseInt(sfblcw));
            }
            JSONArray checkOutFileArray = json.getJSONArray("outSchoolAttachment");
            // Attachment URLs are joined with a trailing comma, so entries with urls a and b give
            // "a,b,". A missing array yields an empty string, which is still stored.
            StringBuilder file = new StringBuilder();
            if (checkOutFileArray != null) {
                for (int i = 0; i < checkOutFileArray.size(); i++) {
                    String url = checkOutFileArray.getJSONObject(i).getString("url");
                    file.append(url).append(",");
                }
            }
            outSchool.setOutSchoolAttachment(file.toString());
            outSchool.setApprovalStatus(approvalStatus);
            // The creator is recorded as the student's id, not the SecureUtil user.
            outSchool.setCreateUser(stuR.getData().getId());
            outSchool.setCreateTime(DateUtil.now());
            // 默认批次ID
            OutSchoolBatch batch = outSchoolBatchService.getOne(Wrappers.<OutSchoolBatch>lambdaQuery().eq(OutSchoolBatch::getIsDefult, "1"));
            if (batch != null) {
                outSchool.setBatchId(String.valueOf(batch.getId()));
            }
            return  R.status(studentOutSchoolService.save(outSchool));
        }
        return R.fail("获取学生出错");
    }


    /**
     * This is the richer form variant. Compared with save, it also requires studentNo, ffid and
     * fid, and it refuses a second application while one with status "2" exists. It stores a date
     * range and many attachment groups, and it sets neither schoolYear nor batchId.
     */
    @ApiLog("外宿流程保存")
    @PostMapping("/outschoolSave")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "外宿保存", notes = "")
    public R outschoolSave(@RequestBody String params,String approvalStatus) {
        System.out.println("String---------------"+params);
        JSONObject json = JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        String studentNo = json.getString("studentNo");
        String taskid = json.getString("taskId");
        String ffid = json.getString("ffid");
        String fid = json.getString("fid");
        // taskId is read but not required; all five listed values must be non-blank before
        // anything is looked up.
        if (StrUtil.hasBlank(studentNo,flowId,ffid,fid,approvalStatus)) {
            return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
        }
        StudentOutSchool outSchool = studentOutSchoolService.getOne(Wrappers.<StudentOutSchool>lambdaQuery().eq(StudentOutSchool::getFlowId, flowId));
        if(outSchool != null){
            outSchool.setApprovalStatus(approvalStatus);
            String isCheckOut = SysCache.getParamByKey("STU_OUT_SCHOOL_IS_CHECKOUT");
            // Unlike save, an approved record ("1") is also checked out when its own status is 0,
            // whatever the system parameter says.
            if ((outSchool.getStatus() == 0 || "1".equals(isCheckOut)) && "1".equals(approvalStatus)) {
                // 退住
                Studentbed studentbed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
                        .eq(Studentbed::getStudentId, outSchool.getStudentId()));
                if (studentbed != null) {
                    // 执行退宿操作
                    studentbedService.checkOut(String.valueOf(outSchool.getStudentId()), "2", "走读", SecureUtil.getUser(), null);
                }
            }
            return R.status(studentOutSchoolService.updateById(outSchool));
        }
        // As in save, the student is resolved only when no record exists for this flowId.
        R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
        if (stuR.isSuccess()) {
                // Any existing record for this student with approvalStatus "2" blocks a new one;
                // records with other statuses do not.
                outSchool = studentOutSchoolService.getOne(Wrappers.<StudentOutSchool>lambdaQuery().eq(StudentOutSchool::getStudentId, stuR.getData().getId())
                                        .eq(StudentOutSchool::getApprovalStatus, "2")
                );
                if(outSchool != null){
                    return R.fail("请勿重复提交走读申请！");
                }
                outSchool  = new StudentOutSchool();
                outSchool.setFlowId(flowId);
                outSchool.setFid(fid);
                outSchool.setTaskId(taskid);
                outSchool.setFfid(ffid);
                outSchool.setStudentId(stuR.getData().getId());
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuR.getData().getId()));
                if (stuBed != null) {
                    outSchool.setOldBedId(stuBed.getBedId());
                }
                // The default period is derived from the two year fields: startYear "2023" and
                // endYear "2024" give 2023-09-01 through 2024-07-31.
                String startYear = json.getString("startYear");
                outSchool.setStartYear(json.getString("startYear"));
                String endYear = json.getString("endYear");
                outSchool.setEndYear(json.getString("endYear"));
                Date startTime = DateUtil.parse(startYear+"-09-01","yyyy-MM-dd");
                outSchool.setStartTime(startTime);
                Date endTime = DateUtil.parse(endYear+"-07-31","yyyy-MM-dd");
                outSchool.setEndTime(endTime);
                // New records start with isEnd "0".
                outSchool.setIsEnd("0");
                outSchool.setBrlxdh(json.getString("brlxdh"));  //本人联系电话
                outSchool.setJtzz(json.getString("jtzz"));  //家庭住址
                outSchool.setJhrxm(json.getString("jhrxm"));  //监护人姓名
                outSchool.setJhrlxdh(json.getString("jhrlxdh")); //监护人联系电话
                outSchool.setContactRelationship(json.getString("ybrgx")); //与本人关系

                outSchool.setEmergencyContact(json.getString("jjlxrxm")); //紧急联系人姓名
                outSchool.setEmergencyPhone(json.getString("jjlxrdh")); //紧急联系人电话
                outSchool.setOutSchoolRelationship(json.getString("jjlxrgx")); //紧急联系人关系

                // When rqfw is present, its first two elements replace the period computed from
                // the years, with index 0 as the start and index 1 as the end.
                JSONArray  rqfw= json.getJSONArray("rqfw");
                if(rqfw!=null){
                    outSchool.setStartTime(rqfw.getDate(0));
                    outSchool.setEndTime(rqfw.getDate(1));
                }
                outSchool.setSqdx(json.getString("sqdx")); //申请对象
                outSchool.setOutSchoolAddress(json.getString("outSchoolAddress"));
                outSchool.setZdlxr(json.getString("zdlxr"));//宅电联系人
                outSchool.setZdlxfs(json.getString("zdlxfs")); //宅电联系方式
                outSchool.setOutSchoolRemark(json.getString("remark")); //备注

                // Each attachment group below uses the same trailing-comma join as in save, but a
                // group whose array is absent leaves its field unset.
                JSONArray brsfzFileArray = json.getJSONArray("brsfz");
                StringBuilder brsfz = new StringBuilder();
                if (brsfzFileArray != null) {
                    for (int i = 0; i < brsfzFileArray.size(); i++) {
                        String url = brsfzFileArray.getJSONObject(i).getString("url");
                        brsfz.append(url).append(",");
                    }
                    outSchool.setBrsfz( brsfz.toString());
                }

                JSONArray hkbFileArray = json.getJSONArray("hkb");
                StringBuilder hkb = new StringBuilder();
                if (hkbFileArray != null) {
                    for (int i = 0; i < hkbFileArray.size(); i++) {
                        String url = hkbFileArray.getJSONObject(i).getString("url");
                        hkb.append(url).append(",");
                    }
                    outSchool.setHkb(hkb.toString());
                }

                JSONArray checkOutFileArray = json.getJSONArray("zqtys");
                StringBuilder file = new StringBuilder();
                if (checkOutFileArray != null) {
                    for (int i = 0; i < checkOutFileArray.size(); i++) {
                        String url = checkOutFileArray.getJSONObject(i).getString("url");
                        file.append(url).append(",");
                    }
                    outSchool.setOutSchoolAttachment(file.toString());
                }

                JSONArray fdfczFileArray = json.getJSONArray("fdfcz");
                StringBuilder fdfcz = new StringBuilder();
                if (fdfczFileArray != null) {
                    for (int i = 0; i < fdfczFileArray.size(); i++) {
                        String url = fdfczFileArray.getJSONObject(i).getString("url");
                        fdfcz.append(url).append(",");
                    }
                    outSchool.setFdfcz( fdfcz.toString());
                }

                JSONArray fdsfzFileArray = json.getJSONArray("fdsfz");
                StringBuilder fdsfz = new StringBuilder();
                if (fdsfzFileArray != null) {
                    for (int i = 0; i < fdsfzFileArray.size(); i++) {
                        String url = fdsfzFileArray.getJSONObject(i).getString("url");
                        fdsfz.append(url).append(",");
                    }
                    outSchool.setFdsfz( fdsfz.toString());
                }

                JSONArray qqfczFileArray = json.getJSONArray("qqfcz");
                StringBuilder qqfcz = new StringBuilder();
                if (qqfczFileArray != null) {
                    for (int i = 0; i < qqfczFileArray.size(); i++) {
                        String url = qqfczFileArray.getJSONObject(i).getString("url");
                        qqfcz.append(url).append(",");
                    }
                    outSchool.setQqfcz( qqfcz.toString());
                }

                JSONArray qqsfzFileArray = json.getJSONArray("qqsfz");
                StringBuilder qqsfz = new StringBuilder();
                if (qqsfzFileArray != null) {
                    for (int i = 0; i < qqsfzFileArray.size(); i++) {
                        String url = qqsfzFileArray.getJSONObject(i).getString("url");
                        qqsfz.append(url).append(",");
                    }
                    outSchool.setQqsfz( qqsfz.toString());
                }

                JSONArray tzsfzFileArray = json.getJSONArray("tzsfz");
                StringBuilder tzsfz = new StringBuilder();
                if (tzsfzFileArray != null) {
                    for (int i = 0; i < tzsfzFileArray.size(); i++) {
                        String url = tzsfzFileArray.getJSONObject(i).getString("url");
                        tzsfz.append(url).append(",");
                    }
                    outSchool.setTzsfz( tzsfz.toString());
                }

                JSONArray zlhtFileArray = json.getJSONArray("zlht");
                StringBuilder zlht = new StringBuilder();
                if (zlhtFileArray != null) {
                    for (int i = 0; i < zlhtFileArray.size(); i++) {
                        String url = zlhtFileArray.getJSONObject(i).getString("url");
                        zlht.append(url).append(",");
                    }
                }
                // zlht differs from the other groups: it is always set, to an empty string when
                // its array is absent.
                outSchool.setZlht(zlht.toString());

                outSchool.setApprovalStatus(approvalStatus);
                outSchool.setCreateUser(stuR.getData().getId());
                outSchool.setCreateTime(DateUtil.now());

                // The save result goes through R.status, as in the update branch.
                return  R.status(studentOutSchoolService.save(outSchool));
        }
        return R.fail("获取学生出错");
    }

    /**
     * Resolves the student by number and returns whatever studentOutSchoolService.batchAll yields
     * for that student's id, which is passed as a string.
     */
    @ApiLog("查询所以可申请批次")
    @GetMapping("/flowBatchAll")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "走读生信息详情", notes = "传入studentNo")
    public R<List<OutSchoolBatchVO>> flowBatchAll(String studentNo) {
        R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
        // Unlike the save endpoints, a successful response that carries no data is also rejected
        // here.
        if(!stuR.isSuccess() || stuR.getData() == null){
            return R.fail("获取学生出错");
        }
        Long id = stuR.getData().getId();
        List<OutSchoolBatchVO> vos = studentOutSchoolService.batchAll(String.valueOf(id));
        return R.data(vos);
    }


    /**
     * Takes no request parameters; the returned text is whatever
     * studentOutSchoolService.getTextByCode supplies.
     */
    @ApiLog("获取指定场景编码富文本内容")
    @GetMapping("/selectTextByCode")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取指定场景编码富文本内容", notes = "场景编码")
    public R<String> getTextByCode() {
        String textByCode = studentOutSchoolService.getTextByCode();
        return R.data(textByCode);
    }


}
