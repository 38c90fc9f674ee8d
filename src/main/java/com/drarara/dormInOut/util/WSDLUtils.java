/*
 * Calls SOAP operations through the Apache Axis client and builds a new Call for each request.
 * callWsdl is the general path: it checks its three strings, sets the endpoint, operation name and
 * SOAPAction, declares each map entry as a string input, and returns the string reply. The other
 * two methods repeat these steps against a fixed endpoint and print the reply. No state is shared
 * between calls.
 */
package com.drarara.dormInOut.util;

import java.rmi.RemoteException;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.springblade.core.tool.utils.StringUtil;

/**
 * @Description wsdl api调用工具类
 */
public class WSDLUtils {
	public static void main(String[] args) throws Exception {
	}


	/**
	 * 调用 wsdl 接口方法，所有参数按字符串传递，返回字符串结果
	 *
	 * @param paramMap 如方法不接收参数，则传null
	 */
	public static String callWsdl(String wsdlUrl, String targetNamespace, String method, Map<String, String> paramMap) throws Exception {
		// Blank inputs are rejected with a plain Exception before any Axis object is built.
		if (StringUtil.isBlank(wsdlUrl)) {
 			throw new Exception("wsdl地址不能为空");
		}
		if (StringUtil.isBlank(targetNamespace)) {
 			throw new Exception("targetNamespace不能为空");
		}
		if (StringUtil.isBlank(method)) {
 			throw new Exception("wsdl方法名不能为空");
		}
		Service service = new Service();
		Call call = null;
		call = (Call) service.createCall();
		call.setTargetEndpointAddress(wsdlUrl);
		QName qName = new QName(targetNamespace, method);
		call.setOperationName(qName);
		// A null map gives an empty argument array, so the operation is invoked with no
		// parameters.
		Object[] object = new Object[paramMap == null ? 0 : paramMap.keySet().size()];
		int index = 0;
		if (paramMap != null) {
			// Parameters are declared and values stored in the same key order, because invoke
			// pairs values with declared parameters by position.
			for (String s : paramMap.keySet()) {
				call.addParameter(new QName(targetNamespace, s), XMLType.XSD_STRING, ParameterMode.IN);
				object[index++] = paramMap.get(s);
			}
		}
		call.setUseSOAPAction(true);
		// No separator is inserted here, so namespace "ns/" and method "op" give the action
		// "ns/op". The namespace must therefore carry its own trailing slash.
		call.setSOAPActionURI(targetNamespace + method);
		call.setReturnType(XMLType.XSD_STRING);
		call.setReturnClass(String.class);
		String result = (String) call.invoke(object);
		return result;
	}


	/**
	 * Runs the same call sequence with one fixed argument and writes the reply to standard output
	 * instead of returning it.
	 */
	public static void getMobileCodeInfo() throws ServiceException, RemoteException {
		Service service = new Service();
		Call call = null;
		call = (Call) service.createCall();
		call.setTargetEndpointAddress("http://ws.webxml.com.cn/WebServices/MobileCodeWS.asmx?wsdl");

		QName qName = new QName("http://WebXml.com.cn/", "getMobileCodeInfo");
		call.setOperationName(qName);
		call.addParameter(new QName("http://WebXml.com.cn/", "mobileCode"), XMLType.XSD_STRING, ParameterMode.IN);
		Object[] object = new Object[1];
		object[0] = "13800000000";
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("http://WebXml.com.cn/getMobileCodeInfo");
		call.setReturnType(XMLType.XSD_STRING);
		call.setReturnClass(String.class);
		String result = (String) call.invoke(object);
		System.out.println("=================");
		System.out.println(result);
		System.out.println("=================");
	}

	public static void getDatabaseInfo() throws ServiceException, RemoteException {
		Service service = new Service();
		Call call = null;
		call = (Call) service.createCall();
		call.setTargetEndpointAddress("http://ws.webxml.com.cn/WebServices/MobileCodeWS.asmx?wsdl");
		QName qName = new QName("http://WebXml.com.cn/", "getDatabaseInfo");
		call.setOperationName(qName);
		call.setUseSOAPAction(true);
		call.setSOAPActionURI("http://WebXml.com.cn/getDatabaseInfo");
		call.setReturnType(XMLType.XSD_UNSIGNEDBYTE);
		call.setReturnClass(String[].class);
		String[] returnContext = (String[]) call.invoke(new Object[]{});
		for (String s : returnContext) {
			System.out.println(s);
		}
	}

}
