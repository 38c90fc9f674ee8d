/*
 * Serves the mobile endpoints for holiday return-to-school registration. Students list their own
 * records, submit them and add travel details. Monitors and counselors list records, confirm
 * returns and look up the latest holiday, and statistics come from named datasets. Each write
 * method first reads the logged-in user from AuthUtil and compares it with the record's studentId,
 * then fills in defaults and hands off to a service. Every result goes back wrapped in R, either
 * as data or as a failure message.
 */
package com.drarara.stuwork.daily.api;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.DataSetUtils;
import com.drarara.stuwork.daily.entity.HolidayBack;
import com.drarara.stuwork.daily.service.IHolidayBackService;
import com.drarara.stuwork.daily.service.IHolidayService;
import com.drarara.stuwork.daily.service.ILocationCheckInService;
import com.drarara.stuwork.daily.vo.HolidayBackVO;
import com.drarara.stuwork.daily.vo.HolidayVO;
import com.drarara.stuwork.daily.vo.LocationCheckInVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.AuthUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 节假日返校登记表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/holidayBack")
@Api(value = "学生节假日返校登记移动端接口", tags = "学生节假日返校登记移动端Api")
@Slf4j
public class ApiHolidayBackController {

	private IHolidayBackService holidayBackService;
	private ILocationCheckInService locationCheckInService;
	private IHolidayService holidayService;
	private IHolidayService iHolidayService;

