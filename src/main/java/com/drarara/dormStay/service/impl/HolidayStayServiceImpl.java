/*
 * Manages holiday dormitory stay applications: paged searches, an Excel template and import, and
 * the student submit and approve flow. Searches wrap a non-blank query key in % wildcards before
 * handing the VO to the mapper. Imports and approvals first write the stay and then call the
 * student bed service to move the student into the stay's bed. Imports pass a time range that runs
 * to the end of the last day. Student submissions read the student's current bed to fill the old
 * bed and, depending on a system parameter, default the stay bed to it. flowHolidayStay routes
 * each request by the "type" entry of the map.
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
import com.drarara.dormStay.vo.HolidayBedsVO;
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
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HolidayStayServiceImpl extends BasicServiceImpl<HolidayStayMapper, HolidayStay> implements IHolidayStayService {

	@Autowired
	private IHolidayStayBatchService holidayStayBatchService;

	@Autowired
	private IStudentbedService studentbedService;
    @Override
    public IPage<HolidayStayVO> selectHolidayStayPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay) {
		// The VO is changed in place, so a caller reusing it sees the key already wrapped; for
		// example "abc" becomes "%abc%".
		if (StrUtil.isNotBlank(holidayStay.getQueryKey())){
			holidayStay.setQueryKey("%"+holidayStay.getQueryKey()+"%");
		}
        return page.setRecords(baseMapper.selectHolidayStayPage(page, holidayStay));
    }

	/**
	 * 假期留校审核详情
	 * @param id
	 * @return
	 */
	@Override
	public HolidayStayVO getDetail(Long id){
		return baseMapper.getDetail(id);
	}

	@Override
	public List<HolidayStayTemplate> getExcelImportHelp(){

		List<String> nameList = new ArrayList<>();

		// One template row is built for each batch returned by batchList, carrying that batch's
		// name, so with no batches the result is an empty list.
		List<HolidayStayBatch> batchList = holidayStayBatchService.batchList();
		if (batchList.size() > 0) {
			for (HolidayStayBatch batch : batchList){
				nameList.add(batch.getBatchName());
			}
		}
		int max = nameList.size();

		List<HolidayStayTemplate> list = new ArrayList<HolidayStayTemplate>(max);
		HolidayStayTemplate template;
		for(int i=0;i<max;i++) {
			template = new HolidayStayTemplate();
			// The date cells hold the literal text "yyyy-mm-dd" rather than a date.
			template.setEndTime("yyyy-mm-dd");
			template.setStartTime("yyyy-mm-dd");
			if (i < nameList.size()) {
				template.setBatchName(nameList.get(i));
			}
			// Only the first row carries the location hint in every campus-to-bed column; later
			// rows leave those columns empty.
			if(i == 0){
				template.setCampusName("留宿原床位无需填写");
				template.setGardenName("留宿原床位无需填写");
				template.setBuildingName("留宿原床位无需填写");
				template.setUnitName("留宿原床位无需填写");
				template.setFloorName("留宿原床位无需填写");
				template.setRoomName("留宿原床位无需填写");
				template.setBedName("留宿原床位无需填写");
			}
			list.add(template);
		}

		return list;
	}

	@Override
	public boolean importExcel(List<HolidayStayTemplate> list, BladeUser user){
		for (HolidayStayTemplate template : list) {
			// An application is matched by batch and student, so re-importing the same pair
			// updates that row instead of adding another; getOne expects the pair to be unique.
			HolidayStay stay = this.getOne(Wrappers.<HolidayStay>lambdaQuery().eq(HolidayStay::getBatchId, template.getBatchId())
				.eq(HolidayStay::getStudentId, template.getStudentId()));
			/**不存在当前假期留校申请，新增申请信息，存在就更新信息 */
			if (stay == null) {
				stay = new HolidayStay();
				stay.setCreateTime(DateUtil.now());
				stay.setCreateUser(SecureUtil.getUserId());
			} else {
				stay.setUpdateTime(DateUtil.now());
				stay.setUpdateUser(SecureUtil.getUserId());
			}
			/**设置其他信息 */
			stay.setStudentId(template.getStudentId());
			stay.setBatchId(template.getBatchId());
			stay.setBedId(template.getBedId());
			// The old bed is set to the same imported bed, so an imported stay records no bed
			// change.
			stay.setOldBedId(template.getBedId());
			// Template dates must be in yyyy-MM-dd form, and the planned end also becomes the real
			// end.
			stay.setStartTime(DateUtil.parse(template.getStartTime(),"yyyy-MM-dd"));
			stay.setEndTime(DateUtil.parse(template.getEndTime(),"yyyy-MM-dd"));
			stay.setRealEndTime(DateUtil.parse(template.getEndTime(),"yyyy-MM-dd"));
			// Imported rows get source "02" and status "12", unlike student submissions, which use
			// "01" and "2".
			stay.setDataSources("02");
			stay.setApprovalStatus("12");

			String startTime = DateUtil.format(stay.getStartTime(), "yyyy-MM-dd HH:mm:ss");
			String endTime = DateUtil.format(stay.getEndTime(), "yyyy-MM-dd HH:mm:ss");
			// The first 11 characters of "yyyy-MM-dd HH:mm:ss" are the date plus a space, so the
			// range ends at the last second of the end day while the start stays at midnight.
			endTime = endTime.substring(0,11)+"23:59:59";
			// The bed move runs only when the save succeeds; a failed save skips that row, and the
			// method still returns true.
			if (this.saveOrUpdate(stay)) {
				studentbedService.saveItoryAndOutIdWithTimeRange(stay.getStudentId(),stay.getBedId(),"1",startTime,endTime);
			}
		}
		return true;
	}

	@Override
	public IPage<HolidayStayVO> selectHolidayStayStuPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay){
		if(StrUtil.isNotBlank(holidayStay.getQueryKey())){
			holidayStay.setQueryKey("%"+holidayStay.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectHolidayStayStuPage(page, holidayStay));
	}

	/**
	 * 假期留校申请流程操作
	 * @param applyMap
	 * @return
	 */
	@Override
	public R flowHolidayStay(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		// Any other type, including a missing one, returns the failure result without touching
		// data.
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlow(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlow(applyMap);
		}
		return R.fail("保存失败");
	}

	/**
	 * 假期留校审批
	 *
	 * @param applyMap
	 * @return
	 */
	private R approveFlow(Map<String, String> applyMap) {
		// applyTableId must be present and numeric, because Long.valueOf throws on null or
		// non-numeric text.
		HolidayStay stay = this.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (stay == null) {
			return R.fail("未查询到假期留校申请");
		}
		// Only non-blank map entries overwrite stored values, so an approval can change the
		// status, the bed and the old-bed flag independently.
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			stay.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if (StringUtil.isNotBlank(applyMap.get("bedId"))) {
			stay.setBedId(Long.valueOf(applyMap.get("bedId")));
		}
		if (StringUtil.isNotBlank(applyMap.get("isOldBed"))) {
			stay.setIsOldBed(applyMap.get("isOldBed"));
		}
		// The bed move happens only for status "1" and only after the update is written. When the
		// bed is missing, the failure returned comes after the status change is already saved.
		if(this.updateById(stay)) {
			//审批通过迁移宿舍床位
			if ("1".equals(stay.getApprovalStatus())) {
				// The student's current bed is read before the null check on the stay's bed; a
				// student with no bed record is given the stay's bed.
				Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, stay.getStudentId()));
				if(stay.getBedId() == null){
					return R.fail("宿舍床位未分配，请分配宿舍床位");
				}
				// The move is skipped when the student already holds the stay's bed, so repeated
				// approvals do not call the bed service again.
				if (stuBed == null || !stay.getBedId().equals(stuBed.getBedId())) {
					studentbedService.saveItoryAndOutId(stay.getStudentId(), stay.getBedId(), "1");
				}
			}
			return R.data(stay.getId());
		}
		else {
			return R.fail("审批失败");
		}
	}

	/**
	 * 假期留校申请提交
	 *
	 * @param applyMap
	 * @param type
	 * @return
	 */
	private R saveFlow(Map<String, String> applyMap, String type) {
		// The applicant is always the logged-in user, whose id is also stored as the student id.
		if(SecureUtil.getUserId() == null){
			return R.fail("未查询到申请人");
		}
		if(StrUtil.isBlank(applyMap.get("startTime"))){
			return R.fail("未查询到留宿开始日期");
		}
		if(StrUtil.isBlank(applyMap.get("endTime"))){
			return R.fail("未查询到留宿结束日期");
		}

		HolidayStay stay = new HolidayStay();
		if ("edit".equals(type)) {
			// An edit needs tableId and is refused unless the stored application belongs to the
			// current user; batch, student and source are kept from the stored row.
			stay = this.getById(Long.valueOf(applyMap.get("tableId")));
			if (stay == null || !SecureUtil.getUserId().equals(stay.getStudentId())) {
				return R.fail("未查询到假期留校申请");
			}
			stay.setUpdateTime(DateUtil.now());
			stay.setUpdateUser(SecureUtil.getUserId());
		} else {
			stay.setCreateTime(DateUtil.now());
			stay.setCreateUser(SecureUtil.getUserId());
			// A new application needs a numeric batchId.
			stay.setBatchId(Long.valueOf(applyMap.get("batchId")));
			stay.setStudentId(SecureUtil.getUserId());
			stay.setDataSources("01");
		}
		//获取当前住宿床位
		Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, SecureUtil.getUserId()));
		// Submission is refused when the student has no current bed record, because the old bed is
		// taken from it.
		if (stuBed == null) {
			return R.fail("学生无住宿信息！");
		}
		stay.setOldBedId(stuBed.getBedId());
		String isOldBed = SysCache.getParamByKey("DORM_HOLIDAY_STAY_IS_OLD_BED");
		//原床位不用分配
		if ("1".equals(isOldBed)) {//1:是0:否
			// With the parameter at "1", only a stay without a bed defaults to the current bed, so
			// an edited stay that already has a bed keeps it. For any other value the flag is "0"
			// and the bed is left unchanged.
			if(stay.getBedId() == null) { //不能直接赋值为原来的床位id，原床位可以手动修改
				stay.setIsOldBed("1");
				stay.setBedId(stay.getOldBedId());
			}
		} else {
			stay.setIsOldBed("0");
		}
		stay.setStayReason(applyMap.get("stayReason"));
		// Dates are parsed as yyyy-MM-dd, and the real end starts out equal to the requested end.
		stay.setStartTime(DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd"));
		stay.setEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd"));
		stay.setRealEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd"));
		stay.setAttachment(applyMap.get("attachment"));
		stay.setStayType(applyMap.get("staytype"));
		// Every submit or edit sets the status to "2", so an edited application returns to that
		// status.
		stay.setApprovalStatus("2");
		if (this.saveOrUpdate(stay)) {
			return R.data(stay.getId());
		}
		return R.fail("申请失败");
	}

	/**
	 * 流程页面回显
	 *
	 * @param applyTableId
	 * @return
	 */
	@Override
	public R<Map<String, String>> flowHolidayStayDetail(Long applyTableId) {
		// An unknown id yields a successful result with an empty map. The keys match those that
		// saveFlow reads, including "tableId" and "staytype".
		Map<String, String> map = new HashMap<>();
		HolidayStayVO stay = baseMapper.getDetail(applyTableId);
		if (stay != null) {
			map.put("startTime", DateUtil.format(stay.getStartTime(), "yyyy-MM-dd"));
			map.put("endTime", DateUtil.format(stay.getEndTime(), "yyyy-MM-dd"));
			map.put("stayReason", stay.getStayReason());
			map.put("tableId", String.valueOf(stay.getId()));
			map.put("attachment", stay.getAttachment());
			map.put("staytype", stay.getStayType());
			// The display name is looked up in the business dictionary HSTAY_REASON_TYPE by the
			// stored stay type.
			String stayTypeName = DictBizCache.getValue("HSTAY_REASON_TYPE",stay.getStayType());
			map.put("stayTypeName", stayTypeName);
			map.put("isOldBed", stay.getIsOldBed());
		}
		return R.data(map);
	}


	/**
	 * 获取假期留宿床信息
	 *
	 * @return
	 */
	public List<HolidayBedsVO> getHolidayBeds(){
		return baseMapper.getHolidayBeds();
	}

	/**
	 * 通过studentIds获取假期留校信息
	 *
	 * @return
	 */
	public List<HolidayStayVO> getHolidayStayByStuIds(List<Long> longList) {
		return baseMapper.getHolidayStayByStuIds(longList);
	}
}
