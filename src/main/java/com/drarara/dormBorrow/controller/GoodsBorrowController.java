/*
 * A REST controller under /goodsborrow that handles borrow records of goods: lookup, two kinds of
 * paging, create, update and delete, a status workflow, Excel import, and editing the goods list,
 * which is stored as business dictionary entries. Each endpoint passes its work to
 * IGoodsBorrowService and wraps the outcome in R. Both submit and updateStatus fill any missing
 * confirmation user ids and times from the logged-in user and the current clock before saving. A
 * record is rejected if its lending time falls after its return time.
 */
package com.drarara.dormBorrow.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.excel.listener.GoodsBorrowTemplateReadListener;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.service.IGoodsBorrowService;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;
import com.drarara.dormBorrow.wrapper.GoodsBorrowWrapper;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.entity.DictBiz;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 控制层
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/goodsborrow")
@Api(value = "", tags = "接口")
public class GoodsBorrowController extends BladeController {

    /**
     * All three services are set through the constructor that Lombok generates from the fields.
     */
    private IGoodsBorrowService goodsBorrowService;

    /**
     * Used only by the import, to build a map from student number to student id.
     */
    private IStudentbedService studentbedService;

    private IUserService userService;


    /**
     * 详情
     */
    @ApiLog("详情 ")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入goodsBorrow")
    public R<GoodsBorrowVO> detail(GoodsBorrow goodsBorrow) {
        // The query wrapper turns each non-null field of the request object into an equality
        // condition, and getOne expects at most one matching row.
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
        // Condition.getPage reads the page number and size from query, and the wrapper filters on
        // the request's non-null fields.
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
        // The service runs its own query with the VO as the filter and already returns VOs, so no
        // wrapper conversion is applied.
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
        // R.status turns the service's boolean into a success or failure response.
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
        //修改借出
        if("2".equals(goodsBorrow.getItemUseStatus())){
            //确认借出老师id
            if(goodsBorrow.getLendingConfirmId() == null){
                // Status "2" takes the lending path, and only blank confirmation fields are
                // filled, so values already sent are kept.
                goodsBorrow.setLendingConfirmId(SecureUtil.getUserId());
            }
            //确认借出时间
            if(goodsBorrow.getConfirmLendingTime() == null){
                goodsBorrow.setConfirmLendingTime(new Date());
            }
            // saveOrUpdate inserts when the id is absent or unknown, and updates the existing row
            // otherwise.
            return R.status(goodsBorrowService.saveOrUpdate(goodsBorrow));

        }
        //修改归还
        else if("4".equals(goodsBorrow.getItemUseStatus())){
            //确认借出老师id
            if(goodsBorrow.getLendingConfirmId() == null){
                // The lending fields are also defaulted on the return path because both timestamps
                // are dereferenced below, and a null time would throw.
                goodsBorrow.setLendingConfirmId(SecureUtil.getUserId());
            }
            //确认借出时间
            if(goodsBorrow.getConfirmLendingTime() == null){
                goodsBorrow.setConfirmLendingTime(new Date());
            }
            //确认归还老师id
            if(goodsBorrow.getReturnConfirmId() == null){
                goodsBorrow.setReturnConfirmId(SecureUtil.getUserId());
            }
            //确认归还时间
            if(goodsBorrow.getReturnConfirmTime() == null){
                goodsBorrow.setReturnConfirmTime(new Date());
            }
            //确认借出时间
            long confirmLendingTime = goodsBorrow.getConfirmLendingTime().getTime();
            //确认归还时间
            long returnConfirmTime = goodsBorrow.getReturnConfirmTime().getTime();
            // For example, a lending time of 10:00 and a return time of 09:00 fails, while equal
            // times pass. When both times are defaulted in one call, the lending stamp is taken
            // first, so the check passes.
            if(confirmLendingTime > returnConfirmTime){
                return R.fail("确认借出时间应小于确认归还时间");
            }
            return R.status(goodsBorrowService.saveOrUpdate(goodsBorrow));
        }
        // Any other status, including a null one, is not saved, yet the caller still gets a
        // success response carrying a message.
        return R.data("谢谢使用");
    }

