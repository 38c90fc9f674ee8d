/*
 * REST controller under /authcorerecord that declares no handler methods of its own and only holds
 * the record service it is given.
 */
package com.drarara.dormItory.baseInOut.controller;

import com.drarara.dormItory.baseInOut.service.IAuthCoreRecordService;

import io.swagger.annotations.Api;

import org.springblade.core.boot.ctrl.BladeController;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 描述 ：人员类别表
 * </p>
 *
 */

@RestController
@RequestMapping("/authcorerecord")
@Api(value = "人员类别表", tags = "人员类别表接口")
public class AuthCoreRecordController extends BladeController {
    private final IAuthCoreRecordService authCoreRecordService;

    /**
     * Spring supplies the service through this single constructor, so the field can be final and
     * is set before any request arrives.
     */
    public AuthCoreRecordController(IAuthCoreRecordService authCoreRecordService) {
        this.authCoreRecordService = authCoreRecordService;
    }

}
