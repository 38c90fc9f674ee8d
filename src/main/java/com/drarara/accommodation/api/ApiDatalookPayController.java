/*
 * Provides one POST endpoint, /Dormitory/LockStuChoosedBed, for a payment platform to call. It
 * passes the bizcontent and sign form parameters straight to IDatalookPayService and returns the
 * service's String as the raw response body, not wrapped in an R envelope.
 */
package com.drarara.accommodation.api;

import com.drarara.accommodation.service.IDatalookPayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/Dormitory")
@AllArgsConstructor
@Api(value = "迪科缴费平台对接", tags = "迪科缴费平台对接接口")
public class ApiDatalookPayController {
    private IDatalookPayService datalookPayService;

    @PostMapping("/LockStuChoosedBed")
    @ApiOperation(value = "", notes = "")
    public String LockStuChoosedBed(@RequestParam String bizcontent, @RequestParam String sign){
        // Both parameters are required by default, so a request missing either one is rejected
        // before this method runs.
        return datalookPayService.LockStuChoosedBed(bizcontent,sign);
    }
}
