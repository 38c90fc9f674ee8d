/*
 * Receives callbacks from an external approval workflow for dormitory checkout and keeps one
 * WhzyStudentbedCheckout record per workflow instance in step with it. The save endpoint looks the
 * record up by processInstanceId. If it is found, the endpoint merges review fields and the new
 * approval status; otherwise it creates a record for the student found by studentNo. On either
 * path an approval status of "1" looks up the student's bed assignment and hands the record to
 * flowWhzyCheckOut before the record is written. A second endpoint lists checkout records for a
 * student number.
 */
package com.drarara.custom.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.custom.service.IWhzyStudentbedCheckoutService;
import com.drarara.custom.vo.WhzyStudentbedCheckoutVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.service.IStudentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定制化退宿保存
 */
@RestController
@RequestMapping("/v1/event/custom/checkout")
@Api(value = "样例院校定制退宿流程定制", tags = "样例院校定制退宿流程定制")
public class ApiWhzyFlowCheckoutController {
    /**
     * Field injection is used here, so Spring fills the three services after construction rather
     * than through a constructor.
     */
    @Autowired
    private IWhzyStudentbedCheckoutService studentbedCheckoutService;
    @Autowired
    private IStudentbedService studentbedService;
    @Autowired
    private IStudentService studentService;


    @ApiLog("退宿申请保存")
    @PostMapping("/whzySave")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "退宿申请保存", notes = "退宿申请保存")
    public R save(@RequestBody String  params,
                  String approvalStatus){
        // The body is parsed as raw JSON rather than bound to a DTO, while approvalStatus arrives
        // separately as a request parameter, not inside the body.
        JSONObject json = JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        String studentNo = json.getString("studentNo");
        String taskid=json.getString("taskId");
        String ffid=json.getString("ffid");
        String fid=json.getString("fid");

        // If any of the five values is null, empty or whitespace, the call is rejected; taskId is
        // read but not required, so a record may be stored with a null task id.
        if(StrUtil.hasBlank(studentNo,flowId,ffid,fid,approvalStatus)){
            return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
        }
        //更新
        WhzyStudentbedCheckout stuOut = studentbedCheckoutService.getOne(Wrappers.<WhzyStudentbedCheckout>lambdaQuery().eq(WhzyStudentbedCheckout::getFlowId, flowId));
        // An existing record for this flow means a later workflow step; each optional field below
        // is overwritten only when its JSON value is non-blank, so a step that omits a field keeps
        // the value stored by an earlier step.
        if(stuOut != null){
            String checkOutRemark = json.getString("checkOutRemark");
            if(StringUtil.isNotBlank(checkOutRemark)){
                stuOut.setCheckoutRemark(json.getString("checkOutRemark"));
            }
            String teacherName = json.getString("teacherName");
            if(StringUtil.isNotBlank(teacherName)){
                stuOut.setTeacherName(teacherName);
            }
            String cp= json.getString("cp");
            if(StringUtil.isNotBlank(cp)){
                stuOut.setCp(cp);
            }
            String cpshyy = json.getString("cpshyy");
            if(StringUtil.isNotBlank(cpshyy)){
                stuOut.setCpshyy(cpshyy);
            }
            String gz= json.getString("gz");
            if(StringUtil.isNotBlank(gz)){
                stuOut.setGz(gz);
            }
            String gzshyy = json.getString("gzshyy");
            if(StringUtil.isNotBlank(gzshyy)){
                stuOut.setGzshyy(gzshyy);
            }
            // The values under keys fz and fzshyy are stored into the fd and fdshyy fields.
            String fd= json.getString("fz");
            if(StringUtil.isNotBlank(fd)){
                stuOut.setFd(fd);
            }
            String fdshyy = json.getString("fzshyy");
            if(StringUtil.isNotBlank(fdshyy)){
                stuOut.setFdshyy(fdshyy);
            }
            String ctz= json.getString("ctz");
            if(StringUtil.isNotBlank(ctz)){
                stuOut.setCtz(ctz);
            }
            String ctzshyy = json.getString("ctzshyy");
            if(StringUtil.isNotBlank(ctzshyy)){
                stuOut.setCtzshyy(ctzshyy);
            }
            String ms= json.getString("ms");
            if(StringUtil.isNotBlank(ms)){
                stuOut.setMs(ms);
            }
            String msshyy = json.getString("msshyy");
            if(StringUtil.isNotBlank(msshyy)){
                stuOut.setMsshyy(msshyy);
            }
            String cl= json.getString("cl");
            if(StringUtil.isNotBlank(cl)){
                stuOut.setCl(cl);
            }
            String clshyy = json.getString("clshyy");
            if(StringUtil.isNotBlank(clshyy)){
                stuOut.setClshyy(clshyy);
            }
            String qm= json.getString("qm");
            if(StringUtil.isNotBlank(qm)){
                stuOut.setQm(qm);
            }
            String qmshyy = json.getString("qmshyy");
            if(StringUtil.isNotBlank(qmshyy)){
                stuOut.setQmshyy(qmshyy);
            }
            String sc= json.getString("sc");
            if(StringUtil.isNotBlank(sc)){
                stuOut.setSc(sc);
            }
            String scshyy = json.getString("scshyy");
            if(StringUtil.isNotBlank(scshyy)){
                stuOut.setScshyy(scshyy);
            }
            String ltlh= json.getString("ltlh");
            if(StringUtil.isNotBlank(ltlh)){
                stuOut.setLtlh(ltlh);
            }
            String isClean= json.getString("isClean");
            if(StringUtil.isNotBlank(isClean)){
                stuOut.setIsClean(isClean);
            }
            String ysNum= json.getString("ysNum");
            if(StringUtil.isNotBlank(ysNum)){
                stuOut.setYsNum(ysNum);
            }
            // The status is always replaced, even when no other field was supplied.
            stuOut.setApprovalStatus(approvalStatus);
            // Only status "1" triggers bed release; if the student has no bed assignment the
            // status is still saved but flowWhzyCheckOut is skipped.
            if("1".equals(approvalStatus)){
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
                if (stuBed != null){
                    // studentbedId carries the id of the assignment row, not the bed id, and
                    // flowWhzyCheckOut receives it through the record.
                    stuOut.setStudentbedId(stuBed.getId());
                    //完成流程
                    studentbedService.flowWhzyCheckOut(stuOut);
                }
            }
            return R.status(studentbedCheckoutService.updateById(stuOut));
        }
        //新增
        //获取学生
        DormStudent stu = studentService.queryStudent(studentNo);

        // An unknown student number falls through to the final failure response without creating
        // anything.
        if(stu!=null){
            //判断是否有审核中的
            stuOut = studentbedCheckoutService.getOne(Wrappers.<WhzyStudentbedCheckout>lambdaQuery().eq(WhzyStudentbedCheckout::getStudentId, stu.getId()).eq(WhzyStudentbedCheckout::getApprovalStatus, "2"));
            if(stuOut != null){
                return R.fail("请勿重复提交退宿申请！");
            }
            stuOut = new WhzyStudentbedCheckout();
            stuOut.setFlowId(flowId);
            stuOut.setFid(fid);
            stuOut.setTaskId(taskid);
            stuOut.setFfid(ffid);
            stuOut.setStudentId(stu.getId());
            stuOut.setStudentPhone(json.getString("studentPhone"));
            stuOut.setCheckoutReason(json.getString("checkOutReason"));
            JSONArray checkOutFileArray = json.getJSONArray("checkOutFile");
            // Each uploaded file URL is followed by a comma, so entries with urls a and b give
            // "a,b,"; when the array is absent checkoutFile stays unset.
            StringBuilder file = new StringBuilder();
            if(checkOutFileArray!=null){
                for (int i = 0; i < checkOutFileArray.size(); i++) {
                    String url = checkOutFileArray.getJSONObject(i).getString("url");
                    file.append(url).append(",");
                }
                stuOut.setCheckoutFile(file.toString());
            }
            String checkOutRemark = json.getString("checkOutRemark");
            if(StringUtil.isNotBlank(checkOutRemark)){
                stuOut.setCheckoutRemark(json.getString("checkOutRemark"));
            }
            String teacherName = json.getString("teacherName");
            if(StringUtil.isNotBlank(teacherName)){
                stuOut.setTeacherName(teacherName);
            }
            stuOut.setApprovalStatus(approvalStatus);
            // Creator and creation time are stamped only here, for a new record; the update path
            // leaves them untouched.
            stuOut.setCreateUser(stu.getId());
            stuOut.setCreateTime(DateUtil.now());
            // Only the bed id is copied here for reference; studentbedId is filled later, and only
            // when the status is "1".
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stu.getId()));
            if (stuBed != null){
                stuOut.setBedId(stuBed.getBedId());
            }
            if(studentbedCheckoutService.save(stuOut)){
                // When the very first call already carries status "1", the flow is completed at
                // once and the record is written a second time, so that the studentbedId set below
                // is persisted.
                if("1".equals(approvalStatus)){
                    Studentbed stuBedCheckOut = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
                    if (stuBedCheckOut != null){
                        stuOut.setStudentbedId(stuBed.getId());
                        //完成流程
                        studentbedService.flowWhzyCheckOut(stuOut);
                    }
                    return R.status(studentbedCheckoutService.updateById(stuOut));
                }else{
                    return R.status(true);
                }
            }else{
                // A false result from save yields a failure response and skips bed release.
                return R.fail("保存调宿流程出错");
            }
        }
        return R.fail("获取学生出错");
    }

    /**
     * 退宿申请
     * @param studentNo
     * @return
     */
    @GetMapping("/whzyCheckOutList")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取审核中的申请记录", notes = "传入学号")
    public R checkOutList(String studentNo){
        // A blank student number is rejected before any query.
        if(StrUtil.isBlank(studentNo)){
            return R.fail("参数不能为空");
        }
        // The query and its filtering live in the service's selectCheckOutFinishedList; this
        // method only passes the number through.
        List<WhzyStudentbedCheckoutVO> list = studentbedCheckoutService.selectCheckOutFinishedList(studentNo);
        return R.data(list);
    }
}
