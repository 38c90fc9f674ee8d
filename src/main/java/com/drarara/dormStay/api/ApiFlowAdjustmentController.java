/*
 * Keeps dormitory bed adjustment records and students' bed assignments in step with callbacks from
 * an approval workflow. Both save endpoints parse a JSON body, require studentNo,
 * processInstanceId, ffid, fid and an approvalStatus request parameter, then look up an adjustment
 * by its flow id. If one is found they update it; otherwise they create one for the student after
 * two duplicate checks. When approvalStatus is "1" they move the student, either to an empty
 * target bed through apiFlowAdjust or by swapping with that bed's occupant through apiFlowSwapBed.
 * save takes the target bed directly from bedId, while roomSave takes a room and asks the student
 * service for a free bed in it.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.service.IStudentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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

/**
 * @Description Api 调宿申请保存
 */
@RestController
@RequestMapping("/v1/event/adjust")
@Api(value = "调宿申请保存", tags = "")
@AllArgsConstructor
public class ApiFlowAdjustmentController {

    private static final Logger log = LoggerFactory.getLogger(ApiFlowAdjustmentController.class);
    /**
     * The service fields are set through the Lombok all-args constructor, which is the class's
     * only constructor, so Spring injects them there.
     */
    private IStudentClient studentClient;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IStudentbedService studentbedService;
	private IStudentService studentService;

