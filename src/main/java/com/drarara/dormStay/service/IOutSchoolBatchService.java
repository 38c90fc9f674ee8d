/*
 * Service for OutSchoolBatch records: a paged VO query, a check by id, a time lookup by school
 * year and term, a default-batch update, a student-existence test and a delete by id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import org.springblade.core.mp.basic.BasicService;

public interface IOutSchoolBatchService extends BasicService<OutSchoolBatch> {

	IPage<OutSchoolBatchVO> selectOutSchoolBatchPage(IPage<OutSchoolBatchVO> page, OutSchoolBatchVO outSchoolBatch);

    Integer checkOutSchool(Long id);

    /**
     * Year and term are both passed as Strings and the result is a single OutSchoolBatchVO.
     */
    OutSchoolBatchVO selectTime(String schoolYear, String schoolTerm);

    boolean updateDefaultBatch(OutSchoolBatch outSchoolBatch);

    /**
     * Takes the ids as one String rather than a list and answers with a boolean.
     */
    boolean isExistStu(String ids);

    boolean deleteAllSelect(Long id);
}
