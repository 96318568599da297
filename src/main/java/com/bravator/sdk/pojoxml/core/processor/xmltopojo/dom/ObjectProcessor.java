/*
 * Base for DOM-to-object processors: it holds the init info and a root node, and maps XML node
 * names back to field names through the configured field alias map. getElementName resolves a
 * node's name with getActualValueFromAleasName and then passes it through StringUtil.initCap.
 */
package com.bravator.sdk.pojoxml.core.processor.xmltopojo.dom;

import com.bravator.sdk.pojoxml.core.PojoXmlInitInfo;
import com.bravator.sdk.pojoxml.util.MapUtils;
import com.bravator.sdk.pojoxml.util.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

abstract class ObjectProcessor {

	private PojoXmlInitInfo initInfo;
	
	Node rootNode;

	/**
	 * rootNode is copied from initInfo only here. setInitInfo does not refresh it, so a caller
	 * that swaps in new init info must also call setRootNode if the root changes.
	 */
	public ObjectProcessor(PojoXmlInitInfo initInfo) {
		this.initInfo = initInfo;
		this.rootNode = initInfo.getRootNode();
	}

	/**
	 * 由别名获取真正的值
	 * 
	 * @param aliasValue
	 */
	protected String getActualValueFromAleasName(final String aliasValue) {
		String realValue = aliasValue;
		if (initInfo.getFieldAliasMap() != null) {
			// 获取实际对应的值
			List keyList = MapUtils.getKeysFromValue(
					initInfo.getFieldAliasMap(), aliasValue);
			// Only a single matching key is used. With no key, several keys or no alias map, the
			// alias is returned unchanged. The text after the key's last dot is kept, so a key
			// "Order.itemName" gives "itemName". A key with no dot is used whole, because
			// lastIndexOf returns -1 and substring starts at 0.
			if (keyList != null && keyList.size() == 1) {
				Iterator<Object> keys = keyList.iterator();

				String attrName = keys.next().toString();
				int index = attrName.lastIndexOf('.');
				realValue = attrName.substring(index + 1);
			}
		}
		return realValue;
	}

	/**
	 * 初始化设置
	 * 
	 * @param initInfo
	 */
	public void setInitInfo(final PojoXmlInitInfo initInfo) {
		this.initInfo = initInfo;
	}

	public PojoXmlInitInfo getInitInfo() {
		return initInfo;
	}

	/**
	 * 根节点
	 * 
	 * @param root
	 */
	public void setRootNode(final Node root) {
		this.rootNode = root;
	}

	public Node getRootNode() {
		return rootNode;

	}

	/**
	 * 获取别名 带首字母大写
	 * 
	 * @param node
	 */
	public   String getElementName(final Node node) {
		String aliasValue = getActualValueFromAleasName(node
				.getNodeName());
		return StringUtil.initCap(aliasValue);
	}

}
