/*
 * Service for EleQuantity records: a paged VO query, an import of rows given as string maps, a
 * list of campus names, and a port check keyed by building, unit and port number.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.EleQuantity;
import com.drarara.dormStay.vo.EleQuantityVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

public interface IEleQuantityService extends BasicService<EleQuantity> {
    IPage<EleQuantityVO> selectEleQuantityPage(IPage<EleQuantityVO> page, EleQuantityVO eleQuantity);

    /**
     * Returns a String rather than a boolean, so the import outcome comes back as text.
     */
    String importSave(List<Map<String, String>> rows);

    List<String> queryCampusList();

    /**
     * All three keys arrive as Strings, and the result is a list of string maps rather than a
     * count.
     */
    List<Map<String,String>> checkPort(String buildingId, String unitId,String portNo);
}
