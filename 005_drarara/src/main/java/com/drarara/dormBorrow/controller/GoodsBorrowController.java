/*
 * Provides the admin REST endpoints for borrow records: detail, list, custom page, save, update
 * and remove, plus submit and updateStatus, which fill in confirmer ids and timestamps according
 * to the item use status, and an Excel import. The generic queries turn the bound GoodsBorrow into
 * a MyBatis-Plus query wrapper through Condition and convert entities to GoodsBorrowVO with
 * GoodsBorrowWrapper. Status handling takes the current user's id from SecureUtil. Before saving,
 * it checks that the confirmed lending time is not after the confirmed return time.
 */
package com.drarara.dormBorrow.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.excel.listener.GoodsBorrowTemplateReadListener;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.service.IGoodsBorrowService;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;
import com.drarara.dormBorrow.wrapper.GoodsBorrowWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.Map;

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
 * 学生物品借用表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/goodsborrow")
@Api(value = "", tags = "接口")
public class GoodsBorrowController extends BladeController {

	/**
	 * Set once by the Lombok all-args constructor, even though the field is not final.
	 */
	private IGoodsBorrowService goodsBorrowService;

	/**
	 * Used only to hand to the import listener.
	 */
	private ITeacherClient teacherClient;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入goodsBorrow")
	public R<GoodsBorrowVO> detail(GoodsBorrow goodsBorrow) {
		// The wrapper matches on the non-null fields of goodsBorrow; MyBatis-Plus getOne with a
		// wrapper throws if more than one row matches.
		GoodsBorrow detail = goodsBorrowService.getOne(Condition.getQueryWrapper(goodsBorrow));
		return R.data(GoodsBorrowWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 ")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入goodsBorrow")
	public R<IPage<GoodsBorrowVO>> list(GoodsBorrow goodsBorrow, Query query) {
		// Entities are converted to VOs by GoodsBorrowWrapper here, while page below gets VOs
		// directly from a custom service query.
		IPage<GoodsBorrow> pages = goodsBorrowService.page(Condition.getPage(query), Condition.getQueryWrapper(goodsBorrow));
		return R.data(GoodsBorrowWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入goodsBorrow")
	public R<IPage<GoodsBorrowVO>> page(GoodsBorrowVO goodsBorrow, Query query) {
		IPage<GoodsBorrowVO> pages = goodsBorrowService.selectGoodsBorrowPage(Condition.getPage(query), goodsBorrow);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 ")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入goodsBorrow")
	public R save(@Valid @RequestBody GoodsBorrow goodsBorrow) {
		return R.status(goodsBorrowService.save(goodsBorrow));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 ")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入goodsBorrow")
	public R update(@Valid @RequestBody GoodsBorrow goodsBorrow) {
		return R.status(goodsBorrowService.updateById(goodsBorrow));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入goodsBorrow")
	public R submit(@Valid @RequestBody GoodsBorrow goodsBorrow) {
		// Status is compared as a string, so a null status falls through to the final branch
		// because "2".equals(null) is false.
		if ("2".equals(goodsBorrow.getItemUseStatus())) {
			// Only missing fields are filled, so a confirmer or time already in the body is kept.
			if (goodsBorrow.getLendingConfirmId() == null) {
				goodsBorrow.setLendingConfirmId(SecureUtil.getUserId());
			}
			if (goodsBorrow.getConfirmLendingTime() == null) {
				goodsBorrow.setConfirmLendingTime(new Date());
			}
			return R.status(goodsBorrowService.saveOrUpdate(goodsBorrow));
		} else if ("4".equals(goodsBorrow.getItemUseStatus())) {
			if (goodsBorrow.getLendingConfirmId() == null) {
				goodsBorrow.setLendingConfirmId(SecureUtil.getUserId());
			}
			if (goodsBorrow.getConfirmLendingTime() == null) {
				goodsBorrow.setConfirmLendingTime(new Date());
			}
			// Status "4" fills both the lending and the return fields, then checks their order.
			if (goodsBorrow.getReturnConfirmId() == null) {
				goodsBorrow.setReturnConfirmId(SecureUtil.getUserId());
			}
			if (goodsBorrow.getReturnConfirmTime() == null) {
				goodsBorrow.setReturnConfirmTime(new Date());
			}
			// Lending confirmed at 10:00 with return defaulted to now at 09:30 the same day gives
			// the larger epoch value to lending and fails. When both times are defaulted, lending
			// is set first, so it never exceeds return.
			if (goodsBorrow.getConfirmLendingTime().getTime() > goodsBorrow.getReturnConfirmTime().getTime()) {
				return R.fail("确认借出时间应小于确认归还时间");
			}
			return R.status(goodsBorrowService.saveOrUpdate(goodsBorrow));
		} else {
			// Any other status saves nothing but still returns a success payload carrying a
			// message.
			return R.data("谢谢使用");
		}
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7]; the service
		// builds the R response itself.
		return goodsBorrowService.deleteByIds(Func.toLongList(ids));
	}

	/**
	 * 修改使用状态
	 */
	@ApiLog("修改使用状态 ")
	@PostMapping("/updateStatus")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "修改使用状态", notes = "状态")
	public R updateStatus(@Valid @RequestBody GoodsBorrow goodsBorrow) {
		// The branch is chosen by the stored status of gb, not by the status in the request; the
		// request supplies only the id and the new status.
		GoodsBorrow gb = goodsBorrowService.getById(goodsBorrow.getId());
		if ("1".equals(gb.getItemUseStatus())) {
			// The requested status is copied over as sent, then the lending fields are filled if
			// blank.
			gb.setItemUseStatus(goodsBorrow.getItemUseStatus());
			if (gb.getLendingConfirmId() == null) {
				gb.setLendingConfirmId(SecureUtil.getUserId());
			}
			if (gb.getConfirmLendingTime() == null) {
				gb.setConfirmLendingTime(new Date());
			}
			return R.status(goodsBorrowService.saveOrUpdate(gb));
		} else if ("3".equals(gb.getItemUseStatus())) {
			gb.setItemUseStatus(goodsBorrow.getItemUseStatus());
			if (gb.getLendingConfirmId() == null) {
				gb.setLendingConfirmId(SecureUtil.getUserId());
			}
			if (gb.getConfirmLendingTime() == null) {
				gb.setConfirmLendingTime(new Date());
			}
			if (gb.getReturnConfirmId() == null) {
				gb.setReturnConfirmId(SecureUtil.getUserId());
			}
			if (gb.getReturnConfirmTime() == null) {
				gb.setReturnConfirmTime(new Date());
			}
			if (gb.getConfirmLendingTime().getTime() > gb.getReturnConfirmTime().getTime()) {
				return R.fail("确认借出时间应小于确认归还时间");
			}
			return R.status(goodsBorrowService.saveOrUpdate(gb));
		} else {
			// Records in any other stored status are left unchanged.
			return R.data("谢谢使用");
		}
	}

	/**
	 * 物品借用导入
	 */
	@ApiLog("物品借用导入")
	@PostMapping(value = "/importExcel")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "物品借用导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The current user, a tenant-scoped map from student number to id, the service and the
		// teacher client all go to the listener. ExcelImportUtils then applies the listener to the
		// uploaded file using the GoodsBorrowTemplate layout.
		BladeUser user = SecureUtil.getUser();
		Map<String, Long> stuMap = BaseCache.getAllStudentNoAndId(SecureUtil.getTenantId());
		GoodsBorrowTemplateReadListener listener = new GoodsBorrowTemplateReadListener(user, goodsBorrowService, stuMap, teacherClient);
		return ExcelImportUtils.importExcel(file, listener, new GoodsBorrowTemplate());
	}

}
