/*
 * Service for ChooseHistory records, adding a parameterless overtime list and a single-row lookup
 * keyed on both a student id and a bed id.
 */
package com.drarara.dormStay.service;

import com.drarara.dormStay.entity.ChooseHistory;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IChooseHistoryService extends BasicService<ChooseHistory> {

    List<ChooseHistory> queryOverTimeList();

    ChooseHistory queryChooseHistory(Long studentId, Long bedId);
}
