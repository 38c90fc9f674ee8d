/*
 * REST controller that passes requests for WaterQuantity records to IWaterQuantityService. It
 * covers paged queries, create, update, upsert and delete by ids, and a bulk import from the first
 * sheet of an uploaded Excel file through WaterQuantityListener. It also lists campuses and
 * returns report rows for a campus and a time range. getCheckTime gives the client a default range
 * running from January of the current year to the current month in "yyyy-MM" form, which it can
 * pass to checkReport.
 */
package com.drarara.dormStay.controller;

import com.alibaba.excel.EasyExcel;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.WaterQuantity;
import com.drarara.dormStay.excel.listener.WaterQuantityListener;
import com.drarara.dormStay.service.IWaterQuantityService;
import com.drarara.dormStay.vo.WaterQuantityVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 校区用电 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/waterquantity")
@Api(value = "校区用电", tags = "校区用电接口")
public class WaterQuantityController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor. It is also handed to each
	 * WaterQuantityListener so imported rows go through the same service.
	 */
	private final IWaterQuantityService waterQuantityService;

	/**
	* 自定义分页 校区用电
	*/
	@ApiLog("自定义分页 校区用电")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入waterQuantity")
	public R<IPage<WaterQuantityVO>> page(WaterQuantityVO waterQuantity, Query query) {
		// Condition.getPage turns the paging fields of Query into an IPage. The VO carries the
		// filter values for the service's custom query.
		IPage<WaterQuantityVO> pages = waterQuantityService.selectWaterQuantityPage(Condition.getPage(query), waterQuantity);
		return R.data(pages);
	}

	/**
	* 新增 校区用电
	*/
	@ApiLog("新增 校区用电")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入waterQuantity")
	public R save(@Valid @RequestBody WaterQuantity waterQuantity) {
		// @Valid checks the request body before this runs. R.status turns the boolean result of
		// the insert into a success or failure response.
		return R.status(waterQuantityService.save(waterQuantity));
	}

	/**
	* 修改 校区用电
	*/
	@ApiLog("修改 校区用电")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入waterQuantity")
	public R update(@Valid @RequestBody WaterQuantity waterQuantity) {
		return R.status(waterQuantityService.updateById(waterQuantity));
	}

	/**
	* 新增或修改 校区用电
	*/
	@ApiLog("新增或修改 校区用电")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入waterQuantity")
	public R submit(@Valid @RequestBody WaterQuantity waterQuantity) {
		// MyBatis-Plus saveOrUpdate inserts when the entity has no primary key and otherwise
		// updates by id.
		return R.status(waterQuantityService.saveOrUpdate(waterQuantity));
	}


	/**
	* 删除 校区用电
	*/
	@ApiLog("删除 校区用电")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList turns the ids string into a list of Long keys, and all of them are
		// removed in one call.
		return R.status(waterQuantityService.removeByIds(Func.toLongList(ids)));
	}


	/**
	 * 用水导入
	 */
	@ApiLog("用水导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "用水导入",notes = "")
	public R importExcel(@RequestParam("file") MultipartFile file) throws IOException {
		// A new listener is made for each upload, so error text from one import does not carry
		// into another.
		WaterQuantityListener listener = new WaterQuantityListener(waterQuantityService);
		// doReadSync reads sheet 0 to the end before returning, so the listener has seen every row
		// by the time its message is read.
		EasyExcel.read(file.getInputStream(), listener).sheet(0).doReadSync();
		String errMessage = listener.getErrMessage();
		// The response carries the listener's collected error text as data, not a success flag.
		return R.data(errMessage);
	}

	/**
	 * 获取有数据的校区
	 */
	@ApiLog("获取有数据的校区")
	@GetMapping("/queryCampusList")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "获取有数据的校区",notes = "")
	public R<List<String>> queryCampusList(){
		return R.data(waterQuantityService.queryCampusList());
	}

	/**
	 * Builds the default report range, with both ends as "yyyy-MM" strings.
	 */
	@ApiLog("报表默认查询时间")
	@GetMapping("/getCheckTime")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "报表默认查询时间",notes = "")
	public R<Map<String,String>> getCheckTime(){
		Map<String,String> map = new HashMap<>();
		Calendar cal = Calendar.getInstance();
		String year = String.valueOf(cal.get(cal.YEAR));
		// Calendar.MONTH is zero-based, so one is added to get the calendar month number: in May
		// it is 5. It is zero-padded below, like the "01" used for startTime.
		int month = cal.get(cal.MONTH) + 1;
		// The start is always January of the current year, e.g. "YYYY-01".
		map.put("startTime",year+"-"+"01");
		// With the padded month, a call in May gives endTime "YYYY-05", so both keys share one
		// format.
		map.put("endTime",year+"-"+String.format("%02d", month));
		return R.data(map);
	}

	/**
	 * Takes campusName, startTime and endTime from query parameters and passes them to the service
	 * unchanged. Any of them may be null when omitted.
	 */
	@ApiLog("报表")
	@GetMapping("/checkReport")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "报表",notes = "")
	public R<List<Map<String,String>>> checkReport(String campusName,String startTime,String endTime){
		return R.data(waterQuantityService.checkPort(campusName,startTime,endTime));
	}

}
