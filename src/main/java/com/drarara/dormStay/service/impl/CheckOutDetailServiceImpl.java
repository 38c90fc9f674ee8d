/*
 * Serves the detail rows of batch check-outs. It offers a paged search with a LIKE-wrapped key,
 * and lists of a batch's classes and of its students taken straight from the mapper. It also
 * changes the apply node in bulk for a list of student IDs and deletes a row by ID.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CheckOutDetail;
import com.drarara.dormStay.mapper.CheckOutDetailMapper;
import com.drarara.dormStay.service.ICheckOutDetailService;
import com.drarara.dormStay.vo.CheckOutDetailVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 批量退宿明细 服务实现类
 *
 */
@Slf4j
@Service
public class CheckOutDetailServiceImpl extends BasicServiceImpl<CheckOutDetailMapper, CheckOutDetail> implements ICheckOutDetailService {

    @Override
    public IPage<CheckOutDetailVO> selectCheckOutDetailPage(IPage<CheckOutDetailVO> page, CheckOutDetailVO checkOutDetail) {
		// Same wrapping as the batch search: "ab" becomes "%ab%" on the caller's VO before the
		// mapper runs.
		if (StrUtil.isNotBlank(checkOutDetail.getQueryKey())){
            checkOutDetail.setQueryKey("%"+ checkOutDetail.getQueryKey() +"%");
        }
        return page.setRecords(baseMapper.selectCheckOutDetailPage(page, checkOutDetail));
    }

    /**
     * 获取申请班级信息
     * @param batchId
     * @return
     */
    @Override
    public List<CheckOutDetailVO> getCheckOutClass(Long batchId) {
        return baseMapper.getCheckOutClass(batchId);
    }

    /**
     * 获取申请学生信息
     * @param batchId
     * @return
     */
    @Override
    public List<CheckOutDetailVO> getCheckOutStudent(Long batchId) {
        return baseMapper.getCheckOutStudent(batchId);
    }

    /**
     * 批量更改已录入数据申请节点
     * @param studentIds
     * @param applyNode
     * @return
     */
    @Override
    public boolean changeApplyNodeOnCheckOut(String studentIds, String applyNode) {
        // A comma-separated string such as "3,5" becomes [3, 5].
        List<Long> ids = Func.toLongList(studentIds);
        // Both at least one ID and a non-blank node are required; otherwise a message goes to
        // standard output and false is returned without touching the table. True only means the
        // mapper was called, not that any row changed.
        if(Func.isNotEmpty(ids) && ids.size() > 0 && StringUtil.isNotBlank(applyNode)){
            baseMapper.changeApplyNodeOnCheckOut(ids, applyNode);
            return true;
        }else{
            System.out.println("====== 缺少参数，批量退宿状态修改失败 ======");
            return false;
        }
    }

    /**
     * 根据id逻辑删除
     * @param id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteById(Long id) {
        // Deletes only the detail row with this ID.
        return removeById(id);
    }
}
