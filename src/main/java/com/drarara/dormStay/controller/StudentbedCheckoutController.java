/*
 * Serves student bed-checkout records over REST. Single and paged queries, create, update and
 * delete pass straight to the checkout service, and each result is wrapped in an R response. Batch
 * checkout reads an uploaded Excel sheet against a checkout template. Each parsed row goes to a
 * read listener built with the current user and the student, bed, dictionary and building clients.
 */
package com.drarara.dormStay.controller;

import com.drarara.dormDaily.feign.IUserBuildingClient;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.listener.StudentBedCheckOutTemplateReadListener;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.IDictClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 学生退宿 控制器
 **/
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedcheckout")
@Api(value = "退宿管理", tags = "接口")
public class StudentbedCheckoutController extends BladeController {

	/**
	 * Dependencies are set through the Lombok-generated all-args constructor, so Spring injects
	 * each one by constructor.
	 */
	private IStudentbedCheckoutService studentbedCheckoutService;

	private IStudentClient studentClient;

	private IStudentbedService studentbedService;

	private BladeRedis redisCache;

	private IDictClient iDictClient;

	private IDictBizClient iDictBizClient;

	private IUserBuildingClient iUserBuildingClient;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentbedCheckout")
	@PreAuth("permissionAll()")
	public R<StudentbedCheckout> detail(StudentbedCheckout studentbedCheckout) {
		// The query wrapper matches on the non-null fields of the bound request object.
		// MyBatis-Plus getOne throws when more than one row matches, so callers must pass enough
		// criteria to pick a single record.
		StudentbedCheckout detail = studentbedCheckoutService.getOne(Condition.getQueryWrapper(studentbedCheckout));
		return R.data(detail);
	}

	/**
	 * 分页 学生退宿
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckout")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedCheckout>> list(StudentbedCheckout studentbedCheckout, Query query) {
		// Condition.getPage turns the current and size values of Query into a MyBatis-Plus page.
		// Filtering uses the same equality match on set fields as detail.
		IPage<StudentbedCheckout> pages = studentbedCheckoutService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbedCheckout));
		return R.data(pages);
	}

	/**
	 * 自定义分页 学生退宿
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckout")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedCheckoutVO>> page(StudentbedCheckoutVO studentbedCheckout, Query query) {
		// Unlike list, the filter goes to a custom service query that returns view objects, so
		// selectStudentbedCheckoutPage decides which fields filter and how.
		IPage<StudentbedCheckoutVO> pages = studentbedCheckoutService.selectStudentbedCheckoutPage(Condition.getPage(query), studentbedCheckout);
		return R.data(pages);
	}

	/**
	 * 查询退宿分页
	 */
	@GetMapping("/checkoutPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentbedCheckout")
	public R<IPage<StudentbedCheckoutVO>> checkoutPage(StudentbedCheckoutVO studentbedCheckout, Query query) {
		// Takes the same inputs as page but calls a different service query, selectCheckoutPage,
		// so the two endpoints can return different rows for the same filter.
		IPage<StudentbedCheckoutVO> pages = studentbedCheckoutService.selectCheckoutPage(Condition.getPage(query), studentbedCheckout);
		return R.data(pages);
	}

	/**
	 * 新增 学生退宿
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入studentbedCheckout")
	public R save(@Valid @RequestBody StudentbedCheckout studentbedCheckout) {
		// The validated body is inserted as a new row, and R.status turns the service's boolean
		// into a success or failure response.
		return R.status(studentbedCheckoutService.save(studentbedCheckout));
	}

	/**
	 * 修改 学生退宿
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入studentbedCheckout")
	public R update(@Valid @RequestBody StudentbedCheckout studentbedCheckout) {
		// Updates by primary key; under MyBatis-Plus's default field strategy, fields left null in
		// the body keep their stored values.
		return R.status(studentbedCheckoutService.updateById(studentbedCheckout));
	}

	/**
	 * 新增或修改 学生退宿
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentbedCheckout")
	public R submit(@Valid @RequestBody StudentbedCheckout studentbedCheckout) {
		// saveOrUpdate inserts when the id is null and otherwise updates the row with that id,
		// inserting if no such row exists.
		return R.status(studentbedCheckoutService.saveOrUpdate(studentbedCheckout));
	}


	/**
	 * 删除 学生退宿
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string such as "3,7,12", converted to a list of longs and
		// deleted in one call.
		return R.status(studentbedCheckoutService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 批量退宿
	 */
	@PostMapping("/importExcel")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// Read from the request's security context before parsing starts, so the listener has the
		// caller for the imported rows.
		BladeUser user = SecureUtil.getUser();
		List<Studentbed> stuBedList = studentbedService.list();
		//学生ID到床位记录ID的映射
		Map<Long, Long> stuBedMap = stuBedList.stream().collect(Collectors.toMap(Studentbed::getStudentId,Studentbed::getId));
		//当前数据字典的所有退宿原因
		Map<String, String> reasonMap = DictBizCache.getValueKeyMap("checkout_reason");
		//所有学生
		Map<String, Long> stuMap = studentbedCheckoutService.queryAllStudent();
		// A new listener is built for each request with the caller and the clients passed in.
		StudentBedCheckOutTemplateReadListener listener = new StudentBedCheckOutTemplateReadListener(user, iDictClient, studentClient, studentbedService, iDictBizClient, iUserBuildingClient);
		// ExcelImportUtils reads the file against the StudentBedOutTemplate columns and feeds the
		// rows to the listener; its return value becomes the response.
		return ExcelImportUtils.importExcel(file, listener, new StudentBedOutTemplate());
	}

}
