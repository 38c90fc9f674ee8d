/*
 * Exposes mobile endpoints for dormitory item borrowing: students create and page through their
 * own borrow records, and the other endpoints save teacher-entered records, fetch one record, page
 * with filters and change a record's status by id. Every handler delegates to the injected
 * goodsBorrowService and wraps the result in R. R.status turns the boolean from a save or update
 * into a success or failure response. The student endpoints take the student id from the logged-in
 * user through SecureUtil, not from the request.
 */
package com.drarara.dormBorrow.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.service.IGoodsBorrowService;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 移动端学生物品借用表 控制类
 *
 */
@RestController
@RequestMapping("v1/api/goodsborrow")
@AllArgsConstructor
@Api(value = "宿舍物品借用", tags = "移动端宿舍物品借用接口")
public class ApiGoodsBorrowController {

	private static final Logger log = LoggerFactory.getLogger(ApiGoodsBorrowController.class);

	/**
	 * Injected through the Lombok-generated constructor; it is the only collaborator used for
	 * reads and writes.
	 */
	private final IGoodsBorrowService goodsBorrowService;

	@ApiLog("移动端新增学生借用")
	@PostMapping(value = "/save")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "学生借用新增", notes = "传入goodsBorrow")
    public R save(@Valid @RequestBody GoodsBorrow goodsBorrow) throws ParseException {
		// Overwrites any stuId in the body with the caller's id, so a stuId sent by the client is
		// ignored.
		goodsBorrow.setStuId(SecureUtil.getUserId());
		goodsBorrow.setItemName(goodsBorrow.getItemName());
		// Every student request is saved with status "1", whatever status the client sent.
		goodsBorrow.setItemUseStatus("1");
		// Formatting the current time to whole seconds and parsing it back drops milliseconds, so
		// 10:15:30.742 becomes 10:15:30.000. The pattern always parses its own output, so the
		// declared ParseException is not expected from this step.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(new Date());
		goodsBorrow.setApplicationLendingTime((df.parse(time)));
		goodsBorrow.setBorrowNotes(goodsBorrow.getBorrowNotes());
		return R.status(goodsBorrowService.save(goodsBorrow));
    }

	@ApiLog("移动端学生查看个人借用信息 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入goodsBorrow")
	public R<IPage<GoodsBorrowVO>> page(GoodsBorrowVO goodsBorrow, Query query) {
		Long userId = SecureUtil.getUserId();
		// Replaces any client-supplied stuId with the caller's id before the query runs.
		goodsBorrow.setStuId(userId);
		IPage<GoodsBorrowVO> pages = goodsBorrowService.selectMyGoodsBorrowPage(Condition.getPage(query), goodsBorrow);
		return R.data(pages);
	}

	@ApiLog("删除 & 归还按钮 ")
	@GetMapping("/updateStatus")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "删除 & 归还按钮", notes = "删除 & 归还按钮")
	public R updateStatus(String id) {
		// Passes the raw id string to the service; the caller sees only success or failure.
		return R.status(goodsBorrowService.updateStatusById(id));
	}

	@ApiLog("教师新增借用记录")
	@PostMapping(value = "/teachersave")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "教师新增借用记录", notes = "传入goodsBorrow")
	public R teacherSave(@Valid @RequestBody GoodsBorrow goodsBorrow) {
		// The time-order check runs only when both confirm times are present; if either one is
		// null, the record is saved without it.
		if ((goodsBorrow.getConfirmLendingTime() == null) || (goodsBorrow.getReturnConfirmTime() == null)) {
			return R.status(goodsBorrowService.save(goodsBorrow));
		} else if (goodsBorrow.getConfirmLendingTime().getTime() > goodsBorrow.getReturnConfirmTime().getTime()) {
			return R.fail("确认借出时间应小于确认归还时间");
		}
		return R.status(goodsBorrowService.save(goodsBorrow));
	}

	@ApiLog("教师查看借用详情")
	@GetMapping(value = "/borrowDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "教师查看借用详情", notes = " ")
	public R<GoodsBorrowVO> borrowDetail(String id){
		GoodsBorrowVO goodsBorrowVO = goodsBorrowService.borrowDetail(id);
		return R.data(goodsBorrowVO);
	}

	@ApiLog("教师分条件查看学生借用信息 ")
	@GetMapping("/conditionpage")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "分页", notes = "楼层")
	public R<IPage<GoodsBorrowVO>> ConditionPage(GoodsBorrowVO goodsBorrow, Query query) {
		// Unlike page, no stuId is forced here, so every filter field comes from the request.
		IPage<GoodsBorrowVO> pages = goodsBorrowService.selectGoodsBorrowByCondition(Condition.getPage(query), goodsBorrow);
		return R.data(pages);
	}

	@ApiLog("确认借出 & 归还按钮 ")
	@GetMapping("/confirmStatus")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除 & 归还按钮", notes = "删除 & 归还按钮")
	public R confirmStatus(String id) {
		return R.status(goodsBorrowService.confirmStatusById(id));
	}


}
