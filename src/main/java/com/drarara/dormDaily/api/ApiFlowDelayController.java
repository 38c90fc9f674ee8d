/*
 * Records a graduate's extended-stay request sent by an approval workflow. The POST body is parsed
 * as JSON and keyed by its process instance id. If a record with that flow id already exists, only
 * its approval status is updated. Otherwise a new record is built from the body fields and the
 * student id, which is fetched by student number through the student client. The first call for a
 * flow creates the row, and later calls with the same flow id only change its status.
 */
package com.drarara.dormDaily.api;

import cn.hutool.core.util.StrUtil;

import com.alibaba.csp.sentinel.util.StringUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormDaily.entity.StayDelay;
import com.drarara.dormDaily.service.IStayDelayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/delay")
@Api(value = "延迟住宿", tags = "示例学院定制毕业生延期住宿流程接口")
public class ApiFlowDelayController {
	private static final Logger log = LoggerFactory.getLogger(ApiFlowDelayController.class);
	private IStayDelayService stayDelayService;
	private IStudentClient studentClient;

	/**
	 * 新增或修改
	 */
	@ApiLog("延迟住宿保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "延迟住宿保存", notes = "")
	public R save(@RequestBody String params,String approvalStatus) {
		// Only the body is parsed as JSON; approvalStatus is bound separately as a plain request
		// parameter.
		JSONObject json = JSONObject.parseObject(params);
		String flowId=json.getString("processInstanceId");
		// Either value being null, empty or whitespace-only rejects the request before any lookup.
		if(StrUtil.hasBlank(flowId, approvalStatus)){
			return R.fail("流程id,审批状态不能为空");
		}
		String studentNo=json.getString("username");
		// MyBatis-Plus getOne throws by default if more than one row shares this flow id.
		StayDelay delay=stayDelayService.getOne(Wrappers.<StayDelay>lambdaQuery().eq(StayDelay::getFlowId,flowId));
		// For an existing flow, the other body fields are ignored and the stored values stay as
		// they were.
		if(delay!=null){
			delay.setApprovalStatus(approvalStatus);
			return R.status(stayDelayService.updateById(delay));
		}
		// The student number is read from the "username" key of the body.
		R<StudentDTO> stuR=studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			delay =new StayDelay();
			delay.setFlowId(flowId);
			delay.setFfid(json.getString("ffid"));
			delay.setStudentId(stuR.getData().getId());
			delay.setDelayReason(json.getString("holidaysReason"));
			delay.setStudentPhone(json.getString("studentPhone"));
			// Each attachment url gets a trailing comma, so [{url:a},{url:b}] is stored as "a,b,".
			// A missing array is stored as an empty string.
			JSONArray checkOutFileArray = json.getJSONArray("delayFidle");
			StringBuilder file = new StringBuilder();
			if (checkOutFileArray != null) {
				for (int i = 0; i < checkOutFileArray.size(); i++) {
					String url = checkOutFileArray.getJSONObject(i).getString("url");
					file.append(url).append(",");
				}
			}
			delay.setDelayFile(file.toString());
			if(StringUtil.isNotBlank(json.getString("bedId"))) {
				// The value may arrive as a JSON array text such as ["3","17","205"]. Stripping
				// quotes and brackets gives 3,17,205, and the last entry, 205, becomes the bed id.
				// A non-numeric entry makes Long.valueOf throw.
				String bedStr=json.getString("bedId").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "");
				if(StringUtil.isNotBlank(bedStr)) {
					String[] bedArr=bedStr.split(",");
					String bedId=bedArr[bedArr.length-1];
					delay.setBedId(Long.valueOf(bedId));
				}
			}
			if(StringUtil.isNotBlank(json.getString("yqsj"))) {
				// Stripped the same way, for example ["a","b"] becomes a,b, giving start a and end
				// b. Both positions are read, so at least two values are expected.
				String timeStr=json.getString("yqsj").replaceAll("\"", "").replaceAll("\\[", "").replaceAll("\\]", "");
				if(StringUtil.isNotBlank(timeStr)) {
					String[] timeArr=timeStr.split(",");
					delay.setStartTime(timeArr[0]);
					delay.setEndTime(timeArr[1]);
				}

			}
			delay.setApprovalStatus(approvalStatus);
			// The creator is recorded as the student's own id.
			delay.setCreateUser(stuR.getData().getId());
			delay.setCreateTime(DateUtil.now());
			return R.status(stayDelayService.save(delay));
		}else{
			return R.fail("获取学生出错");
		}
	}
}
