/*
 * Takes callbacks from a workflow process and turns their JSON form data into HolidayStay rows.
 * save handles a form filed by one student and jqlsSave handles a form filed by a teacher that
 * lists several students. Both look for existing rows by the process instance id first. If rows
 * exist, only approval status (and in jqlsSave, bed) is changed. If none exist, new rows are built
 * from the form. approvalStatus always comes as a request parameter separate from the JSON body.
 * Students are resolved through the remote student client and the local DormStudent service.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.service.IStudentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 假期留宿
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/holistay")
@Api(value = "假期住宿", tags = "")
public class ApiFlowHoliStayController {

    private final static Logger log = LoggerFactory.getLogger(ApiFlowHoliStayController.class);

    /**
     * Remote lookup that turns a student number into a StudentDTO wrapped in R. Each caller checks
     * isSuccess before it uses getData.
     */
    private IStudentClient studentClient;

    private ITeacherClient teacherClient;

    private IHolidayStayService holidayStayService;

    private IStudentService studentService;
    private IStudentbedService studentbedService;

    private IHolidayStayBatchService holidayStayBatchService;

    @PostMapping("/fjxxSave")
    @ApiOperation(value = "假期住宿", notes = "")
    public R save(@RequestBody String params, String approvalStatus) {
        JSONObject json = JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        String studentNo = json.getString("studentNo");
        String taskid = json.getString("taskId");
        String ffid = json.getString("ffid");
        String fid = json.getString("fid");
        if (StrUtil.hasBlank(studentNo, flowId, ffid, fid, approvalStatus)) {
            return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
        }
        // A row already tied to this process instance means a repeat callback. Only its approval
        // status is overwritten, and every other field in the body is ignored.
        HolidayStay hol = holidayStayService.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getFlowId, flowId));
        if (hol != null) {
            hol.setApprovalStatus(approvalStatus);
            return R.status(holidayStayService.updateById(hol));
        } else {
            R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
            if (stuR.isSuccess()) {
                // A new application is refused only when the student already has a row with status
                // "2". Rows with other statuses do not block it.
                hol = holidayStayService.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getStudentId, stuR.getData().getId()).eq(HolidayStay::getApprovalStatus, "2"));
                if (hol != null) {
                    return R.fail("请勿重复提交假期留宿申请！");
                }
                hol = new HolidayStay();
                StudentDTO dto = stuR.getData();
                hol.setFlowId(flowId);
                hol.setFid(fid);
                hol.setTaskId(taskid);
                hol.setFfid(ffid);
                hol.setStudentId(dto.getId());
                if (StringUtil.isNotBlank(json.getString("bedId"))) {
                    // Quotes and square brackets are stripped so that array text such as
                    // ["12","34"] becomes 12,34. The last element, 34, is then used as the bed id.
                    String bedStr = json.getString("bedId").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "");
                    if (StringUtil.isNotBlank(bedStr)) {
                        String[] bedArr = bedStr.split(",");
                        String bedId = bedArr[bedArr.length - 1];
                        // The last element is parsed without trimming, so a space after a comma
                        // makes Long.valueOf throw.
                        hol.setBedId(Long.valueOf(bedId));
                    }
                }
                // rqfw must be an array of at least two dates, read as start and end. If it is
                // missing, getDate is called on null.
                JSONArray rqfw = json.getJSONArray("rqfw");
                hol.setStartTime(rqfw.getDate(0));
                hol.setEndTime(rqfw.getDate(1));
                hol.setLxdh(json.getString("lxdh"));
                hol.setJzxm(json.getString("jzxm"));
                hol.setSfzq(json.getString("sfzq"));
                hol.setStayReason(json.getString("stayReason"));
                hol.setApprovalStatus(approvalStatus);
                // The creator recorded is the student's own id.
                hol.setCreateUser(stuR.getData().getId());
                hol.setCreateTime(DateUtil.now());
                return R.status(holidayStayService.save(hol));
            }
            return R.fail("获取学生出错");
        }
    }

    /**
     * Teacher-side variant. The teacher number is read from GH, and the students come from a
     * sub-form array.
     */
    @PostMapping("/jqlsSave")
    @ApiOperation(value = "假期住宿", notes = "")
    public R jqlsSave(@RequestBody String params, String approvalStatus) {
        JSONObject json = JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");
        String teacherNo = json.getString("GH");
        String taskid = json.getString("taskId");
        String ffid = json.getString("ffid");
        String fid = json.getString("fid");
        if (StrUtil.hasBlank(teacherNo, flowId, ffid, fid, approvalStatus)) {
            return R.fail("teacherNo,flowId,ffid,fid,approvalStatus不能为空");
        }
        // One process instance may own several rows, one per student.
        List<HolidayStay> holList = holidayStayService.list(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getFlowId, flowId));
        if (holList.size() > 0) {
            // Rejection ("0") is applied to every row of the process, whatever the body contains.
            if ("0".equals(approvalStatus)) {
                for (HolidayStay holidayStay : holList) {
                    holidayStay.setApprovalStatus(approvalStatus);
                    holidayStayService.updateById(holidayStay);
                }
            }
            // Approval ("1") updates only the rows whose student appears in the sub-form. Any
            // other status changes nothing but still reports success.
            if ("1".equals(approvalStatus)) {
                JSONArray stuArr = json.getJSONArray("sonform_colorful_egg_stuInfo_1715581420615");
                if (stuArr != null && stuArr.size() > 0) {
                    for (int i = 0; i < stuArr.size(); i++) {
                        JSONObject stuObj = stuArr.getJSONObject(i);
                        String bedId = "";
                        if (StringUtil.isNotBlank(stuObj.getString("bedId"))) {
                            // Same bracket and quote stripping as in save. Here the chosen element
                            // is trimmed before parsing, which happens when it is used below.
                            String bedStr = stuObj.getString("bedId").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "");
                            if (StringUtil.isNotBlank(bedStr)) {
                                String[] bedArr = bedStr.split(",");
                                bedId = bedArr[bedArr.length - 1];
                            }
                        }
                        String studentNo = stuObj.getString("XSXM");
                        // The student number comes from the XSXM field. If queryStudent returns
                        // null, stu.getId() throws, and rows already updated for earlier students
                        // stay updated.
                        DormStudent stu = studentService.queryStudent(studentNo);
                        for (HolidayStay holidayStay : holList) {
                            // Students in the sub-form that have no matching row are skipped
                            // silently.
                            if (holidayStay.getStudentId().equals(stu.getId())) {
                                holidayStay.setApprovalStatus(approvalStatus);
                                if (StringUtil.isNotBlank(bedId)) {
                                    holidayStay.setBedId(Long.valueOf(bedId.trim()));
                                }
                                holidayStayService.updateById(holidayStay);
                            }
                        }
                    }
                }
            }
            return R.success("保存成功");
        } else {
            // With no existing rows, one new row is built for each listed student. A missing or
            // empty array saves nothing yet still reports success.
            JSONArray stuArr = json.getJSONArray("sonform_colorful_egg_stuInfo_1715581420615");
            if (stuArr != null && stuArr.size() > 0) {
                // Rows are collected first and saved only after every student has passed its
                // checks. A duplicate or a failed lookup therefore returns before anything from
                // this request is stored.
                List<HolidayStay> holToSave = new ArrayList<>();
                for (int i = 0; i < stuArr.size(); i++) {
                    JSONObject stuObj = stuArr.getJSONObject(i);
                    String studentNo = stuObj.getString("XSXM");
                    R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
                    // The teacher is looked up once per student. Its result is used at the creator
                    // line without any isSuccess check.
                    R<Teacher> teaR = teacherClient.getTeacherByNo(teacherNo);
                    if (stuR.isSuccess()) {
                        // The duplicate check is narrower than in save. It blocks only when a
                        // status "2" row has the same student and the same teacher number.
                        HolidayStay hol = holidayStayService.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getStudentId, stuR.getData().getId()).eq(HolidayStay::getZdlsgh, teacherNo).eq(HolidayStay::getApprovalStatus, "2"));
                        if (hol != null) {
                            return R.fail("请勿重复提交假期留宿申请！");
                        }
                        hol = new HolidayStay();
                        StudentDTO dto = stuR.getData();
                        hol.setFlowId(flowId);
                        hol.setFid(fid);
                        hol.setTaskId(taskid);
                        hol.setFfid(ffid);
                        hol.setStudentId(dto.getId());
                        // The first enabled batch is used. With no enabled batch, batchId stays
                        // unset.
                        List<HolidayStayBatch> holidayStayBatches = holidayStayBatchService.enableBatchList();
                        if (holidayStayBatches.size() > 0) {
                            hol.setBatchId(holidayStayBatches.get(0).getId());
                        }
                        DormStudent stu = studentService.queryStudent(studentNo);
                        if (stu != null) {
                            // The student's first bed row is recorded as the old bed.
                            List<StudentbedVO> list = studentbedService.queryStudentBed(stu.getId());
                            if (list.size() > 0) {
                                hol.setOldBedId(list.get(0).getBedId());
                            }
                        }
                        // The bed id is read from the top-level form, not from each student's
                        // entry, so every new row gets the same bed.
                        if (StringUtil.isNotBlank(json.getString("bedId"))) {
                            String bedStr = json.getString("bedId").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "");
                            if (StringUtil.isNotBlank(bedStr)) {
                                String[] bedArr = bedStr.split(",");
                                String bedId = bedArr[bedArr.length - 1];
                                hol.setBedId(Long.valueOf(bedId.trim()));
                            }
                        }
                        // LXQZSJ holds the start and end dates. The end date is also stored as the
                        // real end time.
                        JSONArray rqfw = json.getJSONArray("LXQZSJ");
                        hol.setStartTime(rqfw.getDate(0));
                        hol.setEndTime(rqfw.getDate(1));
                        hol.setRealEndTime(rqfw.getDate(1));
                        hol.setXmmc(json.getString("XMMC"));
                        hol.setLxdh(json.getString("LXDH"));
                        hol.setZdlsgh(json.getString("GH"));
                        hol.setZdlsxm(json.getString("XM"));
                        hol.setApprovalStatus(approvalStatus);
                        hol.setCreateUser(teaR.getData().getId());
                        hol.setCreateTime(DateUtil.now());
                        // Rows created here get data source "01". save sets no data source.
                        hol.setDataSources("01");
                        holToSave.add(hol);
                    } else {
                        return R.fail("获取学生出错");
                    }
                }
                // Each row is saved on its own, and the boolean results are ignored.
                for (HolidayStay h : holToSave) {
                    holidayStayService.save(h);
                }
            }
            return R.success("保存成功");
        }
    }

}
