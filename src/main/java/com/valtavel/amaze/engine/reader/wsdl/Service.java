/*
 * Collects one wsdl:service block's results: its name, the port name and binding with the prefix
 * removed, the last schema's target namespace, and a Method for each operation of the matching
 * binding.
 */
package com.valtavel.amaze.engine.reader.wsdl;

import java.util.ArrayList;
import java.util.List;

public class Service {

	/**
	 * Starts empty so addMethod works at once; the getter returns this same list.
	 */
	private List<Method> methods = new ArrayList<>();
	private String portName;
	private String portBinding;
	private String name;
	private String nameSpaceURL;

	public void addMethod(Method method) {
		methods.add(method);
	}

	public List<Method> getMethods() {
		return methods;
	}

	public String getPortName() {
		return portName;
	}

	public String getPortBinding() {
		return portBinding;
	}

	public String getName() {
		return name;
	}

	public String getNameSpaceURL() {
		return nameSpaceURL;
	}

	public void setMethods(List<Method> methods) {
		this.methods = methods;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public void setPortBinding(String portBinding) {
		this.portBinding = portBinding;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameSpaceURL(String nameSpaceURL) {
		this.nameSpaceURL = nameSpaceURL;
	}
}
