/*
 * Validates rows of a bed check-out import by ID card number and an optional check-out type.
 * Accepted rows are handed, together with the reason map, to the service's importExcelCheckOut.
 * stuMap maps ID card numbers to student ids, and stuBedMap is keyed by the ids of students with
 * bed records; a row passes only if its ID card resolves through both.
 */
package com.drarara.custom.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.service.IWxnyStudentBedService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

public class WxnyStudentBedCheckOutTemplateReadListener extends ExcelTemplateReadListenerV1<WxnyStudentBedOutTemplate> {

	private IWxnyStudentBedService wxnyStudentBedService;
	private Map<String, String> reasonMap;
	private Map<String, Long> stuMap;
	private Map<Long, Long> stuBedMap;
	private Set<String> reasonSet = new HashSet<>();


	public WxnyStudentBedCheckOutTemplateReadListener(BladeUser user, IWxnyStudentBedService wxnyStudentBedService,
													  Map<String, String> reasonMap, Map<String, Long> stuMap,
													  Map<Long, Long> stuBedMap){
		super(user);
		this.wxnyStudentBedService = wxnyStudentBedService;
		this.reasonMap = reasonMap;
		this.stuMap = stuMap;
		this.stuBedMap = stuBedMap;
		afterInit();
	}

	@Override
	public String getRedisKeyPrefix(){
		return "basedata:wxnyStudentbedCheckOut:" + user.getUserId();
	}

	@Override
	public void afterInit(){

	}

	@Override
	public void importEnd(){

	}

	@Override
	public boolean saveDataBase(List<WxnyStudentBedOutTemplate> list,BladeUser user){
		return wxnyStudentBedService.importExcelCheckOut(list,user,reasonMap);
	}

	@Override
	public boolean verifyHandler(WxnyStudentBedOutTemplate entity){
		boolean isSuccess = true;
		// 验证身份证号码不能为空
		if (StrUtil.hasBlank(entity.getIdCard())){
			entity.setErrorMsg(appendErrorMsg(entity,"[身份证号]不能为空"));
			isSuccess=false;
		}else{
			// 验证是否存在该人员
			if (!stuMap.containsKey(entity.getIdCard())){
				isSuccess=false;
				entity.setErrorMsg(appendErrorMsg(entity,"[身份证号]指定学生不存在;"));
			}else {
				// 验证该人员在数据库是否存在住宿信息
				entity.setStudentId(stuMap.get(entity.getIdCard()));
				if(!stuBedMap.containsKey(entity.getStudentId())){
					entity.setErrorMsg(appendErrorMsg(entity,"[身份证号]指定学生没有住宿信息;"));
					isSuccess=false;
				}
			}
		}

		// 验证退宿原因
		if (StrUtil.isNotBlank(entity.getCheckOutType())){
			if (!reasonMap.containsKey(entity.getCheckOutType())){
				this.setErrorMessage(entity, "[退宿类别]验证不通过;");
				isSuccess = false;
			}
		}

		return isSuccess;
	}

	private String appendErrorMsg(WxnyStudentBedOutTemplate entity, String msg) {
		// A null message is treated as empty, so the first error does not begin with the text
		// null.
		return (entity.getErrorMsg()==null ? "" : entity.getErrorMsg())+msg;
	}


}
