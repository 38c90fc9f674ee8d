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
 * api物品借用控制层
 */
@RestController
@RequestMapping("v1/api/goodsborrow")
@Api(value = "宿舍物品借用", tags = "移动端宿舍物品借用接口")
public class ApiGoodsBorrowController {
    /**
     * 日志类定义
     */
    private static final Logger log = LoggerFactory.getLogger(ApiGoodsBorrowController.class);

    /**
     * IGoodsBorrowService定义
     */
    private final IGoodsBorrowService goodsBorrowService;

    /**
     * 移动端 新增学生借用
     * @param goodsBorrow
     * @return
     */
    @ApiLog("移动端新增学生借用")
    @PostMapping("/save")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "学生借用新增", notes = "传入goodsBorrow")
    public R save(@Valid @RequestBody GoodsBorrow goodsBorrow) throws ParseException {
        //新增借用人id
        goodsBorrow.setStuId(SecureUtil.getUserId());
        //借用名称
        goodsBorrow.setItemName(goodsBorrow.getItemName());
        //借用状态为申请
        goodsBorrow.setItemUseStatus("1");
        //设置时间格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前时间
        String time = df.format(new Date());
        //申请借出时间
        goodsBorrow.setApplicationLendingTime(df.parse(time));
        //设置备注
        goodsBorrow.setBorrowNotes(goodsBorrow.getBorrowNotes());
        return R.status(goodsBorrowService.save(goodsBorrow));
    }

    /**
     * 移动端 学生查看个人借用信息
     * @param goodsBorrow
     * @return
     */
    @ApiLog("移动端学生查看个人借用信息 ")
    @GetMapping("/page")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入goodsBorrow")
    public R<IPage<GoodsBorrowVO>> page(GoodsBorrowVO goodsBorrow, Query query) {
        Long userId = SecureUtil.getUserId();
        goodsBorrow.setStuId(userId);
        IPage<GoodsBorrowVO> pages = goodsBorrowService.selectMyGoodsBorrowPage(Condition.getPage(query), goodsBorrow);
        return R.data(pages);
    }

    /**
     * 移动端 学生删除 & 归还按钮
     * @param id
     * @return
     */
    @ApiLog("删除 & 归还按钮 ")
    @GetMapping("/updateStatus")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "删除 & 归还按钮", notes = "删除 & 归还按钮")
    public R updateStatus(String id) {
        return R.status(goodsBorrowService.updateStatusById(id));
    }

    /**
     * 移动端 教师新增借用记录
     * @param goodsBorrow
     * @return
     */
    @ApiLog("教师新增借用记录")
    @PostMapping("/teachersave")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "教师新增借用记录", notes = "传入goodsBorrow")
    public R teacherSave(@Valid @RequestBody GoodsBorrow goodsBorrow) {
        if(goodsBorrow.getConfirmLendingTime() != null && goodsBorrow.getReturnConfirmTime() != null){
            //确认借出时间
            long confirmLendingTime = goodsBorrow.getConfirmLendingTime().getTime();
            //确认归还时间
            long returnConfirmTime = goodsBorrow.getReturnConfirmTime().getTime();
            if(confirmLendingTime > returnConfirmTime){
                return R.fail("确认借出时间应小于确认归还时间");
            }
            return R.status(goodsBorrowService.save(goodsBorrow));
        }
        return R.status(goodsBorrowService.save(goodsBorrow));
    }

    /**
     * 移动端 教师查看借用详情
     * @param id
     * @return
     */
    @ApiLog("教师查看借用详情")
    @GetMapping("/borrowDetail")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "教师查看借用详情", notes = " ")
    public R<GoodsBorrowVO> borrowDetail(String id) {
        //获取借用信息
        GoodsBorrowVO goodsBorrowVO = goodsBorrowService.borrowDetail(id);
        return R.data(goodsBorrowVO);
    }

    /**
     * 移动端 教师分条件查看学生借用信息
     * @param goodsBorrow
     * @param query
     * @return
     */
    @ApiLog("教师分条件查看学生借用信息 ")
    @GetMapping("/conditionpage")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "分页", notes = "楼层")
    public R<IPage<GoodsBorrowVO>> conditionPage(GoodsBorrowVO goodsBorrow, Query query) {
        IPage<GoodsBorrowVO> pages = goodsBorrowService.selectGoodsBorrowByCondition(Condition.getPage(query), goodsBorrow);
        return R.data(pages);
    }

    /**
     * 移动端 确认借出 & 归还按钮
     * @param id
     * @return
     */
    @ApiLog("确认借出 & 归还按钮 ")
    @GetMapping("/confirmStatus")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除 & 归还按钮", notes = "删除 & 归还按钮")
    public R confirmStatus(String id) {
        return R.status(goodsBorrowService.confirmStatusById(id));
    }

    /**
     * 移动端 拒绝按钮
     * @param id
     * @return
     */
    @GetMapping("/refuse")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "拒绝", notes = "拒绝")
    public R refuse(String id) {
        GoodsBorrow goodsBorrow = goodsBorrowService.getById(id);
        goodsBorrow.setItemUseStatus("0");
        return R.status(goodsBorrowService.updateById(goodsBorrow));
    }

    /**
     * 移动端 获取物品借用数量
     * @param dictKey
     * @return
     */
    @GetMapping("/getGoodTimes")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除 & 归还按钮", notes = "删除 & 归还按钮")
    public R<Integer> getGoodTimes(String dictKey) {
        return R.data(goodsBorrowService.getGoodTimes(dictKey));
    }

    /**
     * 构造器
     *
     * @param goodsBorrowService
     */
    public ApiGoodsBorrowController(final IGoodsBorrowService goodsBorrowService) {
        this.goodsBorrowService = goodsBorrowService;
    }
}
