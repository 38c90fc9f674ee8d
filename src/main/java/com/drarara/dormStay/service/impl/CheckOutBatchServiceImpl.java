/*
 * Manages batch check-out applications. It pages through batches and loads one batch together with
 * its class and student lists. On submit it finds the students who hold beds, either by class IDs
 * or by student IDs, and saves one batch row. It then writes one detail row per student-bed pair
 * under the new batch ID. Reading and writing detail rows goes through the detail service,
 * occupied beds come from the student-bed service, and changeApplyNode later rewrites the apply
 * node of every detail row in a batch at once.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.CheckOutBatch;
import com.drarara.dormStay.entity.CheckOutDetail;
import com.drarara.dormStay.mapper.CheckOutBatchMapper;
import com.drarara.dormStay.service.ICheckOutBatchService;
import com.drarara.dormStay.service.ICheckOutDetailService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.CheckOutBatchVO;
import com.drarara.dormStay.vo.CheckOutDetailVO;
import com.drarara.dormStay.wrapper.CheckOutBatchWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 批量退宿 服务实现类
 *
 */
@Slf4j
@Service
public class CheckOutBatchServiceImpl extends BasicServiceImpl<CheckOutBatchMapper, CheckOutBatch> implements ICheckOutBatchService {

    @Override
    public IPage<CheckOutBatchVO> selectCheckOutBatchPage(IPage<CheckOutBatchVO> page, CheckOutBatchVO checkOutBatch) {
		// A non-blank key is wrapped in % on the caller's own VO so the mapper's LIKE matches it
		// anywhere; "ab" becomes "%ab%".
		if (StrUtil.isNotBlank(checkOutBatch.getQueryKey())){
            checkOutBatch.setQueryKey("%"+ checkOutBatch.getQueryKey() +"%");
        }
        return page.setRecords(baseMapper.selectCheckOutBatchPage(page, checkOutBatch));
    }

    /**
     * 详情
     * @param checkOutBatch
     * @return
     */
    @Override
    public CheckOutBatchVO detail(CheckOutBatch checkOutBatch) {
        // The query is built from the fields set on the passed entity, and getOne expects at most
        // one matching batch.
        CheckOutBatch detail = getOne(Condition.getQueryWrapper(checkOutBatch));
        CheckOutBatchVO checkOutBatchVO = CheckOutBatchWrapper.build().entityVO(detail);

        // With no matching batch the VO is null, both list lookups are skipped and null is
        // returned.
        if (checkOutBatchVO != null) {
            // 获取班级
            List<CheckOutDetailVO> checkOutClass = checkOutDetailService.getCheckOutClass(checkOutBatchVO.getId());
            checkOutBatchVO.setCheckOutClassList(checkOutClass);

            // 获取学生
            List<CheckOutDetailVO> checkOutStudent = checkOutDetailService.getCheckOutStudent(checkOutBatchVO.getId());
            checkOutBatchVO.setCheckOutStudentList(checkOutStudent);
        }

        return checkOutBatchVO;
    }

    /**
     * 保存申请
     * @param checkOutBatchVO
     * @return
     */
    @Override
    public R submit(CheckOutBatchVO checkOutBatchVO) {

        // Class IDs win: student IDs are only used when classIds is blank, and with both blank
        // nothing is queried or saved.
        List<Map<String, String>> classInStay = new ArrayList<>();
        if (StringUtil.isNotBlank(checkOutBatchVO.getClassIds())) {
            // 获取班级ID
            List<Long> classIds = Func.toLongList(checkOutBatchVO.getClassIds());
            // 获取班级有住宿的学生信息
            classInStay = studentbedService.getClassInStay(classIds, null);
        } else if(StringUtil.isNotBlank(checkOutBatchVO.getStudentIds())) {
            // 获取学生ID
            List<Long> studentIds = Func.toLongList(checkOutBatchVO.getStudentIds());
            // 获取有住宿的学生信息
            classInStay = studentbedService.getClassInStay(null, studentIds);
        } else {
            return R.fail("班级ID或学生ID不能为空");
        }

        // An empty lookup result means no selected student holds a bed, so the request fails
        // before any row is written.
        if (Func.isNotEmpty(classInStay) && classInStay.size() > 0) {
            // 获取当前用户
            Long userId = SecureUtil.getUserId();
            checkOutBatchVO.setApplyUserId(userId);
            // 保存到批量退宿表
            boolean result = this.save(checkOutBatchVO);
            if (result) {
                // 构建到退宿明细表中
                List<CheckOutDetail> checkOutDetails = new ArrayList<>();

                // One timestamp is taken once so every detail row of the batch shares the same
                // create time.
                Date now = DateUtil.now();
                for (Map<String, String> map : classInStay) {
                    // Values go through String.valueOf before parsing, so the map may hold numbers
                    // or strings; a missing key becomes "null" and parseLong throws
                    // NumberFormatException.
                    Long bedId = Long.parseLong(String.valueOf(map.get("BED_ID")));
                    Long studentId = Long.parseLong(String.valueOf(map.get("STUDENT_ID")));
                    CheckOutDetail checkOutDetail = new CheckOutDetail();
                    checkOutDetail.setBatchId(checkOutBatchVO.getId());
                    // Every new detail row starts at apply node "1".
                    checkOutDetail.setApplyNode("1");
                    checkOutDetail.setBedId(bedId);
                    checkOutDetail.setStudentId(studentId);
                    checkOutDetail.setCreateTime(now);
                    checkOutDetail.setIsDeleted(0);
                    checkOutDetails.add(checkOutDetail);
                }

                // 保存
                result = checkOutDetailService.saveBatch(checkOutDetails);
            }
            // If the batch save failed, result is still false from that save; otherwise it
            // reflects the detail batch insert.
            return R.status(result);
        } else {
            return R.fail("所选班级学生无住宿信息");
        }
    }

    /**
     * 修改申请节点
     * @param checkOutBatchVO
     * @return
     */
    @Override
    public R changeApplyNode(CheckOutBatchVO checkOutBatchVO) {

        // Only applyNode is set on this entity, so the update writes that one column to every
        // detail row whose batchId equals the batch ID; the batch row itself is not changed.
        CheckOutDetail checkOutDetail = new CheckOutDetail();
        checkOutDetail.setApplyNode(checkOutBatchVO.getApplyNode());
        boolean result = checkOutDetailService.update(checkOutDetail, Wrappers.<CheckOutDetail>lambdaQuery().eq(CheckOutDetail::getBatchId, checkOutBatchVO.getId()));

        return R.status(result);
    }

    /**
     * 根据id逻辑删除
     * @param id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteById(Long id) {
        // Only the batch row is removed here; its detail rows are left as they are.
        return removeById(id);
    }

    /**
     * Both services are set once through the constructor and shared by all methods.
     */
    private IStudentbedService studentbedService;
    private ICheckOutDetailService checkOutDetailService;

    public CheckOutBatchServiceImpl(final IStudentbedService studentbedService,
                                    final ICheckOutDetailService checkOutDetailService) {
        this.studentbedService = studentbedService;
        this.checkOutDetailService = checkOutDetailService;
    }
}
