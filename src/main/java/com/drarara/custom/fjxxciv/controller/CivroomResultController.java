/*
 * REST endpoints under /civroomresult that read, page, delete, save, import and export civroom
 * result records. submit and submit2 both save a new record first when no id is sent, so the
 * generated id can be stamped on child rows. They then store per-category child rows and set the
 * record's score to 100 minus four capped deductions. submit writes the detail table, while
 * submit2 writes one category-level row per category. detail later reads from one of these two
 * tables, chosen by the isBig flag. submit1 saves only the header record, filling school year,
 * term and month, and importExcel builds lookup sets, a room-name-to-id map and score bands from a
 * dictionary, then hands them to a row listener.
 */
package com.drarara.custom.fjxxciv.controller;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatil;
import com.drarara.custom.fjxxciv.entity.CivroomItemTypeResult;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilService;
import com.drarara.custom.fjxxciv.service.ICivroomItemTypeResultService;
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
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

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
 *  控制器
 */

@RestController
@RequestMapping("/civroomresult")
@Api(value = "", tags="接口")
public class CivroomResultController extends BladeController {

    /**
     * Service for the result records themselves: detail, paging, removal, save, department lookup
     * and export, and it is also passed into the import listener.
     */
    private final ICivroomResultService civroomResultService;

    /**
     * Service for the per-item detail rows, written by submit and read by detail when isBig is not
     * "1".
     */
    private final ICivroomDeatilService civroomDeatilService;

    /**
     * Calendar client, used only by submit1 to fill the current school year and term.
     */
    private ISchoolCalendarClient iSchoolCalendarClient;

    /**
     * Used only by importExcel to load the campus, park, building, unit, floor and room name
     * lists.
     */
    private IStudentbedService studentbedService;

    /**
     * Service for the one-row-per-category results, written by submit2 and read by detail when
     * isBig is "1".
     */
    private ICivroomItemTypeResultService civroomItemTypeResultService;
    /**
     * 详情
     */
    @GetMapping("/detail")
    @ApiOperation(value = "详情", notes = "传入civroomResult")
    public R<CivroomResultVO> detail(CivroomResult civroomResult) {
        // The record is loaded by id alone; the other fields of the bound civroomResult are
        // ignored.
        CivroomResultVO vo = civroomResultService.getDetail(civroomResult.getId());
        // For check type "2", the display value is the dictionary label of spotType from
        // FJXX_CIVROOM_SPOT_TYPE; otherwise it is the numeric score as text, for example 85
        // becomes "85".
        if("2".equals(vo.getCheckType())){
            String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE",vo.getSpotType());
            vo.setResultValue(value);
        }else{
            vo.setResultValue(String.valueOf(vo.getResult()));
        }
        List<CivroomDeatilVO> list1 = null;
        List<CivroomDeatilVO> list2 = null;
        List<CivroomDeatilVO> list3 = null;
        List<CivroomDeatilVO> list4 = null;
        // Records flagged isBig "1" read their four category lists from the category-level table,
        // which submit2 fills. All other records read them from the detail table, which submit
        // fills. Categories are keyed "1" to "4" in both tables.
        if("1".equals(vo.getIsBig())){
            list1 = civroomItemTypeResultService.getDeatilList(vo.getId(),"1");
            list2 = civroomItemTypeResultService.getDeatilList(vo.getId(),"2");
            list3 = civroomItemTypeResultService.getDeatilList(vo.getId(),"3");
            list4 = civroomItemTypeResultService.getDeatilList(vo.getId(),"4");
        }else{
            list1 = civroomDeatilService.getDeatilLIst(vo.getId(),"1");
            list2 = civroomDeatilService.getDeatilLIst(vo.getId(),"2");
            list3 = civroomDeatilService.getDeatilLIst(vo.getId(),"3");
            list4 = civroomDeatilService.getDeatilLIst(vo.getId(),"4");
        }
        vo.setDeatilList1(list1);
        vo.setDeatilList2(list2);
        vo.setDeatilList3(list3);
        vo.setDeatilList4(list4);
        return R.data(vo);
    }

