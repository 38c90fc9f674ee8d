/*
 * Declares a paged inspection query and an export that takes the same ZzjmInspectionVO filter but
 * returns ZzjmInspectionTemplate rows.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.ZzjmInspectionTemplate;
import com.drarara.custom.vo.ZzjmInspectionVO;

import java.util.List;

public interface IZzjmInspectionService {
    IPage<ZzjmInspectionVO> selectInspectionPage(IPage<ZzjmInspectionVO> page, ZzjmInspectionVO inspectionVO);

    List<ZzjmInspectionTemplate> export(ZzjmInspectionVO inspectionVO);
}
