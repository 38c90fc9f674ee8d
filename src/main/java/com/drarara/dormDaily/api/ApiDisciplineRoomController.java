/*
 * Serves the mobile endpoints for dormitory discipline records: paging all records or only the
 * caller's, viewing one, registering, editing, deleting, and month and day views. Nearly every
 * handler hands its input straight to the discipline service and either wraps the result in R or
 * returns the service's own R unchanged. The logged-in user's id from SecureUtil scopes the
 * personal page and the permission check. Both services arrive through the Lombok-generated
 * constructor.
 */
package com.drarara.dormDaily.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import lombok.AllArgsConstructor;

import javax.validation.Valid;

import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿舍违纪 控制器
 *
 */
@RestController
@ApiCrypto
@RequestMapping("/v1/api/dorm/daily/discipline")
@Api(value = "移动端违纪接口", tags = "移动端违纪接口")
@AllArgsConstructor
public class ApiDisciplineRoomController extends BladeController {

    /**
     * Handles every discipline-record read and write in this controller.
     */
    private IDisciplineRoomService disciplineRoomService;
    /**
     * Used only by checkInspection, to read the caller's inspector row.
     */
    private IInspectorService inspectorService;

    /**
     * 宿舍违纪记录
     */
	@ApiLog("宿舍违纪记录")
    @GetMapping("/getRecord")
	@ApiOperation(value = "宿舍违纪分页", notes = "传入disciplineRoom")
    public R<IPage<DisciplineRoomVO>> getRecord(DisciplineRoomVO disciplineRoom, Query query) {
        // Condition.getPage builds a MyBatis-Plus page from the Query's paging values, and the VO
        // bound from request parameters doubles as the filter.
        IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
        return R.data(pages);
    }

    /**
     * 我的宿舍违纪记录
     */
	@ApiLog("我的宿舍违纪查看")
    @GetMapping("/getMyRecord")
	@ApiOperation(value = "我的宿舍违纪查看", notes = "传入disciplineRoom")
    public R<IPage<DisciplineRoomVO>> getMyRecord(DisciplineRoomVO disciplineRoom, Query query) {
        // Overwrites any studentIds the client sent with the logged-in user's id, so only the
        // caller's own records are paged. This needs an authenticated user, since toString on a
        // null id throws.
        disciplineRoom.setStudentIds(SecureUtil.getUserId().toString());
        IPage<DisciplineRoomVO> pages = disciplineRoomService.myDisciplinePage(Condition.getPage(query), disciplineRoom);
        return R.data(pages);
    }

    /**
     * 宿舍违纪详情
     */
	@ApiLog("宿舍违纪详情")
    @GetMapping("/detail")
	@ApiOperation(value = "宿舍违纪详情", notes = "传入disciplineRoom")
    public R<DisciplineRoomVO> detail(Long id) {
        // The id is bound from a request parameter and is null when omitted; the service's VO is
        // returned as is.
        DisciplineRoomVO detail = disciplineRoomService.queryDisciplineRoom(id);
        return R.data(detail);
    }

	/**
	 * 宿舍违纪登记
	 */
	@ApiLog("宿舍违纪登记")
	@PostMapping("/save")
	@ApiOperation(value = "宿舍违纪登记", notes = "传入disciplineRoom")
	public R disciplineRoomRegister(@Valid @RequestBody DisciplineRoomVO disciplineRoom) {
		// @Valid rejects the body before this runs if its constraints fail. The service builds the
		// full R itself, so its code and message reach the client unchanged.
		return disciplineRoomService.saveDisciplineRoom(disciplineRoom);
	}

	/**
	 * 修改宿舍违纪登记
	 */
	@ApiLog("修改宿舍违纪登记")
	@PostMapping("/update")
	@ApiOperation(value = "修改宿舍违纪登记", notes = "传入disciplineRoom")
	public R update(@Valid @RequestBody DisciplineRoom disciplineRoom) {
	    // Loads the stored record and copies over only disciplineTime, so all other fields in the
	    // request body are ignored. The id must exist, because getById returns null otherwise and
	    // the next line would throw.
	    DisciplineRoom dr = disciplineRoomService.getById(disciplineRoom.getId());
	    dr.setDisciplineTime(disciplineRoom.getDisciplineTime());
		return R.status(disciplineRoomService.updateById(dr));
	}

	/**
	 * 删除宿舍违纪登记
	 */
	@ApiLog("删除宿舍违纪登记")
	@PostMapping("/remove")
	@ApiOperation(value = "删除宿舍违纪登记", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string such as "3,7", which Func.toLongList turns into [3, 7].
		// The status reports whether removeByIds succeeded.
		return R.status(disciplineRoomService.removeByIds(Func.toLongList(ids)));
	}
	
    /**
     * 宿舍违纪日历
     */
    @ApiLog("宿舍违纪日历")
    @GetMapping("/getStudentRoomDiscipline")
    @ApiOperation(value = "宿舍违纪日历", notes = "传入month月份")
    public R getStudentRoomDiscipline(@ApiParam(value = "月份", example = "2020-01") String month) {
    	// month is passed through unparsed, in the documented form such as "2020-01", and the
    	// service returns the whole R.
    	return disciplineRoomService.selectDisciplineByStudent(month);
    }
    
    /**
     * 当天的违纪情况
     */
    @ApiLog("当天的违纪情况")
    @GetMapping("/getStudentRoomDisciplineOneDay")
    @ApiOperation(value = "当天的违纪情况", notes = "传入day日期")
    public R getStudentRoomDisciplineOneDay(@ApiParam(value = "日期", example = "2020-01-01") String day) {
    	// day is passed through unparsed, in the documented form such as "2020-01-01".
    	return disciplineRoomService.selectDisciplineListByDay(day);
    }

    /**
     * 宿舍违纪详情(学生)
     */
	@ApiLog("宿舍违纪详情(学生)")
    @GetMapping("/getDisciplineRoomDetails")
	@ApiOperation(value = "宿舍违纪详情(学生)", notes = "传入id")
    public R getDisciplineRoomDetails(@ApiParam("违纪id") String id) {
        return disciplineRoomService.selectDisciplineRoomDetails(id);
    }
    
    /**
	 * 是否有权限检查违纪
	 */
	@ApiLog("是否有权限检查违纪")
	@GetMapping("/checkDiscipline")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "是否有权限检查违纪", notes = "")
	public R checkInspection() {
		// Matches the caller's inspector row only when isDiscipline is "1". MyBatis-Plus getOne
		// fails if more than one row matches.
		Inspector inspector = inspectorService.getOne(
			Wrappers.<Inspector>lambdaQuery()
				.eq(Inspector::getInspector, SecureUtil.getUserId())
				.eq(Inspector::getIsDiscipline, "1")
		);
		// The answer is the string "1" or "0", not a boolean, and "0" means no qualifying
		// inspector row was found for the caller.
		if (inspector == null) {
			return R.data("0");
		} else if (!"1".equals(inspector.getIsDiscipline())) {
			return R.data("0");
		}
		return R.data("1");
	}

}
