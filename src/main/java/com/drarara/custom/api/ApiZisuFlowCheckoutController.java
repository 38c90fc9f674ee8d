/*
 * Handles workflow callbacks for two kinds of dormitory request through one endpoint: a reason of
 * "3" is treated as a bed adjustment, any other reason as a checkout. For each kind the record is
 * first looked up by processInstanceId. An existing record is updated with the new approval
 * status, and status "1" carries out the bed change or release through the student-bed service. A
 * missing record is created from the JSON body for the student returned by the basedata client.
 * The controller shares its request prefix with the other checkout controller but maps the /save
 * path.
 */
package com.drarara.custom.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定制化退宿保存
 *
 * 退宿申请保存
 * 调宿申请保存
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/custom/checkout")
@Api(value = "示例高校退宿流程定制", tags = "")
public class ApiZisuFlowCheckoutController {
    /**
     * Set once through the Lombok-generated constructor; studentClient is a remote client whose R
     * result is checked with isSuccess before its data is used.
     */
    private IStudentClient studentClient;
    private IStudentbedAdjustmentService studentbedAdjustmentService;
    private IStudentbedService studentbedService;
    private IStudentbedCheckoutService studentbedCheckoutService;


    @ApiLog("学生退调宿")
    @PostMapping("/save")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "学生调宿", notes = "")
    public R checkOut(@RequestBody String  params,
                      String approvalStatus){
        // Unlike the other checkout endpoint, reason is also mandatory, because it selects the
        // branch below; taskId is read but not required.
        JSONObject json = JSONObject.parseObject(params);
        String studentNo = json.getString("studentNo");
        String flowId = json.getString("processInstanceId");
        String taskid=json.getString("taskId");
        String ffid=json.getString("ffid");
        String fid=json.getString("fid");
        String reason=json.getString("reason");
        if(StrUtil.hasBlank(studentNo,flowId,ffid,fid,approvalStatus,reason)){
            return R.fail("studentNo,flowId,ffid,fid,approvalStatus,reason不能为空");
        }
        //根据studentNo查询获取学生
        R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);

        //判断是否是申请调宿
        if("3".equals(reason)){
            //根据flowId，查询调宿
            StudentbedAdjustment adjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getFlowId, flowId));
            // An existing adjustment means a later workflow step; only status "1" moves students,
            // and any other status just records the new status.
            if(adjust != null) {
                //如果流程结束
                if("1".equals(approvalStatus)){
                    //查询原床位
                    Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, adjust.getStudentId()));
                    //查询目的床位
                    Studentbed stuBed2 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, adjust.getNewBedId()));
                    //如果原床位有人并且目的床位无人
                    if(stuBed != null && stuBed2 == null){
                        //安排新床
                        studentbedService.apiFlowAdjust(adjust.getStudentId(),adjust.getNewBedId(),null,null);
                        //如果原床位有人，并且目的床位也有人
                    }else if( stuBed != null && stuBed2 != null){
                        //换床
                        studentbedService.apiFlowSwapBed(stuBed.getStudentId(),stuBed2.getStudentId(),adjust);
                    }else{
                        // Reached when the student has no current assignment; the stored status is
                        // then left unchanged.
                        return R.fail("获取住宿信息出错");
                    }
                }
                //修改申请状态
                adjust.setApprovalStatus(approvalStatus);
                return R.status(studentbedAdjustmentService.updateById(adjust));

            }
            // The student lookup result is only consulted when a new record must be created; an
            // unsuccessful lookup ends in the failure response below.
            if(stuR.isSuccess()){
                //保存申请
                adjust = new StudentbedAdjustment();
                StudentDTO dto = stuR.getData();
                adjust.setFlowId(flowId);
                adjust.setFid(fid);
                adjust.setTaskId(taskid);
                adjust.setStudentId(dto.getId());
                adjust.setFfid(ffid);
                adjust.setStudentPhone(json.getString("studentPhone"));
                adjust.setAdjustmentType(json.getString("adjustmentType"));
                //当前住宿信息id
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, dto.getId()));
                if (stuBed != null){
                    // oldBedId records where the student lives at submission time; it stays null
                    // if the student has no assignment.
                    adjust.setOldBedId(stuBed.getBedId());
                }

                JSONArray checkOutFileArray = json.getJSONArray("adjustmentFile");
                StringBuilder file = new StringBuilder();
                if(checkOutFileArray!=null){
                    for (int i = 0; i < checkOutFileArray.size(); i++) {
                        String url = checkOutFileArray.getJSONObject(i).getString("url");
                        file.append(url).append(",");
                    }
                }
                // adjustmentFile is always set, to an empty string when no files were sent, with
                // each URL followed by a comma.
                adjust.setAdjustmentFile(file.toString());
                // bedId is optional; without it newBedId stays null and the duplicate check below
                // runs with a null bed id.
                if(StringUtil.isNotBlank(json.getString("bedId"))){
                    // 如果是选择宿舍，bedId将包含宿舍树层次数组，需要截取
                    String bedStr = json.getString("bedId")
                            .replaceAll("\"","")
                            .replaceAll("\\[","")
                            .replaceAll("\\]","");
                    // Example: a value of ["1","12","345"] becomes 1,12,345 once the quotes and
                    // brackets are stripped, so the last element 345 becomes newBedId; a plain
                    // value 345 passes through unchanged. A non-numeric last element makes
                    // Long.valueOf throw NumberFormatException.
                    if(StringUtil.isNotBlank(bedStr)){
                        // 根据","将字符串转换为数组
                        String[] bedArr = bedStr.split(",");
                        // 取数组最后一个元素就是床位id
                        String bedId = bedArr[bedArr.length-1];
                        adjust.setNewBedId(Long.valueOf(bedId));
                    }
                }
                //判断当前床位状态
                StudentbedAdjustment newAdjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getNewBedId, adjust.getNewBedId()).eq(StudentbedAdjustment::getApprovalStatus, "2"));
                // Any adjustment still in status "2" that targets the same bed blocks this one, so
                // a second pending request for that bed is refused.
                if(newAdjust != null && newAdjust.getNewBedId() !=null){
                    return R.fail("调宿床位已有人申请调宿！");
                }

                adjust.setAdjustmentReason(json.getString("adjustmentReason"));
                adjust.setApprovalStatus(approvalStatus);
                // The creator is the student's id from the client lookup, and the new record is
                // saved with whatever status was passed in.
                adjust.setCreateUser(stuR.getData().getId());
                adjust.setCreateTime(DateUtil.now());
                return R.status(studentbedAdjustmentService.save(adjust));
            }
            return R.fail("获取学生出错");
        }else{
            //根据flowId，查询退宿
            StudentbedCheckout stuOut = studentbedCheckoutService.getOne(Wrappers.<StudentbedCheckout>lambdaQuery().eq(StudentbedCheckout::getFlowId, flowId));
            if(stuOut != null){
                // The status is set before the release, so flowCheckOut receives the record with
                // its new status.
                stuOut.setApprovalStatus(approvalStatus);
                //如果流程结束
                if("1".equals(approvalStatus)){
                    //查询床位
                    Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
                    if (stuBed != null){
                        // studentbedId is the assignment row id passed to flowCheckOut; with no
                        // assignment the status is still saved but nothing is released.
                        stuOut.setStudentbedId(stuBed.getId());
                        //解绑床位
                        studentbedService.flowCheckOut(stuOut);
                    }
                }
                return R.status(studentbedCheckoutService.updateById(stuOut));
            }
            if(stuR.isSuccess()){
                //保存退宿流程
                stuOut = new StudentbedCheckout();
                stuOut.setFlowId(flowId);
                stuOut.setFid(fid);
                stuOut.setTaskId(taskid);
                stuOut.setFfid(ffid);
                stuOut.setStudentId(stuR.getData().getId());
                stuOut.setStudentPhone(json.getString("studentPhone"));
                stuOut.setCheckoutReason(json.getString("checkOutReason"));
                JSONArray checkOutFileArray = json.getJSONArray("checkOutFile");
                StringBuilder file = new StringBuilder();
                if(checkOutFileArray!=null){
                    for (int i = 0; i < checkOutFileArray.size(); i++) {
                        String url = checkOutFileArray.getJSONObject(i).getString("url");
                        file.append(url).append(",");
                    }
                    stuOut.setCheckoutFile(file.toString());
                }
                // Unlike the update path, the remark is copied even when blank or absent.
                stuOut.setCheckoutRemark(json.getString("checkOutRemark"));
                stuOut.setApprovalStatus(approvalStatus);
                stuOut.setCreateUser(stuR.getData().getId());
                stuOut.setCreateTime(DateUtil.now());
                //查询床位
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuR.getData().getId()));
                if (stuBed != null){
                    // Only the bed id is stored at creation; no bed is released here, even if the
                    // first call already carries status "1".
                    stuOut.setBedId(stuBed.getBedId());
                }
                studentbedCheckoutService.save(stuOut);
                return R.status(true);
            }
            return R.fail("获取学生出错");

        }
    }
}
