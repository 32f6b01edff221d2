/*
 * Calls JavaBeans property accessors, and public methods, on an object by name through reflection.
 * Each method finds the Method on the object's runtime class and invokes it. On a listed
 * reflective failure it logs the exception with its message and rethrows the same exception
 * object.
 */
package com.valtavel.amaze.engine.core.util;

import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClazzUtils {
	
	private static Logger logger = LogManager.getLogger(ClazzUtils.class);
	
	/**
	 * PropertyDescriptor needs both a read method (get, or is for boolean) and a write method
	 * named after fieldName, so "tableName" needs getTableName and setTableName or it throws
	 * IntrospectionException.
	 */
	public static void invokeSetterMethod(Object obj,String fieldName,Object value) throws Exception{
		
		try{
		PropertyDescriptor pd = new PropertyDescriptor(fieldName, obj.getClass());
		Method setMethod =  pd.getWriteMethod();
		setMethod.invoke(obj, value);
		}catch (IntrospectionException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	public static Object invokeGetterMethod(Object obj,String fieldName) throws Exception{
		
		try{
		PropertyDescriptor pd = new PropertyDescriptor(fieldName, obj.getClass());
		Method getMethod =  pd.getReadMethod();
		return getMethod.invoke(obj);
		}catch (IntrospectionException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * getMethod finds only public methods, inherited ones included. A NoSuchMethodException is not
	 * in the catch list, so it propagates without being logged.
	 */
	public static Object invokeMethodByName(Object obj,String methodName) throws Exception{
		
		try{
		Method method = obj.getClass().getMethod(methodName);
		MethodDescriptor md = new MethodDescriptor(method);
		return md.getMethod().invoke(obj);
		}catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * paramTypes must match the declared parameter types exactly for the lookup to succeed, and
	 * value supplies the arguments in the same order.
	 */
	public static Object invokeMethodByNameWithArgs(Object obj,String methodName,Class[] paramTypes,Object[] value) throws Exception{
		
		try{
		Method method =  obj.getClass().getMethod(methodName,paramTypes);
		MethodDescriptor md = new MethodDescriptor(method);
		return md.getMethod().invoke(obj, value);
		}catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
}
