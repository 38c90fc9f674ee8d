/*
 * Hygiene inspection report service that forwards both the paged listing and the Excel export to
 * ZzjmInspectionMapper. The listing fills the given page with the mapper's rows, and the export
 * returns template rows ready to be written to a sheet.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.ZzjmInspectionTemplate;
import com.drarara.custom.mapper.ZzjmInspectionMapper;
import com.drarara.custom.service.IZzjmInspectionService;
import com.drarara.custom.vo.ZzjmInspectionVO;
import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * 卫生检查报表（示例学院定制） 服务实现类
 */
@Service
@AllArgsConstructor
public class ZzjmInspectionServiceImpl implements IZzjmInspectionService {

	private ZzjmInspectionMapper zzjmInspectionMapper;

	@Override
	public IPage<ZzjmInspectionVO> selectInspectionPage(IPage<ZzjmInspectionVO> page, ZzjmInspectionVO inspectionVO) {
		return page.setRecords(zzjmInspectionMapper.selectInspectionPage(page, inspectionVO));
	}

	@Override
	public List<ZzjmInspectionTemplate> export(ZzjmInspectionVO inspectionVO) {
		// The export passes no page object, so no paging bounds limit the rows returned.
		return zzjmInspectionMapper.export(inspectionVO);
	}
}
