/*
 * Serves the mobile self-selected dormitory endpoints under /v1/api/app/, and each GET handler
 * passes its query parameters to IGradeddistresService. Some handlers wrap the service result in
 * R.data, and others return the service's own R unchanged, so the service decides the status and
 * message there. The handlers keep no state between calls. Two handlers take the student id as an
 * AES-encrypted parameter and run under @ApiCrypto. The presort check reads the user from the
 * current security context instead of taking a parameter.
 */
package com.drarara.dormPresort.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.RoomPicVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import lombok.AllArgsConstructor;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName : ApiAppGradeddistresController
 */
@RestController
@RequestMapping(value = "/v1/api/app/")
@Api(value = "移动端自选宿舍接口", tags = "app权限接口")
@AllArgsConstructor
public class ApiAppGradeddistresController {
    private static final Logger log = LoggerFactory.getLogger(ApiAppGradeddistresController.class);
	@Autowired
	private IGradeddistresService iGradeddistresService;

	@GetMapping("/queryPresortRooms")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取学生可选宿舍", notes = "")
	public R queryPresortRooms( Long areaId, String beds, String cost, String smoke, String facility, String orientation) {
		// The allowed-rooms setting comes from the system parameter cache at request time, so a
		// change to the stuAllowRooms parameter applies to later requests without a restart.
		String stuAllowRooms=SysCache.getParamByKey("stuAllowRooms");
		// All six filters are optional query parameters and are passed through unchanged, so any
		// filter the client omits reaches the service as null.
		return R.data(iGradeddistresService.queryPresortRooms(areaId,beds,cost,smoke,facility,orientation,stuAllowRooms));
	}

	@GetMapping("/queryPresortRoom")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "获取宿舍详情", notes = "")
	public R queryPresortRoom(Long roomId) {
		// Returns the same R.data wrapper as the detail endpoint below, but it calls a different
		// service method, queryPresortRoom.
		return R.data(iGradeddistresService.queryPresortRoom(roomId));
	}

	@GetMapping("/queryPresortRoomDetail")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "获取宿舍详情", notes = "")
	public R queryPresortRoomDetail(Long roomId) {
		return R.data(iGradeddistresService.queryPresortRoomDetail(roomId));
	}

	@GetMapping("/queryPrestArea")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "获取学生可选区域", notes = "")
	public R queryPrestArea() {
		// The service builds the full R here, so this handler adds no wrapping of its own.
		return iGradeddistresService.queryPrestArea();
	}

	@GetMapping("/queryRoomCost")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "获取学生可选房间收费标准", notes = "")
	public R<List<DictBiz>> queryRoomCost() {
		return R.data(iGradeddistresService.queryRoomCost());
	}

	@ApiCrypto
	@GetMapping("/queryStudentInfo")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "学生入住查询学生", notes = "")
	public R queryStudentInfo(@ApiDecryptAes Long  studentId) {
		return iGradeddistresService.queryStudentInfoById(studentId);
	}

	@ApiCrypto
	@GetMapping("/queryDormRoomSituation")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "学生入住查询房间情况", notes = "")
	public R queryDormRoomSituation(@ApiDecryptAes Long  studentId,Long  roomId) {
		return iGradeddistresService.queryDormRoomSituation(studentId,roomId);
	}

	@ApiLog("查询房间图片类型")
	@GetMapping("/queryRoomType")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "查询房间图片类型", notes = "")
	public R<List<RoomPicVO>> queryRoomType(){
		return R.data(iGradeddistresService.queryRoomType());
	}

	@GetMapping("/queryAreaInfo")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "所选区域下信息", notes = "")
	public R<AreasPresortInfoVO> queryAreaInfo(Long areaId,String level,String beds,String cost,String smoke,String facility,String orientation){
		// Unlike queryPresortRooms, this handler also passes a level filter and does not pass the
		// stuAllowRooms parameter.
		return R.data(iGradeddistresService.queryAreaInfo(areaId,level,beds,cost,smoke,facility,orientation));
	}

	@ApiLog("判断学生是否参与预分")
	@GetMapping("/checkStudentPresort")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "判断学生是否参与预分", notes = "")
	public R checkStudentBed(){
		// The student comes from SecureUtil.getUserId() and not from a request parameter, so a
		// caller can only check the account it is logged in with.
		return iGradeddistresService.checkStudentPresort(SecureUtil.getUserId());
	}
}