    /**
     * Creates or updates an adjustment record for one workflow instance and, when approvalStatus
     * is "1", applies the bed change. approvalStatus is an undecorated String parameter, so Spring
     * binds it from the request parameters rather than from the JSON body.
     */
    @ApiLog("调宿申请保存")
	@PostMapping("/save")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "调宿申请保存", notes = "")
	public R save(@RequestBody String params,String approvalStatus) {

        // The raw body is parsed with fastjson, and getString returns null for absent keys. taskId
        // is read but is not part of the blank check below, so it may be stored as null.
        JSONObject json  =  JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");

        String studentNo = json.getString("studentNo");
        String taskid = json.getString("taskId");
        String ffid = json.getString("ffid");
        String fid = json.getString("fid");

        // hasBlank is true if any argument is null, empty or only whitespace, so a callback that
        // lacks any of these five values changes nothing.
        if (StrUtil.hasBlank(studentNo,flowId,ffid,fid,approvalStatus)) {
            return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
        }
        System.out.println("flowId------------------>"+flowId);
        // The workflow instance id is the key that ties repeated callbacks to one record.
        // MyBatis-Plus getOne raises an error if more than one row matches.
        StudentbedAdjustment adjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getFlowId, flowId));
        System.out.println("adjust------------------>"+adjust);
        System.out.println("approvalStatus------------------>"+approvalStatus);
        if (adjust!=null){
            // bedId may arrive as a JSON array or as a plain value. Quotes and brackets are
            // stripped and the last comma-separated item is used, so ["12","34"] becomes 12,34 and
            // then 34L. An item Long.valueOf cannot parse, such as " 34" after a comma and space,
            // throws.
            if(StringUtil.isNotBlank(json.getString("bedId"))){
                String bedStr = json.getString("bedId").replaceAll("\"","").replaceAll("\\[","").replaceAll("\\]","");
                if(StringUtil.isNotBlank(bedStr)){
                    String[] bedArr = bedStr.split(",");
                    String bedId = bedArr[bedArr.length - 1];
                    adjust.setNewBedId(Long.valueOf(bedId));
                }
            }

            // Only status "1" touches bed assignments. Any other status just records the new state
            // on the adjustment.
            if ("1".equals(approvalStatus)){
                System.out.println("getStudentId------------------>"+adjust.getStudentId());
                System.out.println("getNewBedId------------------>"+adjust.getNewBedId());
                // stuBed is the student's current assignment and stuBed2 is whoever holds the
                // target bed. Together they choose between a plain move and a swap.
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, adjust.getStudentId()));
                Studentbed stuBed2 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, adjust.getNewBedId()));
                System.out.println("stuBed------------------>"+stuBed);
                System.out.println("stuBed2------------------>"+stuBed2);
                // Student has a bed and the target is free: move. Both are occupied: swap the two
                // students, passing the adjustment along. Student has no bed: fail.
                if (stuBed !=null && stuBed2 ==null){
                    //无人调宿
                    studentbedService.apiFlowAdjust(adjust.getStudentId(),adjust.getNewBedId(), null, null);

                } else if (stuBed !=null && stuBed2 !=null){
                    //交换
                    studentbedService.apiFlowSwapBed(stuBed.getStudentId(), stuBed2.getStudentId(), adjust);

                } else {
                    // Returning here skips updateById, so the stored record keeps its previous
                    // status and fields.
                    return R.fail("获取住宿信息出错");
                }
            }
            // Reason and teacher name are overwritten only when non-blank, so a later callback
            // that omits them keeps the earlier values.
            String adjustmentReason = json.getString("adjustmentReason");
            if (StringUtil.isNotBlank(adjustmentReason)){
                adjust.setAdjustmentReason(json.getString("adjustmentReason"));
            }

            String teacherName = json.getString("teacherName");
            System.out.println("teacherName------------------>"+teacherName);
            if (StringUtil.isNotBlank(teacherName)){
                adjust.setTeacherName(teacherName);
            }

            // The status is stored as received. R.status turns the update's boolean result into
            // the response.
            adjust.setApprovalStatus(approvalStatus);
            return R.status(studentbedAdjustmentService.updateById(adjust));
        }
        // No record exists for this flow yet, so a new one is built. An unknown student number
        // falls through to the final "获取学生出错" failure.
        DormStudent stu = studentService.queryStudent(studentNo);
        if (stu!=null) {
            // Any existing record for this student with approval status "2" blocks a second
            // submission.
            adjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getStudentId, stu.getId()).eq(StudentbedAdjustment::getApprovalStatus, "2"));
            if (adjust != null) {
                //重复提交，拦着
                return R.fail("请勿重复提交调宿申请！");
            }
            adjust = new StudentbedAdjustment();
            adjust.setFlowId(flowId);
            adjust.setFid(fid);
            adjust.setTaskId(taskid);
            adjust.setStudentId(stu.getId());
            adjust.setFfid(ffid);
            adjust.setStudentPhone(json.getString("studentPhone"));
            adjust.setAdjustmentType(json.getString("adjustmentType"));
            // The old bed is copied from the student's current assignment and stays null if the
            // student has none.
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stu.getId()));
            if(stuBed!=null){
                adjust.setOldBedId(stuBed.getBedId());
            }
            // adjustmentFile is expected to be an array of objects with a url key. The urls are
            // joined with a trailing comma, so files a and b give "a,b,", and an absent array
            // gives "".
            JSONArray checkOutFileArray =  json.getJSONArray("adjustmentFile");
            StringBuilder file = new StringBuilder();
            if(checkOutFileArray!=null){
                for (int i = 0; i < checkOutFileArray.size(); i++) {
                    String url = checkOutFileArray.getJSONObject(i).getString("url");
                    file.append(url).append(",");
                }
            }
            adjust.setAdjustmentFile(file.toString());
            if(StringUtil.isNotBlank(json.getString("bedId"))){
                String bedStr = json.getString("bedId").replaceAll("\"","").replaceAll("\\[","").replaceAll("\\]","");
                if(StringUtil.isNotBlank(bedStr)){
                    String[] bedArr = bedStr.split(",");
                    String bedId = bedArr[bedArr.length - 1];
                    adjust.setNewBedId(Long.valueOf(bedId));
                }
            }

            // Another record with status "2" aiming at the same new bed blocks this request. The
            // found record must also carry a non-null bed id for the block to apply.
            StudentbedAdjustment newAdjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getNewBedId, adjust.getNewBedId()).eq(StudentbedAdjustment::getApprovalStatus, "2"));
            if (newAdjust!=null && newAdjust.getNewBedId()!=null){
                //新床位有人申请，卡着不让申请
                return R.fail("调宿床位已有人申请调宿！");
            }

            // On creation the reason is set even when null, unlike the update path above.
            adjust.setAdjustmentReason(json.getString("adjustmentReason"));
            adjust.setApprovalStatus(approvalStatus);
            // The creator is recorded as the student's own id, not a user account id.
            adjust.setCreateUser(stu.getId());
            adjust.setCreateTime(DateUtil.now());
            String teacherName = json.getString("teacherName");
            System.out.println("teacherName------------------>"+teacherName);
            if (StringUtil.isNotBlank(teacherName)){
                adjust.setTeacherName(teacherName);
            }

            // The record is inserted first, and beds change only after the insert succeeds. For
            // any status other than "1" the insert alone is the result.
            if (studentbedAdjustmentService.save(adjust)){
                //同步保存成功才更新床位信息
                if ("1".equals(approvalStatus)){
                    System.out.println("getStudentId------------------>"+adjust.getStudentId());
                    System.out.println("getNewBedId------------------>"+adjust.getNewBedId());
                    // The same occupancy lookup as the update path, repeated after the insert so
                    // the move uses the saved record.
                    Studentbed stuBed1 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, adjust.getStudentId()));
                    Studentbed stuBed2 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, adjust.getNewBedId()));
                    System.out.println("stuBed1------------------>"+stuBed1);
                    System.out.println("stuBed1------------------>"+(stuBed1 == null ? null : stuBed1.getStudentId()));
                    System.out.println("stuBed2------------------>"+stuBed2);
                    System.out.println("stuBed2------------------>"+(stuBed2 == null ? null : stuBed2.getStudentId()));
                    if (stuBed1 !=null && stuBed2 ==null){
                        //无人调宿
                        studentbedService.apiFlowAdjust(adjust.getStudentId(),adjust.getNewBedId(), null, null);

                    } else if (stuBed1 !=null && stuBed2 !=null){
                        //交换
                        studentbedService.apiFlowSwapBed(stuBed1.getStudentId(), stuBed2.getStudentId(), adjust);

                    } else {
                        // The inserted record remains with the given status even though no bed
                        // move was made.
                        return R.fail("获取住宿信息出错");
                    }

                }else {
                    return R.status(true);
                }
                // The record is written a second time after the bed service has been handed it,
                // and that update's result becomes the response.
                return R.status(studentbedAdjustmentService.updateById(adjust));
            } else {
                // save returned false, so nothing was inserted and no bed changed.
                return  R.fail("保存调宿流程出错");
            }
        }
        return R.fail("获取学生出错");
    }

	/**
	 * 保存调宿
	 */
    @ApiLog("调宿申请保存")
	@PostMapping("/roomSave")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "调宿申请保存", notes = "")
	public R roomSave(@RequestBody String params, String approvalStatus) {

        // roomSave follows save step for step, except that the body carries roomId instead of
        // bedId and the concrete new bed comes from studentService.queryFreeBed for that room.
        JSONObject json  =  JSONObject.parseObject(params);
        String flowId = json.getString("processInstanceId");

        String studentNo = json.getString("studentNo");
        String taskid = json.getString("taskId");
        String ffid = json.getString("ffid");
        String fid = json.getString("fid");

        // The same five values are required here, and a blank one stops the request before any
        // lookup.
        if (StrUtil.hasBlank(studentNo,flowId,ffid,fid,approvalStatus)) {
            return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
        }
        System.out.println("flowId------------------>"+flowId);
        // A record keyed by the flow id means this callback updates an existing request.
        StudentbedAdjustment adjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getFlowId, flowId));
        System.out.println("adjust------------------>"+adjust);
        System.out.println("approvalStatus------------------>"+approvalStatus);
        if (adjust!=null){
            // roomId is cleaned the same way as bedId, so ["5","7"] gives room "7". The room id is
            // passed on as a string without numeric parsing.
            if(StringUtil.isNotBlank(json.getString("roomId"))){
                String bedStr = json.getString("roomId").replaceAll("\"","").replaceAll("\\[","").replaceAll("\\]","");
                if(StringUtil.isNotBlank(bedStr)){
                    String[] bedArr = bedStr.split(",");
                    String roomId = bedArr[bedArr.length - 1];
                    if(roomId!=null){
                        //获取可入住寝室能用的床位id
                        Long bedId = studentService.queryFreeBed(roomId);
                        // If the room has no free bed, the request fails before any field is
                        // changed or saved.
                        if(bedId!=null){
                            adjust.setNewBedId(bedId);
                        }else {
                            return R.fail("未找到可入住床位");
                        }
                    }
                }
            }
            String adjustmentReason = json.getString("adjustmentReason");
            if (StringUtil.isNotBlank(adjustmentReason)){
                adjust.setAdjustmentReason(json.getString("adjustmentReason"));
            }
            // Here reason and teacher name are applied before the bed move, whereas save applies
            // them after it. A failed lookup below still leaves them unsaved.
            String teacherName = json.getString("teacherName");
            System.out.println("teacherName------------------>"+teacherName);
            if (StringUtil.isNotBlank(teacherName)){
                adjust.setTeacherName(teacherName);
            }

            // With status "1" the same move-or-swap choice as in save is made against the free bed
            // just picked.
            if ("1".equals(approvalStatus)){
                System.out.println("getStudentId------------------>"+adjust.getStudentId());
                System.out.println("getNewBedId------------------>"+adjust.getNewBedId());
                Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, adjust.getStudentId()));
                Studentbed stuBed2 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, adjust.getNewBedId()));
                System.out.println("stuBed------------------>"+stuBed);
                System.out.println("stuBed2------------------>"+stuBed2);
                if (stuBed !=null && stuBed2 ==null){
                    //无人调宿
                    studentbedService.apiFlowAdjust(adjust.getStudentId(),adjust.getNewBedId(), null, null);

                } else if (stuBed !=null && stuBed2 !=null){
                    //交换
                    studentbedService.apiFlowSwapBed(stuBed.getStudentId(), stuBed2.getStudentId(), adjust);

                } else {
                    // The student has no current bed, so nothing is moved and updateById is
                    // skipped.
                    return R.fail("获取住宿信息出错");
                }
            }

            adjust.setApprovalStatus(approvalStatus);
            return R.status(studentbedAdjustmentService.updateById(adjust));
        }
        // Creation path: the student must exist, and the pending-duplicate check on status "2"
        // follows.
        DormStudent stu = studentService.queryStudent(studentNo);
        if (stu!=null) {
            adjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getStudentId, stu.getId()).eq(StudentbedAdjustment::getApprovalStatus, "2"));
            if (adjust != null) {
                //重复提交，拦着
                return R.fail("请勿重复提交调宿申请！");
            }
            adjust = new StudentbedAdjustment();
            adjust.setFlowId(flowId);
            adjust.setFid(fid);
            adjust.setTaskId(taskid);
            adjust.setStudentId(stu.getId());
            adjust.setFfid(ffid);
            adjust.setStudentPhone(json.getString("studentPhone"));
            adjust.setAdjustmentType(json.getString("adjustmentType"));
            // The student's present bed, if any, becomes the old bed of the new record.
            Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stu.getId()));
            if(stuBed!=null){
                adjust.setOldBedId(stuBed.getBedId());
            }
            // The attachment urls are joined exactly as in save, each followed by a comma.
            JSONArray checkOutFileArray =  json.getJSONArray("adjustmentFile");
            StringBuilder file = new StringBuilder();
            if(checkOutFileArray!=null){
                for (int i = 0; i < checkOutFileArray.size(); i++) {
                    String url = checkOutFileArray.getJSONObject(i).getString("url");
                    file.append(url).append(",");
                }
            }
            adjust.setAdjustmentFile(file.toString());
            // The free-bed lookup happens before the insert, so an empty room leaves no record
            // behind.
            if(StringUtil.isNotBlank(json.getString("roomId"))){
                String bedStr = json.getString("roomId").replaceAll("\"","").replaceAll("\\[","").replaceAll("\\]","");
                if(StringUtil.isNotBlank(bedStr)){
                    String[] bedArr = bedStr.split(",");
                    String roomId = bedArr[bedArr.length - 1];
                    if(roomId!=null){
                        //获取可入住寝室能用的床位id
                        Long bedId = studentService.queryFreeBed(roomId);
                        if(bedId!=null){
                            adjust.setNewBedId(bedId);
                        }else {
                            return R.fail("未找到可入住床位");
                        }
                    }
                }
            }

            // A new bed already targeted by a status "2" request blocks this one. The free-bed
            // choice does not itself exclude such beds.
            StudentbedAdjustment newAdjust = studentbedAdjustmentService.getOne(Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getNewBedId, adjust.getNewBedId()).eq(StudentbedAdjustment::getApprovalStatus, "2"));
            if (newAdjust!=null && newAdjust.getNewBedId()!=null){
                //新床位有人申请，卡着不让申请
                return R.fail("调宿床位已有人申请调宿！");
            }

            adjust.setApprovalStatus(approvalStatus);
            adjust.setCreateUser(stu.getId());
            adjust.setCreateTime(DateUtil.now());
            // Unlike save, the reason is stored only when non-blank.
            String adjustmentReason = json.getString("adjustmentReason");
            if (StringUtil.isNotBlank(adjustmentReason)) {
                adjust.setAdjustmentReason(json.getString("adjustmentReason"));
            }
            String teacherName = json.getString("teacherName");
            System.out.println("teacherName------------------>"+teacherName);
            if (StringUtil.isNotBlank(teacherName)){
                adjust.setTeacherName(teacherName);
            }

            // The insert must succeed before any bed assignment changes. A status other than "1"
            // ends with success right after the insert.
            if (studentbedAdjustmentService.save(adjust)){
                //同步保存成功才更新床位信息
                if ("1".equals(approvalStatus)){
                    System.out.println("getStudentId------------------>"+adjust.getStudentId());
                    System.out.println("getNewBedId------------------>"+adjust.getNewBedId());
                    Studentbed stuBed1 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, adjust.getStudentId()));
                    Studentbed stuBed2 = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, adjust.getNewBedId()));
                    System.out.println("stuBed1------------------>"+stuBed1);
                    System.out.println("stuBed1------------------>"+(stuBed1 == null ? null : stuBed1.getStudentId()));
                    System.out.println("stuBed2------------------>"+stuBed2);
                    System.out.println("stuBed2------------------>"+(stuBed2 == null ? null : stuBed2.getStudentId()));
                    if (stuBed1 !=null && stuBed2 ==null){
                        //无人调宿
                        studentbedService.apiFlowAdjust(adjust.getStudentId(),adjust.getNewBedId(), null, null);

                    } else if (stuBed1 !=null && stuBed2 !=null){
                        //交换
                        studentbedService.apiFlowSwapBed(stuBed1.getStudentId(), stuBed2.getStudentId(), adjust);

                    } else {
                        // The inserted record stays even though the bed move was not made.
                        return R.fail("获取住宿信息出错");
                    }

                }else {
                    return R.status(true);
                }
                // The second write stores the record after the move or swap, and its result is
                // returned.
                return R.status(studentbedAdjustmentService.updateById(adjust));
            } else {
                return  R.fail("保存调宿流程出错");
            }
        }
        return R.fail("获取学生出错");
    }



    /**
     * Returns, for the studentNo query parameter, whatever selectAdjustAuditingList yields for
     * that student number. A blank number is rejected before any query.
     */
    @GetMapping("/adjustList")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取审核中的申请记录", notes = "传入学号")
    public R adjustList( String studentNo) {
        if(StrUtil.isBlank(studentNo)){
            return R.fail("参数不能为空");
        }
        List<StudentbedAdjustmentVO> list = studentbedAdjustmentService.selectAdjustAuditingList(studentNo);
        return R.data(list);
    }


}
