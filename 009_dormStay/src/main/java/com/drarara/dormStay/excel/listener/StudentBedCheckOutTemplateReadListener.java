/*
 * Validates each row of a student check-out Excel import and passes accepted rows to the bed
 * service for saving. The constructor fills reasonSet from the "checkout_reason" business
 * dictionary, so the set is ready before verifyHandler runs. For each row, verifyHandler checks
 * that the student number is present, that the student exists and currently has accommodation, and
 * that any check-out type is a known reason. Each failure is appended to the row's error message.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.IDictClient;

/**
 * 退宿导入模板表监听器
 *
 */
public class StudentBedCheckOutTemplateReadListener extends ExcelTemplateReadListenerV1<StudentBedOutTemplate> {

	private IStudentClient studentClient;
	private IStudentbedService studentbedService;
	private IDictBizClient iDictBizClient;
	/**
	 * Holds dictionary values, not keys, so the check-out type cell must match the displayed
	 * reason text exactly.
	 */
	private Set<String> reasonSet = new HashSet<>();


	public StudentBedCheckOutTemplateReadListener(BladeUser user, IDictClient iDictClient, IStudentClient studentClient, IStudentbedService studentbedService, IDictBizClient iDictBizClient) {
		super(user);
		this.studentClient = studentClient;
		this.studentbedService = studentbedService;
		this.iDictBizClient = iDictBizClient;
		// 这里开始初始化字典值
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The prefix includes the user ID, so imports by different users get distinct key
		// prefixes.
		return "basedata:studentbedCheckOut:" + user.getUserId();
	}



	@Override
	public void afterInit() {
		// If the response is null or has no data, reasonSet stays empty, and then every non-blank
		// check-out type fails validation.
		R<List<DictBiz>> reason = iDictBizClient.getList("checkout_reason");
		if (reason != null && reason.getData() != null && reason.getData().size() > 0) {
			for (DictBiz dict : reason.getData()) {
				// The entry with key "-1" is never accepted as a reason.
				if ("-1".equals(dict.getDictKey())) {
					continue;
				}
				reasonSet.add(dict.getDictValue());
			}
		}
	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<StudentBedOutTemplate> list, BladeUser user) {
		return studentbedService.importExcelCheckOut(list, user);
	}

	@Override
	public boolean verifyHandler(StudentBedOutTemplate entity) {
		boolean isSuccess = true;
		// 学号
		if (StrUtil.hasBlank(entity.getStudentNo())) {
			entity.setErrorMsg(appendErrorMsg(entity, "[学号]不能为空"));
			isSuccess = false;
		}

		R res = studentClient.getStudentByNo(entity.getStudentNo());
		// A failed client call marks the row invalid without adding any message.
		if (res.isSuccess()) {
			Student student = (Student) res.getData();
			// An ID of -1 is treated the same as a missing student.
			if (student != null && student.getId() != null && !student.getId().equals(-1L)) {
				entity.setStudentId(student.getId());
				// 判断是否已经退宿，已退宿不允许再退宿
				if (!studentbedService.checkStudentState(student.getId())) {
					isSuccess = false;
					entity.setErrorMsg(appendErrorMsg(entity, "指定学生没有住宿信息"));
				}
			} else {
				isSuccess = false;
				entity.setErrorMsg(appendErrorMsg(entity, "指定学生不存在"));
			}

		} else {
			isSuccess = false;
		}

		//判断退宿类别是否有效
		if (!StrUtil.hasBlank(entity.getCheckOutType())) {
			if (!reasonSet.contains(entity.getCheckOutType())) {
				entity.setErrorMsg((entity.getErrorMsg() == null ? "" : entity.getErrorMsg()) + "[退宿类别]验证不通过");
				isSuccess = false;
			}
		}
		return isSuccess;
	}

	/**
	 * Messages are joined with no separator, so a row failing several checks gets them run
	 * together in one string.
	 */
	private String appendErrorMsg(StudentBedOutTemplate entity, String msg) {
		return (entity.getErrorMsg() == null ? "" : entity.getErrorMsg()) + msg;
	}


}
