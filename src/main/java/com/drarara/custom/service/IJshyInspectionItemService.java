/*
 * Service over InspectionItemGrade records, built on BasicService, that submits an
 * InspectionItemVO, returns inspection item names wrapped in R, and lists InspectionItem entries
 * used as Excel titles.
 */
package com.drarara.custom.service;

import com.drarara.custom.entity.InspectionItemGrade;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.vo.InspectionItemVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface IJshyInspectionItemService extends BasicService<InspectionItemGrade> {
	/**
	 * 提交
	 *
	 * @param inspectionVO 检查项Vo 参数:InspectionItemVO
	 * @return
	 */
	boolean submit(InspectionItemVO inspectionVO);

	/**
	 * 进入检查   显示检查项名称
	 *
	 * @return
	 */
	R getInspectionItem();

	List<InspectionItem> queryExcelTitleList();

}