	/**
	 * 节假日返校登记表 分页 (辅导员或班长查询)
	 */
	@ApiLog("节假日返校登记列表--辅导员或班长查询")
	@GetMapping("/list")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "节假日返校登记列表 分页 (辅导员或班长查询)", notes = "传入holidayBack")
	public R<IPage<HolidayBackVO>> list(HolidayBackVO holidayBack, Query query) {
		// A missing studentId, or -1, only triggers a check that someone is logged in. The filter
		// is passed on unchanged, so the user id is not put into it.
		if (holidayBack.getStudentId() == null || holidayBack.getStudentId() == -1){
			Long userId = AuthUtil.getUserId();
			if (userId == null || userId == -1){
				return R.fail("未获取到当前用户id");
			}
		}
		IPage<HolidayBackVO> pages = holidayBackService.selectHolidayBackPage(Condition.getPage(query), holidayBack);
		return R.data(pages);
	}

	/**
	 * 节假日返校登记表 分页(学生查询自己)
	 */
	@ApiLog("节假日返校登记列表--学生查询自己")
	@GetMapping("/myList")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "节假日返校登记列表 分页(学生查询自己)", notes = "传入holidayBack")
	public R<IPage<HolidayBackVO>> myList(HolidayBackVO holidayBack, Query query) {
		// A null or -1 studentId means the caller, so the logged-in user's id is filled in. Any
		// other value must equal that id, or the request fails.
		if (holidayBack.getStudentId() == null || holidayBack.getStudentId() == -1){
			Long userId = AuthUtil.getUserId();
			if (userId == null || userId == -1){
				return R.fail("未获取到当前用户id");
			}
			holidayBack.setStudentId(userId);
		}else if (holidayBack.getStudentId().longValue() != AuthUtil.getUserId().longValue()){
			return R.fail("studentId不正确");
		}
		// Today's date, formatted as year-month-day, goes into inRegistrationTimeStr for
		// selectHolidayPage to filter on.
		Date now = DateUtil.now();
		holidayBack.setInRegistrationTimeStr(DateUtil.format(now, "yyyy-MM-dd"));
		IPage<HolidayBackVO> pages = holidayBackService.selectHolidayPage(Condition.getPage(query), holidayBack);
		return R.data(pages);
	}

	/**
	 * 节假日返校登记表 行程登记
	 */
	@ApiLog("行程登记")
	@PostMapping("/routeRegister")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "行程登记", notes = "传入holidayBack")
	public R routeRegister(@Valid @RequestBody HolidayBackVO holidayBackVO) {
		// The stored record is loaded by id, and only vehicle and vehicleNumber are copied onto it
		// from the request. Any other fields in the body never reach the update.
		HolidayBack holidayBack = holidayBackService.getById(holidayBackVO.getId());
		if (holidayBack == null){
			return R.fail("获取节假日返校登记异常");
		}
		Long userId = AuthUtil.getUserId();
		// Only the owning student may register a route. The check fails if either the session user
		// or the stored studentId is null.
		if (userId == null || holidayBack.getStudentId() == null || userId.longValue() != holidayBack.getStudentId().longValue()){
			return R.fail("studentId不正确");
		}
		holidayBack.setVehicle(holidayBackVO.getVehicle());
		holidayBack.setVehicleNumber(holidayBackVO.getVehicleNumber());
		return R.status(holidayBackService.updateById(holidayBack));
	}

	/**
	 * 节假日返校登记表 新增或修改
	 */
	@ApiLog("新增或修改 节假日返校登记表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "节假日返校登记表新增或修改", notes = "传入holidayBack")
	public R submit(@Valid @RequestBody HolidayBackVO holidayBack) {
		// Hutool's Assert.notNull throws IllegalArgumentException when a value is null. These
		// three fields are checked before the user is resolved.
		Assert.notNull(holidayBack.getHolidayId(), "节假日id不能为空");
		Assert.notNull(holidayBack.getSchoolYear(), "学年不能为空");
		Assert.notNull(holidayBack.getSchoolTerm(), "学期不能为空");

		Long userId = AuthUtil.getUserId();
		if (userId == null || userId == -1){
			return R.fail("未获取到当前用户id");
		}
		// As in myList, a null or -1 studentId is replaced by the current user. An explicit id
		// must match the current user.
		if (holidayBack.getStudentId() == null || holidayBack.getStudentId() == -1){
			holidayBack.setStudentId(userId);
		}else {
			if (userId.longValue() != holidayBack.getStudentId().longValue()){
				return R.fail("studentId不正确");
			}
		}
		// A blank approval status falls back to "11", while a non-blank value is kept as sent.
		if (StringUtil.isBlank(holidayBack.getApprovalStatus())) {
			holidayBack.setApprovalStatus("11");
		}
		// The service's own saveOrUpdateHolidayBack decides how the record is stored.
		return R.status(holidayBackService.saveOrUpdateHolidayBack(holidayBack));
	}

	/**
	 * 节假日返校登记表 班长或辅导员确认
	 */
	@ApiLog("班长或辅导员确认 节假日返校登记表")
	@PostMapping("/isBackAffirm")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "节假日返校登记表-班长或辅导员确认", notes = "传入holidayBack")
	public R isBackAffirm(@Valid @RequestBody HolidayBackVO holidayBack) {
		Long userId = AuthUtil.getUserId();
		if (userId == null || userId == -1){
			return R.fail("未获取到当前用户id");
		}
		// A blank or "0" backAffirm becomes "1". Any other value, for example "2", is kept as
		// sent.
		if (StrUtil.isBlank(holidayBack.getBackAffirm()) || StrUtil.equals("0", holidayBack.getBackAffirm())){
			holidayBack.setBackAffirm("1");
		}
		// A record without an id, or with -1, gets any blank school year or term from the cached
		// current term. If the cache has no term, or the term's year is blank, the request fails.
		// Records that do have an id skip this lookup.
		if (holidayBack.getId() == null || holidayBack.getId() == -1){
			SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
			if (nowSchoolTerm != null && StrUtil.isNotBlank(nowSchoolTerm.getSchoolYear())){
				if (StrUtil.isBlank(holidayBack.getSchoolYear())){
					holidayBack.setSchoolYear(nowSchoolTerm.getSchoolYear());
				}
				if (StrUtil.isBlank(holidayBack.getSchoolTerm())){
					holidayBack.setSchoolTerm(nowSchoolTerm.getSchoolTerm());
				}
			}else {
				return R.fail("获取当前学年学期异常");
			}
		}
		// The body is stored through the generic saveOrUpdate, not the holiday-back specific
		// method that submit calls.
		return R.status(holidayBackService.saveOrUpdate(holidayBack));
	}

	/**
	 * 节假日返校登记表 获取返校定位地点
	 */
	@ApiLog("获取返校定位地点")
	@GetMapping("/getLocationCheckIn")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "获取返校定位地点", notes = "获取返校定位地点")
	public R<IPage<LocationCheckInVO>> getLocationCheckIn(LocationCheckInVO locationCheckIn, Query query) {
		// serviceType is always overwritten with "22", so a value sent by the client cannot widen
		// the query.
		locationCheckIn.setServiceType("22");
		IPage<LocationCheckInVO> pages = locationCheckInService.selectLocationCheckInPage(Condition.getPage(query), locationCheckIn);
		return R.data(pages);
	}

	/**
	 * 统计查询返校人数情况分析 专业维度
	 */
	@ApiLog("统计查询返校人数情况分析")
	@GetMapping("/countByMajor")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "统计查询返校人数情况分析 专业维度", notes = "统计查询返校人数情况分析")
	public R countByMajor(@RequestParam Map map) {
		// Appending "" turns a missing key into the string "null", which is why that literal is
		// tested. With no parameter, the value "null" takes the fallback path. That path uses the
		// cached term's school year, or else the current calendar year as a four-digit string. The
		// result is written back into the map so the dataset query receives it.
		String currentSchoolYear = map.get("currentSchoolYear") + "";
		if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)){
			SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
			if (nowSchoolTerm != null){
				currentSchoolYear = nowSchoolTerm.getSchoolYear();
			}else {
				currentSchoolYear = LocalDate.now().getYear()+"";
			}
			map.put("currentSchoolYear", currentSchoolYear);
		}
		// DataSetUtils looks up the query by this dataset key with the request map and returns
		// each row as a column-to-value map.
		List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_back_major_count", map);
		return R.data(data);
	}

	/**
	 * 统计查询返校人数情况分析 院系维度
	 */
	@ApiLog("统计查询返校人数情况分析 院系维度")
	@GetMapping("/countByDept")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "统计查询返校人数情况分析 院系维度", notes = "统计查询返校人数情况分析")
	public R countByDept(@RequestParam Map map) {
		// Same school-year fallback as countByMajor. Only the dataset key differs.
		String currentSchoolYear = map.get("currentSchoolYear") + "";
		if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)){
			SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
			if (nowSchoolTerm != null){
				currentSchoolYear = nowSchoolTerm.getSchoolYear();
			}else {
				currentSchoolYear = LocalDate.now().getYear()+"";
			}
			map.put("currentSchoolYear", currentSchoolYear);
		}
		List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_back_dept_count", map);
		return R.data(data);
	}

	/**
	 * 统计汇总节假日返校人数情况分析--院系维度 饼状图
	 */
	@ApiLog("统计汇总节假日返校人数情况分析--院系维度 饼状图")
	@GetMapping("/collectByDept")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "统计汇总节假日返校人数情况分析 院系维度 饼状图", notes = "统计汇总节假日返校人数情况分析")
	public R collectByDept(@RequestParam Map map) {
		// Same school-year fallback as countByMajor, feeding the department summary dataset used
		// for the pie chart.
		String currentSchoolYear = map.get("currentSchoolYear") + "";
		if (StrUtil.isBlank(currentSchoolYear) || "null".equals(currentSchoolYear)){
			SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
			if (nowSchoolTerm != null){
				currentSchoolYear = nowSchoolTerm.getSchoolYear();
			}else {
				currentSchoolYear = LocalDate.now().getYear()+"";
			}
			map.put("currentSchoolYear", currentSchoolYear);
		}
		List<Map<String, Object>> data = DataSetUtils.getData("stuwork_dy_holiday_back_dept_collect", map);
		return R.data(data);
	}

	/**
	 * 节假日返校登记表 班长或辅导员确认获取最近的节假日
	 */
	@ApiLog("班长或辅导员确认获取最近的节假日")
	@GetMapping("/getOneHoliday")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "班长或辅导员确认获取最近的节假日", notes = "班长或辅导员确认获取最近的节假日")
	public R<HolidayVO> getOneHoliday(Query query, HolidayVO holiday) {
		// The service is given a page built from the query and returns a list. Only the first
		// element is returned as the recent holiday, and a null or empty list yields a failure.
		List<HolidayVO> recentlyHolidayList = iHolidayService.getHolidayListByTeacher(Condition.getPage(query), holiday);
		if (recentlyHolidayList == null || recentlyHolidayList.isEmpty()){
			return R.fail("未获取到节假日");
		}
		return R.data(recentlyHolidayList.get(0));
	}

	/**
	 * 节假日返校登记表 班长或辅导员确认获取最近的节假日--离校登记使用
	 */
	@ApiLog("班长或辅导员确认获取最近的节假日--离校登记使用")
	@GetMapping("/getOneHolidayLeave")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "班长或辅导员确认获取最近的节假日--离校登记使用", notes = "班长或辅导员确认获取最近的节假日")
	public R<HolidayVO> getOneHolidayLeave(Query query, HolidayVO holiday) {
		// Same as getOneHoliday, but uses the service's leave-registration list, so the first
		// element returned from it is used.
		List<HolidayVO> recentlyHolidayList = iHolidayService.getHolidayLeaveListByTeacher(Condition.getPage(query), holiday);
		if (recentlyHolidayList == null || recentlyHolidayList.isEmpty()){
			return R.fail("未获取到节假日");
		}
		return R.data(recentlyHolidayList.get(0));
	}
}
