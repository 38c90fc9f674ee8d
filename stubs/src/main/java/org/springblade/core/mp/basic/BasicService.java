// Stand-in for the framework's org.springblade.core.mp.basic.BasicService (no published SpringBlade version has it):
// the framework's BaseService (IService plus deleteLogic).
package org.springblade.core.mp.basic;

import org.springblade.core.mp.base.BaseService;

public interface BasicService<T> extends BaseService<T> {
}
