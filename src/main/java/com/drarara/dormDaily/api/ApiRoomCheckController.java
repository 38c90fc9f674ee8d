/*
 * Serves the mobile room-inspection endpoints under /v1/api/dorm/roomcheck by handing each request
 * to one of two injected services and wrapping the answer in an R envelope. A client first asks
 * for its user type, then passes that string back on each list call to drill down from buildings
 * to floors, rooms and the people in a room for a given date. Write endpoints record a room as
 * checked, mark or unmark it as a focus room, and change a person's check state. POST endpoints
 * take a JSON body checked by bean validation.
 */
package com.drarara.dormDaily.api;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.entity.RoomCheck;
import com.drarara.dormDaily.service.IBedcheckService;
import com.drarara.dormDaily.service.IRoomCheckService;
import com.drarara.dormDaily.vo.BedcheckCountVO;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.BedcheckVO;
import com.drarara.dormDaily.vo.RoomCheckVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/roomcheck")
@Api(value = "示例学院查寝接口", tags = "app")
public class ApiRoomCheckController {
	private static final Logger log = LoggerFactory.getLogger(ApiRoomCheckController.class);

	/**
	 * These fields are not final, but Lombok's all-args constructor still sets both through
	 * constructor injection.
	 */
	private IBedcheckService bedcheckService;
	private IRoomCheckService roomCheckService;

	@GetMapping("/queryUserType")
	@ApiOperation(value = "查询用户身份", notes = "")
	public R<String> queryUserType() {
		// Clients echo this string back as the userType parameter of the list and detail endpoints
		// below.
		String userType = bedcheckService.queryUserType();
		return R.data(userType);
	}

	@GetMapping("/queryBuildingList")
	@ApiOperation(value = "查询所有楼宇-单元", notes = "")
	public R<List<Areas>> queryBuildingList(String userType) {
		List<Areas> vos = bedcheckService.queryBuildingList(userType);
		return R.data(vos);
	}

	@GetMapping("/queryFloorList")
	@ApiOperation(value = "楼宇下楼层接口", notes = "")
	public R<List<Floors>> queryFloorList(String userType,Long areaId) {
		List<Floors> vos = bedcheckService.queryFloorList(userType,areaId);
		return R.data(vos);
	}

	@GetMapping("/queryRoomList")
	@ApiOperation(value = "楼层下房间接口", notes = "")
	public R<List<RoomCheckVO>> queryRoomList(String userType,Long floorId,String checkTime) {
		// StringUtil.isBlank is true for null, empty or whitespace, so an omitted date falls back
		// to Hutool's today() string in yyyy-MM-dd form.
		if(StringUtil.isBlank(checkTime)){
			checkTime= DateUtil.today();
		}
		List<RoomCheckVO> vos = bedcheckService.queryRoomList(userType,floorId,checkTime);
		return R.data(vos);
	}

	@GetMapping("/queryStuList")
	@ApiOperation(value = "房间人员信息", notes = "")
	@PreAuth("permissionAll()")
	public R<RoomCheckVO> queryStuList(String userType,Long roomId,String checkTime,String queryTime) {
		// The default to today only matters when queryTime is blank, because a non-blank queryTime
		// takes over below.
		if(StringUtil.isBlank(checkTime)){
			checkTime= DateUtil.today();
		}
		// When queryTime is given it drives both the room detail and the people list, and
		// checkTime is ignored, even if it was supplied.
		if(StringUtil.isNotBlank(queryTime)){
			RoomCheckVO vo =
				bedcheckService.queryRoomDetail(userType,roomId,queryTime);
			List<BedcheckVO> stuList = bedcheckService.queryStuList(userType,roomId,queryTime);
			vo.setStuList(stuList);
			return R.data(vo);
		}
		// Room detail and people list are read with the same date, so the list attached to the
		// room matches its header data.
		RoomCheckVO vo =
			bedcheckService.queryRoomDetail(userType,roomId,checkTime);
		List<BedcheckVO> stuList = bedcheckService.queryStuList(userType,roomId,checkTime);
		vo.setStuList(stuList);
		return R.data(vo);
	}

	@GetMapping("/saveRoomcheck")
	@ApiOperation(value = "标记房间是否检查", notes = "")
	public R saveRoomcheck(Long roomId) {
		// Reusing an existing record for the room makes saveOrUpdate update it in place, so each
		// call rewrites the checker and time rather than adding a row.
		RoomCheck check = roomCheckService.queryByRoomId(roomId);
		if(check == null){
			check = new RoomCheck();
		}
		check.setRoomId(roomId);
		// The checker is always the logged-in user and the time is the server's current time;
		// neither can come from the request.
		check.setCheckUser(SecureUtil.getUserId());
		check.setCheckTime(new Date());
		return R.status(roomCheckService.saveOrUpdate(check));
	}

	@GetMapping("/saveRoomFocus")
	@ApiOperation(value = "标记重点宿舍", notes = "")
	public R saveBedcheck(Long roomId) {
		return R.status(roomCheckService.saveRoomFocus(roomId));
	}

	@GetMapping("/delRoomFocus")
	@ApiOperation(value = "取消重点宿舍", notes = "")
	public R delRoomFocus(Long roomId) {
		return R.status(roomCheckService.delRoomFocus(roomId));
	}

	@PostMapping("/queryCount")
	@ApiOperation(value = "汇总", notes = "")
	public R<BedcheckCountVO> queryCount(@Valid @RequestBody BedcheckQueryVO vo) {
		return R.data(bedcheckService.queryCount(vo));
	}

	@PostMapping("/roomPage")
	@ApiOperation(value = "分页", notes = "传入bedcheck")
	@PreAuth("permissionAll()")
	public R<IPage<RoomCheckVO>> roomPage(@Valid @RequestBody BedcheckQueryVO vo) {
		// Paging values are taken from the JSON body instead of query parameters, so they are
		// copied into a Query before Condition.getPage turns them into a MyBatis-Plus page.
		Query query = new Query();
		query.setCurrent(vo.getCurrent());
		query.setSize(vo.getSize());
		IPage<RoomCheckVO> pages = roomCheckService.selectRoomPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	@PostMapping("/editCheckType")
	@ApiOperation(value = "修改人员状态", notes = "")
	public R editCheckType(@Valid @RequestBody BedcheckVO vo) {
		return R.status(bedcheckService.editCheckType(vo));
	}

	@PostMapping("/queryUnStuList")
	@ApiOperation(value = "房间人员信息", notes = "")
	@PreAuth("permissionAll()")
	public R<List<BedcheckVO>> queryUnStuList(@Valid @RequestBody BedcheckQueryVO vo) {
		List<BedcheckVO> vos = bedcheckService.queryUnStuList(vo);
		return R.data(vos);
	}


}
