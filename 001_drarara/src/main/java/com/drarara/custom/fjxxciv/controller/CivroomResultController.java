/*
 * Serves the HTTP endpoints under /civroomresult for room inspection results: detail lookup, paged
 * search, delete, two save paths, Excel import and Excel export. The injected result and detail
 * services do the persistence. submit computes a score from four detail lists and must save the
 * result before its details so they can be linked to its id. submit1 instead stamps the current
 * school year and term from the calendar client, plus the check month. importExcel loads reference
 * name sets, a room lookup map and spot-type score bands, then hands them to a read listener that
 * processes the uploaded rows.
 */
package com.drarara.custom.fjxxciv.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilService;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.dormStay.excel.listener.CivResultTemplateReadListener;
import com.drarara.dormStay.excel.template.CivresultTemplate;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 接口控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/civroomresult")
@Api(value = "", tags = "接口")
public class CivroomResultController extends BladeController {

	private final ICivroomResultService civroomResultService;

	private final ICivroomDeatilService civroomDeatilService;

	private ISchoolCalendarClient iSchoolCalendarClient;

	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperation(value = "详情", notes = "传入civroomResult")
	public R<CivroomResultVO> detail(CivroomResult civroomResult) {
		// The four detail lists below are loaded using the id of this returned view, not the
		// request object.
		CivroomResultVO vo=civroomResultService.getDetail(civroomResult.getId());
		// Check type "2" stores its spot type as a key of the FJXX_CIVROOM_SPOT_TYPE business
		// dictionary, so the display text is looked up; any other type shows the raw number as
		// text.
		if("2".equals(vo.getCheckType())){
			String value= DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE",vo.getSpotType());
			vo.setResultValue(value);
		}else{
			vo.setResultValue(String.valueOf(vo.getResult()));
		}
		// Detail categories "1" to "4" are the same four groups that submit scores as deductions,
		// so the detail page shows each group separately.
		List<CivroomDeatilVO> list1=civroomDeatilService.getDeatilLIst(vo.getId(),"1");
		vo.setDeatilList1(list1);
		List<CivroomDeatilVO> list2=civroomDeatilService.getDeatilLIst(vo.getId(),"2");
		vo.setDeatilList2(list2);
		List<CivroomDeatilVO> list3=civroomDeatilService.getDeatilLIst(vo.getId(),"3");
		vo.setDeatilList3(list3);
		List<CivroomDeatilVO> list4=civroomDeatilService.getDeatilLIst(vo.getId(),"4");
		vo.setDeatilList4(list4);
		return R.data(vo);
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入civroomResult")
	public R<IPage<CivroomResultVO>> page(CivroomResultVO civroomResult, Query query) {
		// Condition.getPage turns the paging parameters into a page object, and the view object's
		// fields act as the search filters.
		IPage<CivroomResultVO> pages = civroomResultService.selectCivroomResultPage(Condition.getPage(query), civroomResult);
		return R.data(pages);
	}

	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" deletes the rows with ids 3 and
		// 7.
		return R.status(civroomResultService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperation(value = "新增或修改", notes = "传入civroomItem")
	public R submit(@Valid @RequestBody CivroomResultVO civroomResult) {
		// Each result holds the capped deduction total of one detail category, starting from zero.
		Integer result1=0;
		Integer result2=0;
		Integer result3=0;
		Integer result4=0;
		// Only details with a positive result are collected; entries whose result is null or zero
		// are neither counted nor saved.
		List<CivroomDeatilVO> deatilsToSave=new ArrayList<>();
		List<CivroomDeatilVO> list1=civroomResult.getDeatilList1();
		for(CivroomDeatilVO vo:list1){
			if(vo.getResult()!=null && vo.getResult()>0){
				// The detail is linked to the result id and saved after the result itself is saved.
				deatilsToSave.add(vo);
				result1+=vo.getResult();
				// The cap is applied after every addition, so category 1 never deducts more than
				// 30; for example, items of 20 and 15 give 35, which is cut to 30.
				if(result1>30){
					result1=30;
				}
			}
		}
		List<CivroomDeatilVO> list2=civroomResult.getDeatilList2();
		for(CivroomDeatilVO vo:list2){
			if(vo.getResult()!=null && vo.getResult()>0){
				deatilsToSave.add(vo);
				result2+=vo.getResult();
				if(result2>30){
					result2=30;
				}
			}
		}
		List<CivroomDeatilVO> list3=civroomResult.getDeatilList3();
		for(CivroomDeatilVO vo:list3){
			if(vo.getResult()!=null && vo.getResult()>0){
				deatilsToSave.add(vo);
				result3+=vo.getResult();
				// Categories 3 and 4 are capped lower, at 25 each.
				if(result3>25){
					result3=25;
				}
			}
		}
		List<CivroomDeatilVO> list4=civroomResult.getDeatilList4();
		for(CivroomDeatilVO vo:list4){
			if(vo.getResult()!=null && vo.getResult()>0){
				deatilsToSave.add(vo);
				result4+=vo.getResult();
				if(result4>25){
					result4=25;
				}
			}
		}
		// The score starts at 100 and loses every capped deduction; deductions of 30, 10, 0 and 5
		// give 55. Because the caps add up to 110, the lowest possible score is -10.
		Integer result=100-result1-result2-result3-result4;
		civroomResult.setResult(result);
		// The department is derived from the room on the server, which replaces any deptId the
		// client sent.
		Long deptId=civroomResultService.queryDept(civroomResult.getRoomId());
		civroomResult.setDeptId(deptId);
		// The result is saved first so that an inserted record has its generated id before the
		// details are linked to it.
		boolean saved=civroomResultService.saveOrUpdate(civroomResult);
		// Details are written only when the result save succeeds, and each one goes through
		// saveOrUpdate, so existing detail ids are updated rather than duplicated.
		if(saved){
			for(CivroomDeatilVO vo:deatilsToSave){
				vo.setResultId(civroomResult.getId());
				civroomDeatilService.saveOrUpdate(vo);
			}
		}
		return R.status(saved);
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit1")
	@ApiOperation(value = "新增或修改", notes = "传入civroomItem")
	public R submit1(@Valid @RequestBody CivroomResult civroomResult) {
		// If the calendar call fails, the school year and term keep whatever values were
		// submitted.
		R<SchoolCalendar> r=iSchoolCalendarClient.getNowSchoolTerm();
		if(r.isSuccess()){
			civroomResult.setSchoolYear(r.getData().getSchoolYear());
			civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
		}
		Date createTime=civroomResult.getCheckTime();
		// Hutool's DateUtil.month is zero-based, so 1 is added; a March check date gives 2 + 1 =
		// 3, stored as "03".
		int month=DateUtil.month(createTime)+1;
		if(month<10){
			civroomResult.setSchoolMonth("0"+String.valueOf(month));
		}else{
			civroomResult.setSchoolMonth(String.valueOf(month));
		}
		Long deptId=civroomResultService.queryDept(civroomResult.getRoomId());
		civroomResult.setDeptId(deptId);
		return R.status(civroomResultService.saveOrUpdate(civroomResult));
	}

	@ApiLog("抽查结果导入")
	@PostMapping("/importExcel")
	@ApiOperation(value = "抽查结果导入", notes = "")
	public R importExcel(@RequestParam("file") MultipartFile file) {
		// The current user is passed to the listener along with the reference data gathered below.
		BladeUser user = SecureUtil.getUser();

		// Each of these sets holds the distinct names of one location level, which the listener
		// can use to check the imported names.
		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet=new HashSet<>();
		campusList.forEach(vo -> campusSet.add(vo.getName()));
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet=new HashSet<>();
		parkList.forEach(vo -> parkSet.add(vo.getName()));
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet=new HashSet<>();
		buildingList.forEach(vo -> buildingSet.add(vo.getName()));
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet=new HashSet<>();
		unitList.forEach(vo -> unitSet.add(vo.getName()));
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet=new HashSet<>();
		floorList.forEach(vo -> floorSet.add(vo.getName()));
		List<ImportStuBedVO> roomList = studentbedService.getAlLRooms();
		Set<String> roomsSet=new HashSet<>();
		roomList.forEach(vo -> roomsSet.add(vo.getName()));

		// Room names map to room ids. Collectors.toMap throws when two rooms share a name, or on a
		// null value, and the import then stops with a duplicate-room failure.
		Map<String,Long> roomMap=new HashMap<>();
		try {
			roomMap = roomList
				.stream()
				.collect(Collectors.toMap(ImportStuBedVO::getName, ImportStuBedVO::getId));
		} catch (Exception e) {
			String msg = "房间有重复信息！";
			return R.fail(msg);
		}

		List<Map<String,String>> list=new ArrayList<>();
		// Each spot-type dictionary entry becomes a map of name (the dictionary value), score (the
		// dictionary key) and min and max taken from a "min,max" remark. For example, a remark of
		// "60,79" gives min "60" and max "79". A remark without a comma throws here.
		List<DictBiz> dictList = DictBizCache.getList("FJXX_CIVROOM_SPOT_TYPE");
		for(DictBiz biz:dictList){
			Map<String,String> map=new HashMap<>();
			map.put("name",biz.getDictValue());
			String remark=biz.getRemark();
			String min=remark.split(",")[0];
			String max=remark.split(",")[1];
			map.put("min",min);
			map.put("max",max);
			map.put("score",biz.getDictKey());
			list.add(map);
		}

		// The listener receives every lookup, so the services are queried once per upload rather
		// than once per row.
		CivResultTemplateReadListener listener = new CivResultTemplateReadListener(user,civroomResultService,campusSet,parkSet,buildingSet,unitSet,floorSet,roomsSet,roomMap,list);
		return ExcelImportUtils.importExcel(file, listener, new CivresultTemplate());
	}

	/**
	 * 检查结果导出
	 */
	@PostMapping("/civResultExport")
	public void civResultExport(HttpServletRequest request, HttpServletResponse response, CivroomResultVO vo) throws IOException {
		// The request's filter fields pick the rows to export, already shaped as export template
		// rows.
		List<CivResultExportTemplate> list = civroomResultService.exportExcelByQuery(vo);
		// The rows are written as a spreadsheet to the response under the given title.
		ExcelExportUtils.exportData("检查结果导出", new CivResultExportTemplate(),list, request, response);
	}

}
