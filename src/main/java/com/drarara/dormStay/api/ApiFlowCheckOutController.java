/*
 * Handles workflow callbacks for dormitory check-out applications and keeps one StudentbedCheckout
 * record per process instance. Both save endpoints parse the raw JSON body and require studentNo,
 * processInstanceId, ffid, fid and the approvalStatus query parameter, then look up a record by
 * flow id. If a record is found, they update its status. Otherwise they resolve the student,
 * reject the request when a status "2" application already exists, and insert a new record. When
 * approvalStatus is "1", the student's current bed row is passed to
 * studentbedService.flowCheckOut. The two saves differ in how they find the student and which form
 * fields they copy, while checkOutList only reads.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;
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
 * @description: 退宿流程的接口
 */
@RestController
@RequestMapping("/v1/event/checkout")
@Api(value = "退宿流程接口", tags = "")
@AllArgsConstructor
public class ApiFlowCheckOutController {

	private static final Logger log = LoggerFactory.getLogger(ApiFlowCheckOutController.class);
	private IStudentClient studentClient;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedService studentbedService;
	private IStudentService studentService;

	/**
		* @param params
		* @param approvalStatus 申请状态
		* @return
		*/
	@ApiLog("退宿申请保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "退宿申请保存", notes = "")
	public R save(@RequestBody String params, String approvalStatus) {
		// The body arrives as a raw string and is parsed here, so a malformed body throws from
		// parseObject before any check; taskId is read but is not in the required set, so it may
		// be stored as null.
		JSONObject json = JSONObject.parseObject(params);
		String flowId = json.getString("processInstanceId");
		String studentNo = json.getString("studentNo");
		String taskid = json.getString("taskId");
		String ffid = json.getString("ffid");
		String fid = json.getString("fid");
		// approvalStatus is bound from the query string rather than the JSON body, because it is
		// an unannotated simple parameter; hasBlank rejects null, empty and whitespace-only
		// values, so approvalStatus=" " fails here.
		if (StrUtil.hasBlank(studentNo, flowId, ffid, fid,approvalStatus)) {
			return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
		}
		// The flow id identifies one application across repeated callbacks, so later approval
		// steps for the same processInstanceId reach the update branch instead of creating a
		// second row.
		StudentbedCheckout stuOut = studentbedCheckoutService.getOne(Wrappers.<StudentbedCheckout>lambdaQuery().eq(StudentbedCheckout::getFlowId, flowId));
		/**该流程已有记录则更新审批状态*/
		if(stuOut !=null){
			// Remark and teacher name are overwritten only when the callback carries non-blank
			// values, so a step that omits them keeps what earlier steps stored.
			String checkOutRemark = json.getString("checkOutRemark");
			if (StringUtil.isNotBlank(checkOutRemark)){
				stuOut.setCheckoutRemark(json.getString("checkOutRemark"));
			}
			String teacherName = json.getString("teacherName");
			System.out.println("teacherName------------------>"+teacherName);
			if (StringUtil.isNotBlank(teacherName)){
				stuOut.setTeacherName(teacherName);
			}
			stuOut.setApprovalStatus(approvalStatus);
			// Only the exact string "1" releases the bed; any other status, such as "2", is just
			// recorded on the application.
			if("1".equals(approvalStatus)){
				//如果审核通过锁床位
				Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
				if(stuBed !=null)
				studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
			}
			return R.status(studentbedCheckoutService.updateById(stuOut));
		}
		/**查询学生信息*/
		DormStudent stu =studentService.queryStudent(studentNo);
		if(stu !=null) {
			// Only applications in status "2" block a new one; a student whose earlier
			// applications are all in other statuses can apply again.
			stuOut = studentbedCheckoutService.getOne(Wrappers.<StudentbedCheckout>lambdaQuery().eq(StudentbedCheckout::getStudentId,stu.getId()).eq(StudentbedCheckout::getApprovalStatus,"2"));
			/**查询是否正在审核中存在 如果存在则提示不能重复提交申请*/
			if (stuOut !=null){
				return R.fail("请勿重复提交退宿申请！");
			}
			stuOut = new StudentbedCheckout();
			stuOut.setFlowId(flowId);
			stuOut.setFid(fid);
			stuOut.setTaskId(taskid);
			stuOut.setFfid(ffid);
			stuOut.setStudentId(stu.getId());
			stuOut.setStudentPhone(json.getString("studentPhone"));
			stuOut.setCheckoutReason(json.getString("checkOutReason"));
			JSONArray checkOutFileArray = json.getJSONArray("checkOutFile");
			// Each url is followed by a comma, so urls a and b become "a,b,"; an empty array
			// stores an empty string, while a missing array leaves the field unset.
			StringBuilder file=new StringBuilder();
			if (checkOutFileArray != null) {
				for (int i = 0; i < checkOutFileArray.size(); i++) {
					String url = checkOutFileArray.getJSONObject(i).getString("url");
					file.append(url).append(",");
				}
				stuOut.setCheckoutFile(file.toString());
			}
			String checkOutRemark = json.getString("checkOutRemark");
			if (StringUtil.isNotBlank(checkOutRemark)){
				stuOut.setCheckoutRemark(json.getString("checkOutRemark"));
			}
			String teacherName = json.getString("teacherName");
			System.out.println("teacherName------------------>"+teacherName);
			if (StringUtil.isNotBlank(teacherName)){
				stuOut.setTeacherName(teacherName);
			}
			stuOut.setApprovalStatus(approvalStatus);
			stuOut.setCreateUser(stu.getId());
			stuOut.setCreateTime(DateUtil.now());
			// The current bed id is copied onto the application so the record keeps which bed is
			// being vacated; a student without a bed row is saved with no bedId.
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stu.getId()));
			if (stuBed != null){
				stuOut.setBedId(stuBed.getBedId());
			}
			boolean resSave = studentbedCheckoutService.save(stuOut);
			if (resSave){
				// A new application can arrive already approved; the bed is then released right
				// after the insert, and the record is written again with updateById, whose result
				// becomes the response status.
				if("1".equals(approvalStatus)){
					//如果审核通过锁床位
					Studentbed stuBedCheckOut = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
					if(stuBedCheckOut !=null)
						studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
					return R.status(studentbedCheckoutService.updateById(stuOut));
				}
				return R.status(true);
			}else {
				return R.fail("保存调宿流程出错");
			}
		}
		return R.fail("获取学生出错");

	}
	/**
	 * 定制接口
	 * @param params
	 * @param approvalStatus 申请状态
	 * @return
	 */
	@ApiLog("退宿申请保存-示例学校定制")
	@PostMapping("/zisuSave")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "退宿申请保存", notes = "")
	public R zisuSave(@RequestBody String params, String approvalStatus) {
		JSONObject json = JSONObject.parseObject(params);
		System.out.println("申请内定---------------"+json.getString("processInstanceId"));
		String flowId = json.getString("processInstanceId");
		String studentNo = json.getString("studentNo");
		String taskid = json.getString("taskId");
		String ffid = json.getString("ffid");
		String fid = json.getString("fid");
		if (StrUtil.hasBlank(studentNo, flowId, ffid, fid,approvalStatus)) {
			return R.fail("studentNo,flowId,ffid,fid,approvalStatus不能为空");
		}
		StudentbedCheckout stuOut = studentbedCheckoutService.getOne(Wrappers.<StudentbedCheckout>lambdaQuery().eq(StudentbedCheckout::getFlowId, flowId));
		/**该流程已有记录则更新审批状态*/
		if(stuOut!=null){
			//批准后状态修改
			stuOut.setApprovalStatus(approvalStatus);
			// Unlike save, this update branch changes only the status; remark and teacher name are
			// not read from the body.
			if("1".equals(approvalStatus)){
				Studentbed stuBed =  studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
				if(stuBed !=null)
				studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
			}
			return R.status(studentbedCheckoutService.updateById(stuOut));
		}
		/**查询学生信息*/
		R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()) {
			stuOut = studentbedCheckoutService.getOne(Wrappers.<StudentbedCheckout>lambdaQuery().eq(StudentbedCheckout::getStudentId, stuR.getData().getId()).eq(StudentbedCheckout::getApprovalStatus,"2"));
			/**查询是否正在审核中存在 如果存在则提示不能重复提交申请*/
			if (stuOut !=null){
				return R.fail("请勿重复提交退宿申请！");
			}
			stuOut = new StudentbedCheckout();
			stuOut.setFlowId(flowId);
			stuOut.setFid(fid);
			stuOut.setTaskId(taskid);
			stuOut.setFfid(ffid);
			stuOut.setStudentId(stuR.getData().getId());
			// These school-specific form fields are copied as strings exactly as sent, and absent
			// keys are stored as null.
			stuOut.setWsdz(json.getString("wsdz"));
			stuOut.setXxdz(json.getString("xxdz"));
			stuOut.setFdxm(json.getString("fdxm"));
			stuOut.setFddh(json.getString("fddh"));
			stuOut.setTzryxm(json.getString("tzryxm"));
			stuOut.setTzrnl(json.getString("tzrnl"));
			stuOut.setTzrydh(json.getString("tzrydh"));
			stuOut.setWsly(json.getString("wsly"));
			stuOut.setYtje(json.getString("ytje"));
			JSONArray checkOutFileArray = json.getJSONArray("checkOutFile");
			StringBuilder file=new StringBuilder();
			if (checkOutFileArray != null) {
				for (int i = 0; i < checkOutFileArray.size(); i++) {
					String url = checkOutFileArray.getJSONObject(i).getString("url");
					file.append(url).append(",");
				}
				stuOut.setCheckoutFile(file.toString());
			}
			stuOut.setApprovalStatus(approvalStatus);
			stuOut.setCreateUser(stuR.getData().getId());
			stuOut.setCreateTime(DateUtil.now());
			// Phone, bank number and ID card are taken from this endpoint's body only; save does
			// not store them.
			stuOut.setPhone(json.getString("phone"));
			stuOut.setBankNo(json.getString("bankNo"));
			stuOut.setIdCard(json.getString("idCard"));
			Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuR.getData().getId()));
			if (stuBed != null){
				stuOut.setBedId(stuBed.getBedId());
			}
			boolean resSave = studentbedCheckoutService.save(stuOut);
			if (resSave){
				if("1".equals(approvalStatus)){
					//如果审核通过锁床位
					Studentbed stuBedCheckOut =  studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stuOut.getStudentId()));
					if(stuBedCheckOut !=null)
						studentbedService.flowCheckOut(stuBed.getId(),stuBed.getBedId(),stuBed.getStudentId());
					return R.status(studentbedCheckoutService.updateById(stuOut));
				}
				return R.status(true);
			}else {
				return R.fail("保存退宿流程出错");
			}
		}
		return R.fail("获取学生出错");

	}

	/**
	 *  查看获取退宿申请记录
	 * @param studentNo 学号
	 * @return
	 */
	@GetMapping("/checkOutList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "获取审核中的申请记录", notes = "传入学号")
	public R checkOutList(String studentNo) {
		// A blank or missing studentNo is rejected before the query; otherwise the list from
		// selectCheckOutFinishedList is returned as data, possibly empty.
		if (StrUtil.isBlank(studentNo)){
			return R.fail("参数不能为空");
		}
		List<StudentbedCheckoutVO> list = studentbedCheckoutService.selectCheckOutFinishedList(studentNo);
		return R.data(list);
	}


}
