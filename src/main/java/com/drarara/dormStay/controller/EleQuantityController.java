/*
 * Exposes a REST API over campus electricity records. Create, update and delete calls are passed
 * straight to the service, and each boolean result is wrapped in an R status. An upload endpoint
 * reads the first sheet of an Excel file through a per-request listener and returns the listener's
 * collected error text. Three read endpoints feed a report: the campuses that have data, a default
 * month range, and the report rows for a chosen campus and range.
 */
package com.drarara.dormStay.controller;

import com.alibaba.excel.EasyExcel;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.EleQuantity;
import com.drarara.dormStay.excel.listener.EleQuantityListener;
import com.drarara.dormStay.service.IEleQuantityService;
import com.drarara.dormStay.vo.EleQuantityVO;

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
@RequestMapping("/elequantity")
@Api(value = "校区用电", tags = "校区用电接口")
public class EleQuantityController extends BladeController {

	/**
	 * Single service dependency, injected through the Lombok all-args constructor.
	 */
	private IEleQuantityService eleQuantityService;

	/**
	 * 分页 校区用电
	 */
	@ApiLog("自定义分页 校区用电")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入eleQuantity")
	public R<IPage<EleQuantityVO>> page(EleQuantityVO eleQuantity, Query query) {
		// Condition.getPage turns the paging parameters in Query into a MyBatis-Plus page, and the
		// service fills it with VOs filtered by the bound eleQuantity fields.
		IPage<EleQuantityVO> pages = eleQuantityService.selectEleQuantityPage(Condition.getPage(query), eleQuantity);
		return R.data(pages);
	}

	/**
	 * 新增 校区用电
	 */
	@ApiLog("新增 校区用电")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入eleQuantity")
	public R save(@Valid @RequestBody EleQuantity eleQuantity) {
		// R.status maps the service's boolean result to a success or failure response with no data
		// payload.
		return R.status(eleQuantityService.save(eleQuantity));
	}

	/**
	 * 修改 校区用电
	 */
	@ApiLog("修改 校区用电")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入eleQuantity")
	public R update(@Valid @RequestBody EleQuantity eleQuantity) {
		return R.status(eleQuantityService.updateById(eleQuantity));
	}

	/**
	 * 新增或修改 校区用电
	 */
	@ApiLog("新增或修改 校区用电")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入eleQuantity")
	public R submit(@Valid @RequestBody EleQuantity eleQuantity) {
		// MyBatis-Plus saveOrUpdate inserts when the entity has no id and otherwise tries an
		// update.
		return R.status(eleQuantityService.saveOrUpdate(eleQuantity));
	}


	/**
	 * 删除 校区用电
	 */
	@ApiLog("删除 校区用电")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids arrives as one comma-separated string, for example "3,7", which Func.toLongList
		// turns into [3, 7] for a batch delete.
		return R.status(eleQuantityService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 用电导入
	 */
	@ApiLog("用电导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "用电导入", notes = "")
	public R importExcel(@RequestParam("file") MultipartFile file) throws IOException {
		// A new listener is created on every call, so rows and error messages from one upload
		// never mix with another's.
		EleQuantityListener listener = new EleQuantityListener(eleQuantityService);
		// doReadSync blocks until sheet 0 has been fully read, which is why the listener's error
		// message is already complete on the next line.
		EasyExcel.read(file.getInputStream(), listener)
				.sheet(0)
				.doReadSync();
		// The error text is returned as data rather than as a failure status, so the caller must
		// inspect the payload to learn whether any rows were rejected.
		String errMessage = listener.getErrMessage();
		return R.data(errMessage);
	}

	/**
	 * 获取校区列表
	 */
	@ApiLog("获取有数据的校区")
	@GetMapping("/queryCampusList")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "获取有数据的校区", notes = "")
	public R<List<String>> queryCampusList() {
		return R.data(eleQuantityService.queryCampusList());
	}

	/**
	 * 获取报表默认查询时间
	 */
	@ApiLog("报表默认查询时间")
	@GetMapping("/getCheckTime")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "报表默认查询时间", notes = "")
	public R<Map<String,String>> getCheckTime() {
		Map<String,String> map = new HashMap<>();
		Calendar cal = Calendar.getInstance();
		String year = String.valueOf(cal.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so 1 is added. endTime is zero padded like startTime,
		// which always ends in "-01".
		int month = cal.get(Calendar.MONTH) + 1;
		// The default range runs from January of the current year to the current month. For
		// example, when Calendar.MONTH is 2, endTime becomes year + "-03". In January both values
		// are equal.
		map.put("startTime",year+"-"+"01");
		map.put("endTime",year+"-"+String.format("%02d", month));
		return R.data(map);
	}
	/**
	 * 报表
	 * @param campusName 校区
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 */
	@ApiLog("报表")
	@GetMapping("/checkReport")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "报表", notes = "")
	public R<List<Map<String, String>>> checkReport(String campusName,String startTime,String endTime) {
		// The three query parameters are optional and passed through unchanged, so the service
		// must handle null values and whatever string format the client sends.
		return R.data(eleQuantityService.checkPort(campusName,startTime,endTime));
	}
}
