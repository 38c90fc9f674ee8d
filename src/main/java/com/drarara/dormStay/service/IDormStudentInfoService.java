/*
 * Service typed directly on DormStudentInfoVO rather than an entity, offering a paged query and an
 * export that turns the same VO filter into DormStuExportTemplate rows.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
import com.drarara.dormStay.vo.DormStudentInfoVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IDormStudentInfoService extends BasicService<DormStudentInfoVO> {
    IPage<DormStudentInfoVO> selectDormStudentInfoPage(IPage<DormStudentInfoVO> page, DormStudentInfoVO dormStudentInfo);

    List<DormStuExportTemplate> exportExcelByQuery(DormStudentInfoVO dormStudentInfo);

}
