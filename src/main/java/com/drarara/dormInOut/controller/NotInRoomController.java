/*
 * Serves read-only HTTP endpoints for records of students who are not in their rooms. A
 * single-record lookup is converted to a VO through NotInRoomWrapper. Two paged listings take the
 * same VO filter and paging parameters, but each calls a different custom service query.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.NotInRoom;
import com.drarara.dormInOut.service.INotInRoomService;
import com.drarara.dormInOut.vo.NotInRoomVO;
import com.drarara.dormInOut.wrapper.NotInRoomWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 *
 */
@RestController
@RequestMapping("/notinroom")
@AllArgsConstructor
@Api(value = "学生不在寝记录", tags = "学生不在寝记录接口")
public class NotInRoomController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor and the only data source for these
	 * endpoints.
	 */
	private final INotInRoomService notInRoomService;

	/**
	* 详情
	*/
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入notInRoom")
	public R<NotInRoomVO> detail(NotInRoom notInRoom) {
		// The filter is built from the request parameters bound onto notInRoom, and the entity
		// found is mapped to a VO before it is returned.
		NotInRoom detail = notInRoomService.getOne(Condition.getQueryWrapper(notInRoom));
		return R.data(NotInRoomWrapper.build().entityVO(detail));
	}

	/**
	* 自定义分页 学生不在寝记录
	*/
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入notInRoom")
	public R<IPage<NotInRoomVO>> page(NotInRoomVO notInRoom, Query query) {
		// The original listing query; its VOs come straight from the service.
		IPage<NotInRoomVO> pages = notInRoomService.selectNotInRoomPage(Condition.getPage(query), notInRoom);
		return R.data(pages);
	}
	/**
	 * 自定义分页 学生不在寝记录
	 */
	@GetMapping("/newPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入notInRoom")
	public R<IPage<NotInRoomVO>> newPage(NotInRoomVO notInRoom, Query query) {
		// Takes the same inputs as page but is served by selectNotInNewRoomPage, so the two
		// listings differ only in what their service queries select.
		IPage<NotInRoomVO> pages = notInRoomService.selectNotInNewRoomPage(Condition.getPage(query), notInRoom);
		return R.data(pages);
	}

}
