/*
 * Serves graduate checkout records over REST: lookup, paging, create and update, a bulk checkout
 * action and a spreadsheet import. The bulk checkout is the only path that spans two services. It
 * rejects the whole batch when queryStatusCount reports any match for the ids. Otherwise, for each
 * student it reads the bed assignment, calls studentbedService.checkOut, then marks or creates
 * that student's GraduateCheckout row with status "1". The import builds a fresh listener holding
 * the current user and both services and lets ExcelImportUtils drive it.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.GraduateCheckoutTemplateReadListener;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.wrapper.GraduateCheckoutWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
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
 * 毕业生退宿申请表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/graduatecheckout")
@Api(value = "毕业生退宿申请表", tags = "毕业生退宿申请表接口")
public class GraduateCheckoutController extends BladeController {

	private final IGraduateCheckoutService graduateCheckoutService;

	/**
	 * Injected through the Lombok constructor like the final field above, even though it is not
	 * final.
	 */
	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@ApiLog("详情 毕业生退宿申请表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入graduateCheckout")
	public R<GraduateCheckoutVO> detail(GraduateCheckout graduateCheckout) {
		// The query is built from the fields set on the bound entity; MyBatis-Plus getOne with a
		// wrapper throws when more than one row matches, so loose criteria can fail instead of
		// picking a row.
		GraduateCheckout detail = graduateCheckoutService.getOne(Condition.getQueryWrapper(graduateCheckout));
		return R.data(GraduateCheckoutWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 毕业生退宿申请表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入graduateCheckout")
	public R<IPage<GraduateCheckoutVO>> list(GraduateCheckout graduateCheckout, Query query) {
		// Query carries the paging parameters; each entity on the page is converted into a VO by
		// GraduateCheckoutWrapper.
		IPage<GraduateCheckout> pages = graduateCheckoutService.page(Condition.getPage(query), Condition.getQueryWrapper(graduateCheckout));
		return R.data(GraduateCheckoutWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 毕业生退宿申请表
	 */
	@ApiLog("自定义分页 毕业生退宿申请表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入graduateCheckout")
	public R<IPage<GraduateCheckoutVO>> page(GraduateCheckoutVO graduateCheckout, Query query) {
		// Unlike list, the custom service query already returns VOs, so no wrapper conversion is
		// applied.
		IPage<GraduateCheckoutVO> pages = graduateCheckoutService.selectGraduateCheckoutPage(Condition.getPage(query), graduateCheckout);
		return R.data(pages);
	}

	/**
	 * 新增 毕业生退宿申请表
	 */
	@ApiLog("新增 毕业生退宿申请表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入graduateCheckout")
	public R save(@Valid @RequestBody GraduateCheckout graduateCheckout) {
		// R.status turns the boolean returned by save into a success or failure response; update
		// and submit below work the same way.
		return R.status(graduateCheckoutService.save(graduateCheckout));
	}

	/**
	 * 修改 毕业生退宿申请表
	 */
	@ApiLog("修改 毕业生退宿申请表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入graduateCheckout")
	public R update(@Valid @RequestBody GraduateCheckout graduateCheckout) {
		return R.status(graduateCheckoutService.updateById(graduateCheckout));
	}

	/**
	 * 新增或修改 毕业生退宿申请表
	 */
	@ApiLog("新增或修改 毕业生退宿申请表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入graduateCheckout")
	public R submit(@Valid @RequestBody GraduateCheckout graduateCheckout) {
		// saveOrUpdate inserts when no id is set or no row has that id, and updates that row
		// otherwise.
		return R.status(graduateCheckoutService.saveOrUpdate(graduateCheckout));
	}

	/**
	 *  毕业生退寝
	 */
	@ApiLog("退宿")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "退宿", notes = "")
	public R checkOut(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string parsed to Longs, and each value is used as a student id
		// in the status check and in the bed and checkout lookups. For example, "12,15" gives [12,
		// 15].
		List<Long> list = Func.toLongList(ids);
		// 判断ID是否有退寝
		Integer count = graduateCheckoutService.queryStatusCount(Func.toLongList(ids));
		// A single already-checked-out student fails the whole request before any student is
		// touched.
		if (count > 0) {
			return R.fail("请不要选择已退宿学生");
		} else {
			// Students are processed one by one; if any call throws, the loop stops and nothing in
			// this method undoes the work already done for earlier students.
			list.stream().forEach(studentId -> {
				// Bed assignment is read before checkOut so its bedId can still be recorded; after
				// checkout the assignment may no longer be there. A student with no bed row makes
				// bed null, and bedId is then left null.
				Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));

				Long bedId = bed == null ? null : bed.getBedId();
				// The status "1" passed here is the same value written to checkoutStatus below.
				// The user is taken from the current security context at the moment of each call.
				studentbedService.checkOut(String.valueOf(studentId), "1", "毕业退宿", SecureUtil.getUser(), null);

				// 查询该学生已有的毕业生退宿记录
				GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery().eq(GraduateCheckout::getStudentId, studentId));

				// An existing record keeps its stored bedId and only its status changes; only a
				// newly created record gets the bedId read before checkout.
				if (gc != null) {
					gc.setCheckoutStatus("1");
					graduateCheckoutService.updateById(gc);
				} else {
					gc = new GraduateCheckout();
					gc.setStudentId(studentId);
					gc.setBedId(bedId);
					gc.setCheckoutStatus("1");
					graduateCheckoutService.save(gc);
				}
			});
			// Reached only after every student was processed without an exception.
			return R.data(Boolean.TRUE);
		}
	}

	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importExcel(@RequestParam("file") MultipartFile file) {
		// The user is read on the request thread and handed to the listener's constructor together
		// with both services. A new listener is made for each upload, so no state carries over
		// between imports.
		BladeUser user = SecureUtil.getUser();
		GraduateCheckoutTemplateReadListener listener = new GraduateCheckoutTemplateReadListener(user, graduateCheckoutService, studentbedService);
		return ExcelImportUtils.importExcel(file, listener, new GraduateCheckoutTemplate());

	}
}
