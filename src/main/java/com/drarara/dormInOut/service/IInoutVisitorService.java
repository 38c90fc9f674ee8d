/*
 * Declares the visitor sign-in service on top of BasicService for InoutVisitor: a paged VO search,
 * deletion by id, and flow operations that take a string-keyed parameter map or a record id and
 * return R results.
 */
package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutVisitor;
import com.drarara.dormInOut.vo.InoutVisitorVO;

import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 访客出入登记表(InoutVisitor)表服务接口
 *
 */
public interface IInoutVisitorService extends BasicService<InoutVisitor> {

    /**
     * 自定义分页
     * @param page
     * @param inoutVisitor
     * @return
     */
    IPage<InoutVisitorVO> selectInoutVisitorPage(IPage<InoutVisitorVO> page, InoutVisitorVO inoutVisitor);

    boolean deleteById(Long id);

    R flowInoutVisitor(Map<String, String> params);

    R<Map<String, String>> flowInoutVisitorDetail(Long id);

    void clearUpdate(Long id);
}
