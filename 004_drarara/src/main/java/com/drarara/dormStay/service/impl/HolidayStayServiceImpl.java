/*
 * Manages holiday stay records in three ways: paged queries, bulk Excel import, and a
 * student-facing apply and approve flow driven by a string map. flowHolidayStay routes on the
 * map's type key, sending add or edit to saveFlow and approve to approveFlow.
 * flowHolidayStayDetail turns a record back into that same map shape. The import path and saveFlow
 * both set create or update audit fields from SecureUtil and write through saveOrUpdate. Batch
 * names come from the batch service and each applicant's current bed comes from the student bed
 * service.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.mapper.HolidayStayMapper;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.HolidayStayVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 寒暑假留校表 服务实现类
 *
 */
@Service


public class HolidayStayServiceImpl extends BasicServiceImpl<HolidayStayMapper, HolidayStay> implements IHolidayStayService {
	/**
	 * Supplies the batch list whose names fill the import template rows.
	 */
	@Autowired
	private IHolidayStayBatchService holidayStayBatchService;
	/**
	 * Read in saveFlow to find the applicant's current bed; an applicant with no row there cannot
	 * apply.
	 */
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public IPage<HolidayStayVO> selectHolidayStayPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay) {
		// A non-blank search key is wrapped in % for a SQL LIKE match, which changes the passed VO
		// in place; a blank key is left as it is.
		if(StrUtil.isNotBlank(holidayStay.getQueryKey())){
			holidayStay.setQueryKey("%" + holidayStay.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectHolidayStayPage(page, holidayStay));
	}

	@Override
	public HolidayStayVO getDetail(Long id) {
		return baseMapper.getDetail(id);
	}

	@Override
	public List<HolidayStayTemplate> getExcelImportHelp() {
		/**读取批次名称*/
		List<String> nameList = new ArrayList<>();
		List<HolidayStayBatch> batchList = holidayStayBatchService.batchList();
		if(batchList.size()>0){
			for(HolidayStayBatch batch:batchList){
				nameList.add(batch.getBatchName());
			}
		}
		// One template row is built for each batch, each carrying only its batch name, so having
		// no batches gives an empty list.
		int max = nameList.size();
		/**设置留校模板--批次名称下拉框*/
		List<HolidayStayTemplate> list = new ArrayList<HolidayStayTemplate>(max);
		for (int i = 0; i < max; i++) {
			HolidayStayTemplate template = new HolidayStayTemplate();
			if (i < nameList.size()) {
				template.setBatchName(nameList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	@Override
	public boolean importExcel(List<HolidayStayTemplate> list, BladeUser user) {
		for(HolidayStayTemplate template:list){
			// The batch id and student id pair acts as the import key: an existing record for the
			// pair is updated, otherwise a new one is created, so importing the same row again
			// does not add a duplicate.
			HolidayStay stay = this.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getBatchId, template.getBatchId()).eq(HolidayStay::getStudentId, template.getStudentId()));
			if(stay==null) {
				stay = new HolidayStay();
				stay.setCreateTime(DateUtil.now());
				stay.setCreateUser(SecureUtil.getUserId());
			} else {
				stay.setUpdateTime(DateUtil.now());
				stay.setUpdateUser(SecureUtil.getUserId());
			}
			stay.setStudentId(template.getStudentId());
			stay.setBatchId(template.getBatchId());
			stay.setBedId(template.getBedId());
			// Imported rows record the template's bed as both the stay bed and the old bed.
			stay.setOldBedId(template.getBedId());
			stay.setStartTime(DateUtil.parse(template.getStartTime(),"yyyy-MM-dd"));
			stay.setEndTime(DateUtil.parse(template.getEndTime(),"yyyy-MM-dd"));
			stay.setRealEndTime(DateUtil.parse(template.getEndTime(),"yyyy-MM-dd"));
			stay.setDataSources("02");//01自主申请 02导入
			// Imported rows are written with status 12 directly, while saveFlow writes status 2.
			stay.setApprovalStatus("12");
			this.saveOrUpdate(stay);
		}
		return true;
	}

	@Override
	public IPage<HolidayStayVO> selectHolidayStayStuPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay) {
		if(StrUtil.isNotBlank(holidayStay.getQueryKey())){
			holidayStay.setQueryKey("%" + holidayStay.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectHolidayStayStuPage(page, holidayStay));
	}
	@Override
	public R flowHolidayStay(Map<String,String> applyMap){
		// Any type other than add, edit or approve, including a missing type, goes to the failure
		// branch.
		String type = applyMap.get("type");
		if("add".equals(type) || "edit".equals(type)){
			return this.saveFlow(applyMap,type);
		}else if("approve".equals(type)){
			return this.approveFlow(applyMap);
		}else{
			return R.fail("保存失败");
		}
	}
	private R approveFlow(Map<String,String> applyMap){
		// A missing or non-numeric applyTableId makes Long.valueOf throw NumberFormatException
		// before the lookup runs.
		HolidayStay stay = this.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(stay==null){
			return R.fail("未查询到假期留校申请");
		}
		// A blank approvalStatus leaves the stored status unchanged, but the record is still
		// written.
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			stay.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if(this.updateById(stay)){
			return R.data(stay.getId());
		}else{
			return R.fail("审批失败");
		}
	}
	private R saveFlow(Map<String,String> applyMap,String type){
		// Checked first so that no record is built without a logged-in applicant.
		if(SecureUtil.getUserId()==null){
			return R.fail("未查询到申请人");
		}
		HolidayStay stay = new HolidayStay();

		if(StrUtil.isBlank(applyMap.get("startTime"))){
			return R.fail("未查询到留宿开始日期");
		}
		if(StrUtil.isBlank(applyMap.get("endTime"))){
			return R.fail("未查询到留宿结束日期");
		}
		// Edit loads the record by tableId together with the current user as student, so a student
		// can only change their own application.
		if("edit".equals(type)){
			stay = this.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getId, Long.valueOf(applyMap.get("tableId"))).eq(HolidayStay::getStudentId, SecureUtil.getUserId()));
			if(stay==null){
				return R.fail("未查询到假期留校申请");
			}
			stay.setUpdateTime(DateUtil.now());
			stay.setUpdateUser(SecureUtil.getUserId());
		}else{//add
			stay.setCreateTime(DateUtil.now());
			stay.setCreateUser(SecureUtil.getUserId());
			// batchId is required for add; a missing value makes Long.valueOf throw.
			stay.setBatchId(Long.valueOf(applyMap.get("batchId")));
			stay.setStudentId(SecureUtil.getUserId());
			stay.setDataSources("01");//01自主申请
		}

		Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));
		if(stuBed==null){
			return R.fail("学生无住宿信息！");
		}
		// The old bed is refreshed from the student's current bed on every save, whether add or
		// edit.
		stay.setOldBedId(stuBed.getBedId());
		// On edit, a bed id that is already set is kept; only a null bed id is filled from the old
		// bed.
		if (stay.getBedId()==null){
			stay.setBedId(stay.getOldBedId());//自主申请留校时，旧床位==留校床位
		}
		stay.setStayReason(applyMap.get("stayReason"));
		stay.setStartTime(DateUtil.parse(applyMap.get("startTime"),"yyyy-MM-dd"));
		stay.setEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd"));
		stay.setRealEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd"));
		// Both add and edit set the status to 2, so an edited application returns to that state.
		stay.setApprovalStatus("2");
		// For an add, MyBatis-Plus fills the generated id on insert, and that id is what the
		// caller gets back.
		if(this.saveOrUpdate(stay)){
			return R.data(stay.getId());
		}else{
			return R.fail("申请失败");
		}
	}

	@Override
	public R<Map<String, String>> flowHolidayStayDetail(Long applyTableId){
		Map<String,String> map = new HashMap<>();
		HolidayStayVO stay = baseMapper.getDetail(applyTableId);
		// If no record matches, an empty map is still returned as success data.
		if(stay!=null){
			// Dates use the same yyyy-MM-dd pattern that saveFlow parses, and tableId is the key
			// saveFlow reads on edit.
			map.put("startTime",DateUtil.format(stay.getStartTime(),"yyyy-MM-dd"));
			map.put("endTime",DateUtil.format(stay.getEndTime(),"yyyy-MM-dd"));
			map.put("stayReason",stay.getStayReason());
			map.put("tableId",String.valueOf(stay.getId()));
		}
		return R.data(map);
	}
}
