/*
 * Manages out-of-school batches: paged search with a per-batch student count, a default-batch
 * switch, and checks or bulk updates on batch student lists that are handed to the mapper. Making
 * a batch the default first resets every batch flagged "1" to "0" and then writes the chosen
 * batch, all in one transaction.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.feign.IPersonnelSetClient;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.mapper.OutSchoolBatchMapper;
import com.drarara.dormStay.service.IOutSchoolBatchService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OutSchoolBatchServiceImpl extends BasicServiceImpl<OutSchoolBatchMapper, OutSchoolBatch> implements IOutSchoolBatchService {
    @Autowired
    private IPersonnelSetClient personnelSetClient;
    @Override
    public IPage<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage<OutSchoolBatchVO> page, OutSchoolBatchVO outSchoolBatch) {
        if (StrUtil.isNotBlank(outSchoolBatch.getQueryKey())){
            outSchoolBatch.setQueryKey("%"+outSchoolBatch.getQueryKey()+"%");
        }
        List<OutSchoolBatchVO> list = baseMapper.selectOutSchoolBatchPage(page, outSchoolBatch);

        // Each listed batch costs one extra count query by its id to fill stuNum.
        list.stream().forEach(vo ->{
            Integer stuNum = baseMapper.getCntBySetId(vo.getId());
            vo.setStuNum(stuNum);
        });
        return  page.setRecords(list);
    }

    @Override
    public Integer checkOutSchool(Long userId) {
        return baseMapper.checkOutSchool(userId);
    }

    @Override
    public OutSchoolBatchVO selectTime(String schoolYear, String schoolTerm) {
        return baseMapper.selectTime(schoolYear, schoolTerm);
    }

    @Transactional
    @Override
    public boolean updateDefaultBatch(OutSchoolBatch outSchoolBatch) {
        //该批次设置为默认批次
        this.updateCurrent(outSchoolBatch);
        // The batch is written after the reset. If it was already the default, the flag cleared in
        // updateCurrent is restored from the passed object. The method always returns true.
        baseMapper.updateById(outSchoolBatch);
        return true;
    }

    /**
     * 判断批次名单的学生是否存在住宿或留宿信息
     * @param ids
     * @return
     */
    @Override
    public boolean isExistStu(String ids) {
        // An empty id list returns false without a query; otherwise any positive count from the
        // mapper means at least one listed student has stay data.
        List<Long> longList = Func.toLongList(ids);
        if(longList.isEmpty()){
            return false;
        }
        Integer existStu = baseMapper.isExistStu(longList);
        if(existStu > 0){
            return true;
        }
        return false;
    }

    /**
     * 更新长期不留宿人员批次数据为无效
     * @param id
     */
    @Override
    public boolean deleteAllSelect(Long id) {
        return this.baseMapper.deleteAllSelect(id);
    }


    /**
     * 设为默认批次时，取消其他批次的默认状态
     */
    private void updateCurrent(OutSchoolBatch outSchoolBatch) {
        // Other batches are reset only when this batch is being made the default with flag "1";
        // any other value leaves them untouched.
        if (!"1".equals(outSchoolBatch.getIsDefult())) {
            return;
        }
        List<OutSchoolBatch> list = baseMapper.selectList(Wrappers.<OutSchoolBatch>lambdaQuery()
                .eq(OutSchoolBatch::getIsDefult, "1"));
        // Each batch that is currently the default is updated one by one, which can include the
        // batch being set.
        list.forEach(sc ->{
            sc.setIsDefult("0");
            baseMapper.updateById(sc);
        });
    }
}
