/*
 * Exposes REST endpoints for dormitory discipline records: lookup by id, several paged queries,
 * save, update, submit, removal, per-student history and spreadsheet import. Most endpoints pass
 * their input straight to IDisciplineRoomService and wrap the result in R. Save and import first
 * ask the school calendar client for the current term and stop with a failure if the call does not
 * return code 200. Removal also deletes the DisciplineStu rows whose discipline id matches each
 * removed record. Import hands the parsing to a read listener built from the current user and
 * several services.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.excel.listener.DisciplineRoomTemplateReadListener;
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;
import com.drarara.dormDev.service.IDevInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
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
 * 宿舍违纪表 控制器
 */
@AllArgsConstructor
@RestController
@RequestMapping("/disciplineroom")
@Api(value = "宿舍违纪表", tags = "宿舍违纪表接口")
public class DisciplineRoomController extends BladeController {

	private IDisciplineRoomService disciplineRoomService;

	/**
	 * Used for the current-term check in save and import.
	 */
	private ISchoolCalendarClient iSchoolCalendarClient;

	private IDisciplineStuService disciplineStuService;

	/**
	 * Passed into the import listener; the term check in import uses the other calendar client
	 * field.
	 */
	private ISchoolCalendarClient schoolCalendarClient;

	private IInspectionItemService inspectionItemService;

	private IDevInfoService infoService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<DisciplineRoomVO> detail(Long id) {
		DisciplineRoomVO detail = disciplineRoomService.queryDisciplineRoom(id);
		return R.data(detail);
	}

	/**
	 * 分页 宿舍违纪表
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoom>> list(DisciplineRoom disciplineRoom, Query query) {
		// The page comes from the query's paging values and the filter from the bound
		// DisciplineRoom fields, and both go to the generic page method.
		IPage<DisciplineRoom> pages = disciplineRoomService.page(Condition.getPage(query), Condition.getQueryWrapper(disciplineRoom));
		return R.data(pages);
	}

	/**
	 * 自定义分页 宿舍违纪表
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoomVO>> page(DisciplineRoomVO disciplineRoom, Query query) {
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 自定义分页 宿舍违纪表
	 */
	@GetMapping("/oldpage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoomVO>> oldpage(DisciplineRoomVO disciplineRoom, Query query) {
		// Takes the same inputs as page but runs a separate service query.
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectOldDisciplineRoomPage(Condition.getPage(query), disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 新增 宿舍违纪表
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入disciplineRoom")
	public R save(@Valid @RequestBody DisciplineRoom disciplineRoom) {
		// A fresh entity receives only room, photo, remark, time and item from the request, so any
		// id or other field in the body is not saved.
		DisciplineRoom room = new DisciplineRoom();
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		// Any code other than 200 ends the request before anything is written; after a 200 the
		// term data is read directly for school year and semester.
		if(r.getCode()!=200){
			return R.fail("未设置当前学年学期");
		}
		room.setSchoolYear(r.getData().getSchoolYear());
		room.setSchoolSemester(r.getData().getSchoolTerm());
		room.setRoomId(disciplineRoom.getRoomId());
		room.setDisciplinePhoto(disciplineRoom.getDisciplinePhoto());
		room.setDisciplineRemark(disciplineRoom.getDisciplineRemark());
		room.setDisciplineTime(disciplineRoom.getDisciplineTime());
		room.setItemId(disciplineRoom.getItemId());
		return R.status(disciplineRoomService.save(room));
	}

	/**
	 * 修改 宿舍违纪表
	 * 只修改违纪时间
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入disciplineRoom")
	public R update(@Valid @RequestBody DisciplineRoom disciplineRoom) {
		// The stored row is loaded and only its discipline time is replaced, so every other column
		// keeps its stored value.
		DisciplineRoom dr=disciplineRoomService.getById(disciplineRoom.getId());
		dr.setDisciplineTime(disciplineRoom.getDisciplineTime());
		return R.status(disciplineRoomService.updateById(dr));
	}

	/**
	 * 新增或修改 宿舍违纪表
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入disciplineRoom")
	public R submit(@Valid @RequestBody DisciplineRoomVO room) {
		// With no id the service's saveDisciplineRoom builds the whole response; with an id the VO
		// is updated as sent, after the update time and current user id are stamped on it here.
		if(room.getId()==null){
			return disciplineRoomService.saveDisciplineRoom(room);
		}else{
			room.setUpdateTime(new Date());
			room.setUpdateUser(SecureUtil.getUserId());
			return R.status(disciplineRoomService.updateById(room));
		}
	}


	/**
	 * 删除 宿舍违纪表
	 */
	@ApiLog("删除宿舍违纪")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除宿舍违纪", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated list, for example "3,7" becomes [3, 7]; linked student rows are
		// deleted only if removing the room records succeeded.
		if (disciplineRoomService.removeByIds(Func.toLongList(ids))) {
			// The string is parsed again to drive one DisciplineStu delete per id, matched on its
			// discipline id.
			List<Long> stuList = Func.toLongList(ids);
			stuList.stream().forEach(id -> {
				disciplineStuService.remove(Wrappers.<DisciplineStu>lambdaQuery().eq(DisciplineStu::getDisciplineId, id));
			});
		}
		return R.status(true);
	}

	/**
	 *学生数字档案宿舍信息
	 */
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/disciplineDetail")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生数字档案住宿信息", notes = "")
	public R<List<DisciplineRoomVO>> disciplineDetail(Long studentId) {
		// A missing student id gets a failure response before the service is called.
		if(studentId==null){
			return R.fail("请传入学生主键");
		}
		return R.data(disciplineRoomService.disciplineDetail(studentId));
	}

	/**
	 * 分页 宿舍违纪表
	 */
	@GetMapping("/lyKjpage")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "分页", notes = "传入disciplineRoom")
	@PreAuth("permissionAll()")
	public R<IPage<DisciplineRoomVO>> lyKjpage(DisciplineRoomVO disciplineRoom,Query query) {
		IPage<DisciplineRoomVO> pages = disciplineRoomService.selectDisciplineRoomLykjPage(Condition.getPage(query),disciplineRoom);
		return R.data(pages);
	}

	/**
	 * 住宿信息 宿舍违纪导入
	 */
	@ApiLog("宿舍违纪管理导入")
	@PostMapping("/disciplineroomImport")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "宿舍违纪管理导入模板", notes = "")
	public R disciplineroomImport(@RequestParam("file") MultipartFile file) {
		// The user is read before the term check so it can be handed to the listener.
		BladeUser user=SecureUtil.getUser();
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		if(r.getCode()!=200){
			return R.fail("未设置当前学年学期");
		}

		// The listener gets the user, both calendar-related collaborators and the item, room and
		// device services; ExcelImportUtils reads the file against the import template and its R
		// is returned as is.
		DisciplineRoomTemplateReadListener listener=new DisciplineRoomTemplateReadListener(user,schoolCalendarClient,inspectionItemService,disciplineRoomService,infoService);
		return ExcelImportUtils.importExcel(file,listener,new DisciplineRoomImportTemplate());
	}


}
