/*
 * Carries the settings a processor is built from: the DOM node to start at and an untyped map from
 * qualified field names to element names, both settable at any time.
 */
package com.bravator.sdk.pojoxml.core;

import java.util.Map;

import org.w3c.dom.Node;

public class PojoXmlInitInfo {

	private Node rootNode;

	/**
	 * fully qualified field name (com.example.Person.name) to its XML element name (full-name)
	 */
	private Map fieldAliasMap;

	public Node getRootNode() {
		return rootNode;
	}

	public void setRootNode(final Node rootNode) {
		this.rootNode = rootNode;
	}

	public Map getFieldAliasMap() {
		return fieldAliasMap;
	}

	public void setFieldAliasMap(final Map fieldAliasMap) {
		this.fieldAliasMap = fieldAliasMap;
	}
}
