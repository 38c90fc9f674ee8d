package com.drarara.dormDaily.controller;

import io.swagger.annotations.Api;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/roomcheck")
@Api(value = "", tags = "接口")
public class RoomCheckController extends BladeController {

}
