/*
 * Receives workflow callbacks for dorm-change requests, keyed by the JSON field processInstanceId.
 * The first call for an unknown flow id builds a StudentbedAdjustment from the JSON, resolving the
 * student by number through IStudentClient and recording the current bed. Later calls for the same
 * flow id only update the approval status. When that status is "1", the student is moved to the
 * new bed recorded at creation, so the creating call must come first.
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
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/adjust")
@Api(value = "调宿申请保存", tags = "")
public class ApiFlowAdjustmentController {

	private IStudentClient studentClient;

	private IStudentbedAdjustmentService studentbedAdjustmentService;

	private IStudentbedService studentbedService;

	/**
	 * 调宿申请保存
	 */
	@ApiLog("调宿申请保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "调宿申请保存", notes="")
	public R save(@RequestBody String params, String approvalStatus) {
		// The body is a raw JSON string parsed with fastjson, while approvalStatus comes as a
		// request parameter.
		JSONObject json = JSONObject.parseObject(params);
		String flowId = json.getString("processInstanceId");
		// hasBlank is true if either value is null, empty or whitespace.
		if(StrUtil.hasBlank(flowId, approvalStatus)){
			return R.fail("流程id,审批状态不能为空");
		}
		String studentNo = json.getString("studentNo");
		StudentbedAdjustment adjust = studentbedAdjustmentService.getOne(
			Wrappers.<StudentbedAdjustment>lambdaQuery().eq(StudentbedAdjustment::getFlowId, flowId)
		);
		// An existing record for this flow means the call is a status update, not a new request.
		if(adjust != null){
			// Only status "1" moves the student; any other status is just stored.
			if("1".equals(approvalStatus)){
				Studentbed stuBed = studentbedService.getOne(
					Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, adjust.getStudentId())
				);
				// Returns before the status is saved, so the record keeps its old status when the
				// student has no bed row.
				if(stuBed == null){
					return R.fail("获取住宿信息出错");
				}
				// The target bed is the newBedId saved when the record was created; this request's
				// JSON is not read for it.
				studentbedService.apiFlowAdjust(adjust.getStudentId(), adjust.getNewBedId(), null, null);
			}
			adjust.setApprovalStatus(approvalStatus);
			return R.status(studentbedAdjustmentService.updateById(adjust));
		}else {
			R<StudentDTO> stuR = studentClient.getStudentByNo(studentNo);
			if(stuR.isSuccess()){
				adjust = new StudentbedAdjustment();
				StudentDTO dto = stuR.getData();
				adjust.setFlowId(flowId);
				adjust.setStudentId(dto.getId());
				adjust.setFfid(json.getString("ffid"));
				adjust.setStudentPhone(json.getString("studentPhone"));
				adjust.setAdjustmentType(json.getString("adjustmentType"));
				Studentbed stuBed = studentbedService.getOne(
					Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, dto.getId())
				);
				// A student with no current bed leaves oldBedId null.
				if(stuBed != null){
					adjust.setOldBedId(stuBed.getBedId());
				}
				JSONArray checkOutFileArray = json.getJSONArray("adjustmentFile");
				// Each URL is followed by a comma, so two files give "a,b," with a trailing comma.
				StringBuilder file = new StringBuilder();
				if (checkOutFileArray != null) {
					for(int i = 0; i < checkOutFileArray.size(); i++) {
						String url = checkOutFileArray.getJSONObject(i).getString("url");
						file.append(url).append(",");
					}
				}
				adjust.setAdjustmentFile(file.toString());
				if (StringUtil.isNotBlank(json.getString("bedId"))) {
					// 去掉引号和方括号后取最后一个床位id
					String bedStr = json.getString("bedId").replaceAll("\"", "").replaceAll("\\[","").replaceAll("\\]","");
					if (StringUtil.isNotBlank(bedStr)) {
						// For example, ["12","34"] becomes 12,34, which splits into two entries,
						// and the last, 34, becomes the new bed id.
						String[] bedArr = bedStr.split(",");
						String bedId = bedArr[bedArr.length-1];
						adjust.setNewBedId(Long.valueOf(bedId));
					}
				}
				adjust.setAdjustmentReason(json.getString("adjustmentReason"));
				adjust.setApprovalStatus(approvalStatus);
				// The creator is the student found by number, since this controller has no
				// logged-in user context.
				adjust.setCreateUser(stuR.getData().getId());
				adjust.setCreateTime(DateUtil.now());
				return R.status(studentbedAdjustmentService.save(adjust));
			}else {
				return R.fail("获取学生出错");
			}
		}
	}

}