    /**
     * 自定义分页 
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页", notes = "传入civroomResult")
    public R<IPage<CivroomResultVO>> page(CivroomResultVO civroomResult, Query query) {
        // Condition.getPage turns the paging parameters into a page object, and the service
        // applies the VO's fields as the query filter.
        IPage<CivroomResultVO> pages = civroomResultService.selectCivroomResultPage(Condition.getPage(query), civroomResult);
        return R.data(pages);
    }

    /**
     * 删除 
     */
    @PostMapping("/remove")
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // ids is a comma-separated string of keys, so "3,7" deletes records 3 and 7; only the
        // result rows are removed here.
        return R.status(civroomResultService.removeByIds(Func.toLongList(ids)));
    }

    /**
     * 新增或修改 
     */
    @ApiLog("新增或修改 ")
    @PostMapping("/submit")
    @ApiOperation(value = "新增或修改", notes = "传入civroomItem")
    public R submit(@Valid @RequestBody CivroomResultVO civroomResult) {
        // Running deductions for the four categories, each capped separately below.
        Integer result1 = 0;
        Integer result2 = 0;
        Integer result3 = 0;
        Integer result4 = 0;
        // A new record is inserted first so that it has a generated id before the detail rows are
        // linked to it; the final saveOrUpdate then updates this same row.
        if(civroomResult.getId() == null){
            civroomResultService.save(civroomResult);
        }
        List<CivroomDeatilVO> list1 = civroomResult.getDeatilList1();
        // All detail rows already linked to this result are removed before the submitted lists are
        // written back.
        civroomDeatilService.deleteByResultId(civroomResult.getId());
        // Rows with a null, zero or negative result are skipped entirely: they are neither stored
        // nor counted.
        for(CivroomDeatilVO vo:list1){
            if(vo.getResult() == null || vo.getResult() <= 0){
                continue;
            }
            vo.setResultId(civroomResult.getId());
            // A submitted row is updated in place only when a row with that id exists and already
            // belongs to this result. Otherwise its id is cleared and it is inserted as a new row,
            // so a row owned by another result is never overwritten.
            CivroomDeatil cd =  civroomDeatilService.getById(vo.getId());
            if(cd != null && Objects.equals(cd.getResultId(), civroomResult.getId())){
                civroomDeatilService.updateById(vo);
            }else{
                vo.setId(null);
                civroomDeatilService.save(vo);
            }
            // The cap is applied after each addition, so deductions of 20 and 15 give 35, which is
            // cut to 30.
            result1 += vo.getResult();
            if(result1 > 30){
                result1 = 30;
            }
        }
        // Same handling as the first list, again capped at 30.
        List<CivroomDeatilVO> list2 = civroomResult.getDeatilList2();
        for(CivroomDeatilVO vo:list2){
            if(vo.getResult() == null || vo.getResult() <= 0){
                continue;
            }
            vo.setResultId(civroomResult.getId());
            CivroomDeatil cd =  civroomDeatilService.getById(vo.getId());
            if(cd != null && Objects.equals(cd.getResultId(), civroomResult.getId())){
                civroomDeatilService.updateById(vo);
            }else{
                vo.setId(null);
                civroomDeatilService.save(vo);
            }
            result2 += vo.getResult();
            if(result2 > 30){
                result2 = 30;
            }
        }
        // Same handling, but this category is capped at 25.
        List<CivroomDeatilVO> list3 = civroomResult.getDeatilList3();
        for(CivroomDeatilVO vo:list3){
            if(vo.getResult() == null || vo.getResult() <= 0){
                continue;
            }
            vo.setResultId(civroomResult.getId());
            CivroomDeatil cd =  civroomDeatilService.getById(vo.getId());
            if(cd != null && Objects.equals(cd.getResultId(), civroomResult.getId())){
                civroomDeatilService.updateById(vo);
            }else{
                vo.setId(null);
                civroomDeatilService.save(vo);
            }
            result3 += vo.getResult();
            if(result3 > 25){
                result3 = 25;
            }
        }
        // Same handling, capped at 25.
        List<CivroomDeatilVO> list4 = civroomResult.getDeatilList4();
        for(CivroomDeatilVO vo:list4){
            if(vo.getResult() == null || vo.getResult() <= 0){
                continue;
            }
            vo.setResultId(civroomResult.getId());
            CivroomDeatil cd =  civroomDeatilService.getById(vo.getId());
            if(cd != null && Objects.equals(cd.getResultId(), civroomResult.getId())){
                civroomDeatilService.updateById(vo);
            }else{
                vo.setId(null);
                civroomDeatilService.save(vo);
            }
            result4 += vo.getResult();
            if(result4 > 25){
                result4 = 25;
            }
        }

        // The caps sum to 110, so the score ranges from -10 to 100. For example, deductions of 12,
        // 40 (capped to 30), 5 and 0 give 100-12-30-5-0 = 53.
        Integer result = 100-result1-result2-result3-result4;

        // The computed score replaces any result value sent by the client.
        civroomResult.setResult(result);
        //查询学院部门ID
        Long deptId = civroomResultService.queryDept(civroomResult.getRoomId());
        // The department is resolved from the room on every save, so a client-sent deptId is
        // overwritten.
        civroomResult.setDeptId(deptId);

        return R.status(civroomResultService.saveOrUpdate(civroomResult));
    }

    /**
     * 新增或修改，补全当前学年学期和月份
     */
    @ApiLog("新增或修改 ")
    @PostMapping("/submit1")
    @ApiOperation(value = "新增或修改", notes = "传入civroomItem")
    public R submit1(@Valid @RequestBody CivroomResult civroomResult) {

        // If the calendar call does not succeed, school year and term keep whatever the client
        // sent.
        R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
        if(r.isSuccess()){
            civroomResult.setSchoolYear(r.getData().getSchoolYear());
            civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
        }

        Date createTime = civroomResult.getCheckTime();
        // Hutool's DateUtil.month is zero-based, hence the +1. The month is stored as two digits:
        // March gives 2+1 = 3, stored as "03", and November gives "11". checkTime must therefore
        // be present.
        int month = DateUtil.month(createTime) + 1;
        if(month < 10){
            civroomResult.setSchoolMonth("0".concat(String.valueOf(month)));
        }else{
            civroomResult.setSchoolMonth(String.valueOf(month));
        }

        //查询学院部门ID
        Long deptId = civroomResultService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);
        // Unlike submit and submit2, no score is computed here; the record is stored as sent apart
        // from the filled fields.
        return R.status(civroomResultService.saveOrUpdate(civroomResult));
    }

    /**
     * 按明细进行提交
     */
    @ApiLog("新增或修改 ")
    @PostMapping("/submit2")
    @ApiOperation(value = "新增或修改", notes = "传入civroomItem")
    public R submit2(@Valid @RequestBody CivroomResultVO civroomResult) {
        // Running deductions taken from one category-level row per category.
        Integer result1 = 0;
        Integer result2 = 0;
        Integer result3 = 0;
        Integer result4 = 0;
        // As in submit, a new record is saved first so the category rows can carry its id.
        if(civroomResult.getId() == null){
            civroomResultService.save(civroomResult);
        }
        // Only the first element of each list is used, so each list must hold at least one
        // element.
        List<CivroomDeatilVO> list1 = civroomResult.getDeatilList1();
        // The first element's id is looked up in the category-level table, not the detail table.
        CivroomItemTypeResult civroomItemTypeResult1 = civroomItemTypeResultService.getById(list1.get(0).getId());
        // The existing row is reused only if it belongs to this result; otherwise a fresh row is
        // inserted, so another result's row is left untouched.
        if(civroomItemTypeResult1 != null && Objects.equals(civroomItemTypeResult1.getResultId(), civroomResult.getId())){
            civroomItemTypeResult1.setResult(list1.get(0).getResult());
            civroomItemTypeResult1.setResultId(civroomResult.getId());
            civroomItemTypeResult1.setRemark(list1.get(0).getRemark());
            // The fixed item type "1" is the key detail uses to read this category back.
            civroomItemTypeResult1.setItemType("1");
            civroomItemTypeResult1.setItemPhoto(list1.get(0).getItemPhoto());
            civroomItemTypeResultService.saveOrUpdate(civroomItemTypeResult1);
        }else{
            civroomItemTypeResult1 = new CivroomItemTypeResult();
            civroomItemTypeResult1.setResult(list1.get(0).getResult());
            civroomItemTypeResult1.setResultId(civroomResult.getId());
            civroomItemTypeResult1.setRemark(list1.get(0).getRemark());
            civroomItemTypeResult1.setItemType("1");
            civroomItemTypeResult1.setItemPhoto(list1.get(0).getItemPhoto());
            civroomItemTypeResultService.save(civroomItemTypeResult1);
        }
        // The result must be non-null, since it is compared with 30 below. Unlike submit, zero and
        // negative values are not filtered, so a negative value raises the score.
        result1 = list1.get(0).getResult();

        // Values above 30 are capped, so a submitted 42 counts as 30 while the stored category row
        // keeps 42.
        if(list1.get(0).getResult() > 30){
            result1 = 30;
        }

        // Same update-or-insert for category "2", capped at 30.
        List<CivroomDeatilVO> list2 = civroomResult.getDeatilList2();
        CivroomItemTypeResult civroomItemTypeResult2 = civroomItemTypeResultService.getById(list2.get(0).getId());
        if(civroomItemTypeResult2 != null && Objects.equals(civroomItemTypeResult2.getResultId(), civroomResult.getId())){
            civroomItemTypeResult2.setResult(list2.get(0).getResult());
            civroomItemTypeResult2.setResultId(civroomResult.getId());
            civroomItemTypeResult2.setRemark(list2.get(0).getRemark());
            civroomItemTypeResult2.setItemType("2");
            civroomItemTypeResult2.setItemPhoto(list2.get(0).getItemPhoto());
            civroomItemTypeResultService.saveOrUpdate(civroomItemTypeResult2);
        }else{
            civroomItemTypeResult2 = new CivroomItemTypeResult();
            civroomItemTypeResult2.setResult(list2.get(0).getResult());
            civroomItemTypeResult2.setResultId(civroomResult.getId());
            civroomItemTypeResult2.setRemark(list2.get(0).getRemark());
            civroomItemTypeResult2.setItemType("2");
            civroomItemTypeResult2.setItemPhoto(list2.get(0).getItemPhoto());
            civroomItemTypeResultService.save(civroomItemTypeResult2);
        }
        result2 = list2.get(0).getResult();

        if(list2.get(0).getResult() > 30){
            result2 = 30;
        }

        // Same for category "3", capped at 25.
        List<CivroomDeatilVO> list3 = civroomResult.getDeatilList3();
        CivroomItemTypeResult civroomItemTypeResult3 = civroomItemTypeResultService.getById(list3.get(0).getId());
        if(civroomItemTypeResult3 != null && Objects.equals(civroomItemTypeResult3.getResultId(), civroomResult.getId())){
            civroomItemTypeResult3.setResult(list3.get(0).getResult());
            civroomItemTypeResult3.setResultId(civroomResult.getId());
            civroomItemTypeResult3.setRemark(list3.get(0).getRemark());
            civroomItemTypeResult3.setItemType("3");
            civroomItemTypeResult3.setItemPhoto(list3.get(0).getItemPhoto());
            civroomItemTypeResultService.saveOrUpdate(civroomItemTypeResult3);
        }else{
            civroomItemTypeResult3 = new CivroomItemTypeResult();
            civroomItemTypeResult3.setResult(list3.get(0).getResult());
            civroomItemTypeResult3.setResultId(civroomResult.getId());
            civroomItemTypeResult3.setRemark(list3.get(0).getRemark());
            civroomItemTypeResult3.setItemType("3");
            civroomItemTypeResult3.setItemPhoto(list3.get(0).getItemPhoto());
            civroomItemTypeResultService.save(civroomItemTypeResult3);
        }
        result3 = list3.get(0).getResult();

        if(list3.get(0).getResult() > 25){
            result3 = 25;
        }

        // Same for category "4", capped at 25.
        List<CivroomDeatilVO> list4 = civroomResult.getDeatilList4();
        CivroomItemTypeResult civroomItemTypeResult4 = civroomItemTypeResultService.getById(list4.get(0).getId());
        if(civroomItemTypeResult4 != null && Objects.equals(civroomItemTypeResult4.getResultId(), civroomResult.getId())){
            civroomItemTypeResult4.setResult(list4.get(0).getResult());
            civroomItemTypeResult4.setResultId(civroomResult.getId());
            civroomItemTypeResult4.setRemark(list4.get(0).getRemark());
            civroomItemTypeResult4.setItemType("4");
            civroomItemTypeResult4.setItemPhoto(list4.get(0).getItemPhoto());
            civroomItemTypeResultService.saveOrUpdate(civroomItemTypeResult4);
        }else{
            civroomItemTypeResult4 = new CivroomItemTypeResult();
            civroomItemTypeResult4.setResult(list4.get(0).getResult());
            civroomItemTypeResult4.setResultId(civroomResult.getId());
            civroomItemTypeResult4.setRemark(list4.get(0).getRemark());
            civroomItemTypeResult4.setItemType("4");
            civroomItemTypeResult4.setItemPhoto(list4.get(0).getItemPhoto());
            civroomItemTypeResultService.save(civroomItemTypeResult4);
        }
        result4 = list4.get(0).getResult();

        if(list4.get(0).getResult() > 25){
            result4 = 25;
        }

        // Category results of 10, 35, 20 and 5 give 100-10-30-20-5 = 35, since 35 is capped to 30.
        Integer result = 100-result1-result2-result3-result4;
        civroomResult.setResult(result);
        //查询学院部门ID
        Long deptId = civroomResultService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);
        return R.status(civroomResultService.saveOrUpdate(civroomResult));
    }

    /**
     * Imports spot-check results from an uploaded spreadsheet; the caller becomes the user handed
     * to the listener.
     */
    @ApiLog("抽查结果导入")
    @PostMapping("/importExcel")
    @ApiOperation(value = "抽查结果导入", notes = "")
    public R importExcel(@RequestParam("file") MultipartFile file) {
        BladeUser user = SecureUtil.getUser();
        // Each name list is reduced to a set of names, and all six sets go to the listener.
        List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
        Set<String> campusSet = new HashSet<>();
        campusList.forEach(vo->{
            campusSet.add(vo.getName());
        });
        List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
        Set<String> parkSet = new HashSet<>();
        parkList.forEach(vo->{
            parkSet.add(vo.getName());
        });
        List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
        Set<String> buildingSet = new HashSet<>();
        buildingList.forEach(vo->{
            buildingSet.add(vo.getName());
        });
        List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
        Set<String> unitSet = new HashSet<>();
        unitList.forEach(vo->{
            unitSet.add(vo.getName());
        });
        List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
        Set<String> floorSet = new HashSet<>();
        floorList.forEach(vo->{
            floorSet.add(vo.getName());
        });
        List<ImportStuBedVO> roomList = studentbedService.getAlLRooms();
        Set<String> roomsSet = new HashSet<>();
        roomList.forEach(vo->{
            roomsSet.add(vo.getName());
        });

        // Collectors.toMap throws when two rooms share a name, for example two rooms both named
        // "101". That exception is caught and the import is rejected before any row is read.
        Map<String,Long> roomMap = new HashMap<>();
        try {
            roomMap = roomList.stream().collect(Collectors.toMap(ImportStuBedVO::getName, ImportStuBedVO::getId));
        } catch (Exception e) {
            String msg = "房间有重复信息！";
            return R.fail(msg);
        }

        List<Map<String,String>> list = new ArrayList<>();
        // Each dictionary entry becomes a score band. name is the dict value and score is the dict
        // key. min and max come from the remark in the form "min,max", so a remark of "60,79"
        // gives min "60" and max "79". Every entry's remark must contain a comma.
        List<DictBiz> dictList = DictBizCache.getList("FJXX_CIVROOM_SPOT_TYPE");
        for(DictBiz biz:dictList){
            Map<String,String> map = new HashMap<>();
            map.put("name",biz.getDictValue());
            String remark = biz.getRemark();
            String min = remark.split(",")[0];
            String max = remark.split(",")[1];
            map.put("min",min);
            map.put("max",max);
            map.put("score",biz.getDictKey());
            list.add(map);
        }
        // The listener receives the user, the service, the lookup sets, the room map and the score
        // bands. ExcelImportUtils then reads the file using CivresultTemplate as the row shape.
        CivResultTemplateReadListener listener = new CivResultTemplateReadListener(user,civroomResultService,campusSet,parkSet,buildingSet,unitSet,floorSet,roomsSet,roomMap,list);
        return ExcelImportUtils.importExcel(file,listener,new CivresultTemplate());
    }

    /**
     * @Description: 抽查结果条件导出
     * @param request
     * @param response
     * @throws IOException
     */
    @PostMapping("/civResultExport")
    public void civResultExport(HttpServletRequest request, HttpServletResponse response, CivroomResultVO vo) throws IOException {
        // The service builds export rows from the VO's fields used as a filter, and exportData
        // writes them to the response under the given title.
        List<CivResultExportTemplate> list = civroomResultService.exportExcelByQuery(vo);
        ExcelExportUtils.exportData("检查结果导出",new CivResultExportTemplate(),list,request,response);
    }

    /**
     * All five services arrive through this constructor, including the three non-final fields.
     */
    public CivroomResultController(final ICivroomResultService civroomResultService, final ICivroomDeatilService civroomDeatilService, final ISchoolCalendarClient iSchoolCalendarClient, final IStudentbedService studentbedService, final ICivroomItemTypeResultService civroomItemTypeResultService) {
        this.civroomResultService = civroomResultService;
        this.civroomDeatilService = civroomDeatilService;
        this.iSchoolCalendarClient = iSchoolCalendarClient;
        this.studentbedService = studentbedService;
        this.civroomItemTypeResultService = civroomItemTypeResultService;
    }
}
