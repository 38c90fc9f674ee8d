/*
 * Validates rows of a student check-out Excel import and hands the valid ones to the student bed
 * service to save. When the listener is built, it loads two lookup sets once: the buildings the
 * current user manages and the allowed check-out reasons. verifyHandler then checks each row
 * against those sets and against student and bed lookups, collecting every failure into the row's
 * error message. saveDataBase passes the rows and the user to importExcelCheckOut.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormDaily.entity.UserBuilding;
import com.drarara.dormDaily.feign.IUserBuildingClient;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.IDictClient;

public class StudentBedCheckOutTemplateReadListener extends ExcelTemplateReadListenerV1<StudentBedOutTemplate> {
	private IStudentClient studentClient;
	private IStudentbedService studentbedService;
	private IDictBizClient iDictBizClient;
	private IUserBuildingClient iUserBuildingClient;
	/**
	 * Building ids the current user manages; filled once by afterInit and read by verifyHandler
	 * for non-admin users.
	 */
	private Set<Long> buildingSet=new HashSet<Long>();
	/**
	 * Display values of the checkout_reason dictionary that a row's check-out type must match.
	 */
	private Set<String> reasonSet=new HashSet<String>();
	/**
	 * This field initializer runs before the constructor body, so afterInit can rely on it.
	 */
	BladeUser currentUser=SecureUtil.getUser();
	public StudentBedCheckOutTemplateReadListener(BladeUser user,IDictClient dictClient, IStudentClient studentClient,
			IStudentbedService studentbedService, IDictBizClient iDictBizClient, IUserBuildingClient iUserBuildingClient) {
		super(user);
		this.studentClient = studentClient;
		this.studentbedService = studentbedService;
		this.iDictBizClient = iDictBizClient;
		this.iUserBuildingClient = iUserBuildingClient;
		// Runs last because afterInit needs the building and dictionary clients assigned above.
		this.afterInit();
	}

	public String getRedisKeyPrefix() {
		// Keyed per importing user, for example "basedata:studentbedCheckOut:42" for user id 42.
		return "basedata:studentbedCheckOut" + ":" + user.getUserId();
	}

	public void afterInit() {
		Assert.notNull(currentUser, "未获取到用户信息");
		R<List<UserBuilding>> buildingList=iUserBuildingClient.getUserBuilding(currentUser.getUserId());
		if(buildingList!=null && buildingList.getData()!=null && buildingList.getData().size()>0) {
			buildingList.getData().forEach(userBuilding->{
				buildingSet.add(userBuilding.getBuildingId());
			});
		}
		R<List<DictBiz>> reason=iDictBizClient.getList("checkout_reason");
		if(reason!=null && reason.getData()!=null && reason.getData().size()>0) {
			for(DictBiz dict:reason.getData()) {
				// An entry with key "-1" is left out, so its value is not accepted as a check-out
				// type.
				if("-1".equals(dict.getDictKey())) continue;
				reasonSet.add(dict.getDictValue());
			}
		}
	}

	public void importEnd() {

	}

	public boolean saveDataBase(List<StudentBedOutTemplate> list, BladeUser user) {
		return studentbedService.importExcelCheckOut(list,user);
	}

	@Override
	public boolean verifyHandler(StudentBedOutTemplate entity) {
		// Checks do not stop at the first failure, so one row can report several errors.
		boolean isSuccess = true;

		if (StrUtil.hasBlank(entity.getStudentNo())) {
			entity.setErrorMsg(appendErrorMsg(entity, "[学号]不能为空"));
			isSuccess = false;
		}
		if (StrUtil.hasBlank(entity.getStudentName())) {
			entity.setErrorMsg(appendErrorMsg(entity, "[姓名]不能为空"));
			isSuccess = false;
		}
		R res=studentClient.getStudentByNo(entity.getStudentNo());
		if(res.isSuccess()) {
			Student student=(Student) res.getData();
			// A null id and an id of -1 are both treated as student not found.
			if(student==null||student.getId()==null||student.getId()==-1l) {
				isSuccess=false;
				entity.setErrorMsg(appendErrorMsg(entity, "该学生在系统中不存在"));
			}else {
				entity.setStudentId(student.getId());
				if(!StrUtil.equals(entity.getStudentName(), student.getStudentName())) {//姓名不一致
					isSuccess=false;
					entity.setErrorMsg(appendErrorMsg(entity, "该学生姓名与系统中学生姓名不匹配"));
				}
				if(!studentbedService.checkStudentState(student.getId())) {//学生状态不正确
					isSuccess=false;
					entity.setErrorMsg(appendErrorMsg(entity, "该学生没有住宿信息"));
				}
				// The role name is split into an array, so the user counts as admin if any entry
				// is "administrator" or "admin".
				boolean isAdmin=CollectionUtil.contains(Func.toStrArray(currentUser.getRoleName()),"administrator")||CollectionUtil.contains(Func.toStrArray(currentUser.getRoleName()),"admin");
				if(!isAdmin) {//超管不用管什么楼栋
					R<StudentbedVO> bedData=studentbedService.getStudentBedByStudentId(String.valueOf(student.getId()));
					// When no bed record comes back, the row passes this check.
					if(bedData!=null && bedData.getData()!=null && !buildingSet.contains(bedData.getData().getBuildingId())) {
						isSuccess=false;
						entity.setErrorMsg(appendErrorMsg(entity, "该学生不在您管理的楼宇范围内"));
					}
				}
			}
		}else {
			isSuccess=false;
			entity.setErrorMsg(appendErrorMsg(entity, "查询学生返回错误"));
		}
		// A blank check-out type is accepted. A non-matching one is appended directly rather than
		// through appendErrorMsg, so no comma is inserted before it.
		if(!StrUtil.hasBlank(entity.getCheckOutType()) && !reasonSet.contains(entity.getCheckOutType())) {
			entity.setErrorMsg((entity.getErrorMsg() ==null? "":entity.getErrorMsg()) + "[退宿类别]验证不通过");
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * Joins messages with commas: with no message yet, "X" gives "X"; with "A" already present, it
	 * gives "A,X".
	 */
	private String appendErrorMsg(StudentBedOutTemplate entity, String msg) {
		String errorMsg = "";
		if(entity.getErrorMsg() ==null){
			errorMsg = "";
		}else{
			errorMsg = entity.getErrorMsg();
			errorMsg = errorMsg + ",";
		}
		errorMsg = errorMsg + msg;
		return errorMsg;
	}

}
