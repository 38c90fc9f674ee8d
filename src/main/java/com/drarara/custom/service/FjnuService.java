/*
 * Declares one report query that takes a DormInfoReportVO filter and returns the matching report
 * rows.
 */
package com.drarara.custom.service;

import com.drarara.custom.vo.DormInfoReportVO;

import java.util.List;

public interface FjnuService {

    List<DormInfoReportVO> getDormInfoReport(DormInfoReportVO dormInfoReport);

}