    /**
     * 删除
     */
    @ApiLog("删除 ")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // Func.toLongList splits a comma-separated string, so "3,7" becomes [3, 7]. The service
        // builds the response itself.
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
        // Only the id and itemUseStatus of the request are used. Every other field comes from the
        // stored row.
        GoodsBorrow gb = goodsBorrowService.getById(goodsBorrow.getId());
        //修改为借出
        if("1".equals(gb.getItemUseStatus())){
            //修改为借出
            gb.setItemUseStatus(goodsBorrow.getItemUseStatus());
            //确认借出老师id
            if(gb.getLendingConfirmId() == null){
                gb.setLendingConfirmId(SecureUtil.getUserId());
            }
            //确认借出时间
            if(gb.getConfirmLendingTime() == null){
                gb.setConfirmLendingTime(new Date());
            }
            return R.status(goodsBorrowService.saveOrUpdate(gb));
        }


        //修改为归还
        else if("3".equals(gb.getItemUseStatus()) || "2".equals(gb.getItemUseStatus())){
            //修改为归还
            gb.setItemUseStatus(goodsBorrow.getItemUseStatus());
            //确认借出老师id
            if(gb.getLendingConfirmId() == null){
                gb.setLendingConfirmId(SecureUtil.getUserId());
            }
            //确认借出时间
            if(gb.getConfirmLendingTime() == null){
                gb.setConfirmLendingTime(new Date());
            }
            //确认归还老师id
            if(gb.getReturnConfirmId() == null){
                gb.setReturnConfirmId(SecureUtil.getUserId());
            }
            //确认归还时间
            if(gb.getReturnConfirmTime() == null){
                gb.setReturnConfirmTime(new Date());
            }
            //确认借出时间
            long confirmLendingTime = gb.getConfirmLendingTime().getTime();
            //确认归还时间
            long returnConfirmTime = gb.getReturnConfirmTime().getTime();
            // This is the same ordering rule as in submit, checked against the stored row after
            // its blank fields are filled.
            if(confirmLendingTime > returnConfirmTime){
                return R.fail("确认借出时间应小于确认归还时间");
            }
            return R.status(goodsBorrowService.saveOrUpdate(gb));
        }
        // A row whose stored status is none of "1", "2" or "3" is left unchanged.
        return R.data("谢谢使用");
    }

    /*
    物品借用导入
     */
    @ApiLog("物品借用导入")
    @PostMapping("/importExcel")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "物品借用导入", notes = "")
    public R  importExcel1(@RequestParam("file") MultipartFile file) {
        // The current user is captured here in the request thread and handed to the listener,
        // which receives the parsed rows.
        BladeUser user = SecureUtil.getUser();
        // The whole student number to id map is loaded once, before parsing starts.
        Map<String, Long> stuMap = studentbedService.getAllStudentNoAndId();
        GoodsBorrowTemplateReadListener listener= new GoodsBorrowTemplateReadListener(user, goodsBorrowService,stuMap,userService);
        // The template instance describes the sheet layout, and the listener receives the parsed
        // rows.
        return ExcelImportUtils.importExcel(file, listener, new GoodsBorrowTemplate());
    }

    /**
     * 物品管理列表
     */
    @GetMapping("/getGoodList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "物品管理列表", notes = "")
    public R<List<DictBiz>> getGoodList() {
        // The goods are returned as DictBiz entries, not as borrow records.
        List<DictBiz> list =  goodsBorrowService.getGoodList();
        return R.data(list);
    }

    /**
     * 物品管理新增或修改
     */
    @PostMapping("/goodSubmit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入dict")
    public R goodSubmit(@Valid @RequestBody DictBiz dict) {
        // The "blade:dict" cache is cleared so that later dictionary reads load entries from the
        // store again rather than serving the cached list from before this change.
        CacheUtil.clear("blade:dict");
        return R.status(goodsBorrowService.goodSubmit(dict));
    }
}
