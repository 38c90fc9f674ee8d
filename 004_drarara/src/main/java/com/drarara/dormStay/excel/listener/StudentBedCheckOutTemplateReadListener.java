/*
 * Validates each row of a bed check-out import sheet against lookups that the caller builds, and
 * passes the passing rows to the bed service. The constructor stores three maps: student number to
 * id, student id to bed, and check-out type to reason. verifyHandler resolves each row's student
 * id through the first two maps and checks the row's type against the third. The same type map is
 * handed to importExcelCheckOut again when the rows are saved.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

public class StudentBedCheckOutTemplateReadListener extends ExcelTemplateReadListenerV1<StudentBedOutTemplate> {

	private IStudentClient studentClient;
	private IStudentbedService studentbedService;
	private Map<String, String> reasonMap;
	private Map<String, Long> stuMap;
	/**
	 * Keyed by student id; a row whose resolved id is not a key here has no current bed and fails.
	 */
	private Map<Long, Long> stuBedMap; // 入参，数据库学生床位关系
	private Set<String> reasonSet = new HashSet<>();

	public StudentBedCheckOutTemplateReadListener(BladeUser user, IStudentClient studentClient, IStudentbedService studentbedService,
												  Map<String, String> reasonMap, Map<String, Long> stuMap, Map<Long, Long> stuBedMap) {
		super(user);
		this.studentClient = studentClient;
		this.studentbedService = studentbedService;
		this.reasonMap = reasonMap;
		this.stuMap = stuMap;
		this.stuBedMap = stuBedMap;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix() {
		// The prefix carries the user id, so imports by different users get separate keys.
		return "basedata:studentbedCheckOut:" + user.getUserId();
	}

	@Override
	public void afterInit() {
	}

	@Override
	public void importEnd() {

	}

	@Override
	public boolean saveDataBase(List<StudentBedOutTemplate> list, BladeUser user) {
		return studentbedService.importExcelCheckOut(list, user, reasonMap);
	}

	@Override
	public boolean verifyHandler(StudentBedOutTemplate entity) {
		boolean isSuccess = true;
		if (StrUtil.hasBlank(entity.getStudentNo())) {
			entity.setErrorMsg(appendErrorMsg(entity,"[学号]不能为空"));
			isSuccess = false;
		} else {
			if (!stuMap.containsKey(entity.getStudentNo())) {
				isSuccess = false;
				entity.setErrorMsg(appendErrorMsg(entity,"指定学生不存在"));
			} else {
				entity.setStudentId(stuMap.get(entity.getStudentNo()));
				if (!stuBedMap.containsKey(entity.getStudentId())) {
					entity.setErrorMsg(appendErrorMsg(entity,"指定学生没有住宿信息"));
					isSuccess = false;
				}
			}
		}

		// Fails when the type is blank, or when it is not an exact key of reasonMap.
		if (!StrUtil.isNotBlank(entity.getCheckOutType()) || !reasonMap.containsKey(entity.getCheckOutType())) {
			setErrorMessage(entity, "[退宿类别]验证不通过;");
			isSuccess = false;
		}

		return isSuccess;
	}

	private String appendErrorMsg(StudentBedOutTemplate entity,String msg){
		// Appends to any earlier message, with null read as empty, so messages pile up in order
		// with no separator.
		return (entity.getErrorMsg()==null?"":entity.getErrorMsg())+msg;
	}
}
