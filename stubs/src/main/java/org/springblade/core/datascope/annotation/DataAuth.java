// Stand-in for the framework's org.springblade.core.datascope.annotation.DataAuth (blade's published datascope module
// lacks the scope types this code uses): marks a mapper method whose rows are limited to the current user's scope.
// Applied at run time by org.springblade.core.stub.datascope.DataScopeInnerInterceptor.
package org.springblade.core.datascope.annotation;

import org.springblade.core.datascope.enums.DataScopeEnum;

import java.lang.annotation.*;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataAuth {

	/**
	 * the scope the rows are limited to
	 */
	DataScopeEnum type() default DataScopeEnum.ROOM_MANAGER;
}
