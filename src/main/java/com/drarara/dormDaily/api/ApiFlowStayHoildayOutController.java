/*
 * Records a holiday-stay request sent by an approval workflow, following the same flow as the
 * delay controller. It parses the JSON body, and if a record already exists for the process
 * instance id it updates only the approval status. Otherwise it looks up the student by number and
 * builds a new record from the body fields.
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
import com.drarara.dormDaily.entity.StayHoildays;
import com.drarara.dormDaily.service.IStayHoildaysService;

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
@RequestMapping("/v1/event/stayhoilday")
@Api(value = "假期住宿接口", tags = "示例学院定制假期住宿列表流程接口")
public class ApiFlowStayHoildayOutController {
	private static final Logger log = LoggerFactory.getLogger(ApiFlowStayHoildayOutController.class);
	private IStayHoildaysService stayHoildaysService;
	private IStudentClient studentClient;

	/**
	 * 新增或修改
	 */
	@ApiLog("假期住宿保存")
	@PostMapping("/save")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "假期住宿保存", notes = "")
	public R save(@RequestBody String params,String approvalStatus) {
		JSONObject json = JSONObject.parseObject(params);
		String flowId=json.getString("processInstanceId");
		// Both the flow id and approvalStatus, which comes from a request parameter, must be
		// non-blank.
		if(StrUtil.hasBlank(flowId, approvalStatus)){
			return R.fail("流程id,审批状态不能为空");
		}
		// The number is read from the "studentNo" key here, whereas the delay endpoint reads it
		// from "username".
		String studentNo=json.getString("studentNo");
		StayHoildays delay=stayHoildaysService.getOne(Wrappers.<StayHoildays>lambdaQuery().eq(StayHoildays::getFlowId,flowId));
		// A repeat call for the same flow only updates the status; counselorExplain and the other
		// fields are not refreshed.
		if(delay!=null){
			delay.setApprovalStatus(approvalStatus);
			return R.status(stayHoildaysService.updateById(delay));
		}
		R<StudentDTO> stuR=studentClient.getStudentByNo(studentNo);
		if(stuR.isSuccess()){
			delay =new StayHoildays();
			delay.setFlowId(flowId);
			delay.setFfid(json.getString("ffid"));
			delay.setStudentId(stuR.getData().getId());
			delay.setHolidaysReason(json.getString("holidaysReason"));

			// Only the code "2" maps to the summer holiday. Any other value, including a missing
			// key, is stored as the winter holiday.
			String holidaysName="寒假";
			if("2".equals(json.getString("holidaysName"))){
				holidaysName="暑假";
			}
			delay.setHolidaysName(holidaysName);
			delay.setFamilyKnow(json.getString("familyKnow"));
			// Urls are joined with a trailing comma each, for example "a,b,", or left as an empty
			// string when the array is absent.
			JSONArray checkOutFileArray = json.getJSONArray("holidaysFile");
			StringBuilder file = new StringBuilder();
			if (checkOutFileArray != null) {
				for (int i = 0; i < checkOutFileArray.size(); i++) {
					String url = checkOutFileArray.getJSONObject(i).getString("url");
					file.append(url).append(",");
				}
			}

			delay.setHolidaysFile(file.toString());
			// A blank explanation leaves the field unset instead of storing an empty string.
			if(StringUtil.isNotBlank(json.getString("counselorExplain"))){
				delay.setCounselorExplain(json.getString("counselorExplain"));
			}

			if(StringUtil.isNotBlank(json.getString("bedId"))) {
				// A bracketed list such as ["3","17","205"] reduces to 3,17,205, and the last
				// value, 205, is kept as the bed id.
				String bedStr = json.getString("bedId").replaceAll("\"", "")
						.replaceAll("\\[", "")
						.replaceAll("\\]", "");
				if (StringUtil.isNotBlank(bedStr)) {
					String[] bedArr = bedStr.split(",");
					String bedId = bedArr[bedArr.length - 1];
					delay.setBedId(Long.valueOf(bedId));
				}
			}

			// The creator is the looked-up student's id, matching studentId above.
			delay.setCreateUser(stuR.getData().getId());
			delay.setCreateTime(DateUtil.now());
			delay.setApprovalStatus(approvalStatus);
			return R.status(stayHoildaysService.save(delay));
		}else{
			return R.fail("获取学生出错");
		}
	}
}
