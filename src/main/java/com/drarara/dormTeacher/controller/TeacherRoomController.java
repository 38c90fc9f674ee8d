/*
 * Exposes REST endpoints for teacher–room records, delegating all data access to
 * ITeacherRoomService. Paging passes a filter VO and paging parameters to the service. Submit runs
 * two checks before saving: the teacher may hold at most one room record, and the room must report
 * free beds. Remove does not delete rows; it rewrites each record's check type and audit fields.
 * The tree endpoint returns whatever structure the service builds.
 */
package com.drarara.dormTeacher.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormTeacher.entity.TeacherRoom;
import com.drarara.dormTeacher.service.ITeacherRoomService;
import com.drarara.dormTeacher.vo.TeacherRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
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
 * 教师房间关系表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/teacherroom")
@Api(value = "", tags = "接口")
public class TeacherRoomController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor, since the field is final.
	 */
	private final ITeacherRoomService teacherRoomService;

	/**
	* 分页
	*/
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入teacherRoom")
	public R<IPage<TeacherRoomVO>> page(TeacherRoomVO teacherRoom, Query query) {
		// Condition.getPage turns the Query's paging values into a MyBatis-Plus page; the VO acts
		// as the search filter.
		IPage<TeacherRoomVO> pages = teacherRoomService.selectTeacherRoomPage(Condition.getPage(query), teacherRoom);
		return R.data(pages);
	}


	/**
	* 新增或修改
	*/
	@PostMapping("/submit")
	@ApiOperation(value = "新增或修改", notes = "传入teacherRoom")
	public R submit(@Valid @RequestBody TeacherRoom teacherRoom) {
		// A teacher who already has another room record is refused; the record being edited
		// itself does not count.
		TeacherRoom teaR = teacherRoomService.queryTeacherRoom(teacherRoom.getTeacherId());
		// A new record usually arrives with a null id, so if the teacher already has any record,
		// equals returns false and the request is refused.
		if (teaR != null && !teaR.getId().equals(teacherRoom.getId())){
			return R.fail("该教师已有住宿信息！");
		}
		// This check also runs when an existing record is edited, not only for new ones.
		Integer count = teacherRoomService.queryFreeBeds(teacherRoom.getRoomId());
		if (count==0){
			return  R.fail("所选房间没有可入住床位！");
		}
		// saveOrUpdate decides between insert and update from the entity's id.
		return R.status(teacherRoomService.saveOrUpdate(teacherRoom));
	}

	/**
	 * 删除
	*/
	@PostMapping("/remove")
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids are parsed into Longs and each record is loaded and updated on
		// its own.
		List<Long> list = Func.toLongList(ids);
		list.stream().forEach( id ->{
			TeacherRoom room = teacherRoomService.getById(id);
			// Setting check type to "0" marks the record instead of removing the row, and the
			// update user comes from the current login.
			room.setCheckType("0");
			room.setUpdateTime(new Date());
			room.setUpdateUser(SecureUtil.getUserId());
			teacherRoomService.updateById(room);
		});
		// Once the loop finishes, success is reported without checking each updateById result.
		return R.status(true);
	}

    /**
     * 教师宿舍树形
     *
     */
    @GetMapping("/teacherRoomTree")
    @ApiOperation(value = "教师宿舍树形", notes = "宿管树形结构")
    public R teacherRoomTree() {
        // The tree is built entirely by the service.
        return R.data(teacherRoomService.teacherRoomTree());
    }

}
