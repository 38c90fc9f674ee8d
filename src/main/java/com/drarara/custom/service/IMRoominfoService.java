/*
 * Service over MRoominfo records, built on BasicService, with one void, argument-free room info
 * sync.
 */
package com.drarara.custom.service;

import com.drarara.custom.entity.MRoominfo;

import org.springblade.core.mp.basic.BasicService;

public interface IMRoominfoService extends BasicService<MRoominfo> {

    void synRoomInfo();
}
