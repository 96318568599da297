/*
 * Hands its PojoXmlInitInfo unchanged to the ObjectProcessor constructor and adds nothing else.
 */
package com.bravator.sdk.pojoxml.core.processor.xmltopojo.dom;

import com.bravator.sdk.pojoxml.core.PojoXmlInitInfo;

public class DomObjectProcessor extends ObjectProcessor {

	public DomObjectProcessor(PojoXmlInitInfo initInfo) {
		super(initInfo);
	}
}
