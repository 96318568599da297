/*
 * Checks how DomObjectProcessor names an element. It expects the field an alias uniquely points
 * to, or the element's own initial-capped name when there is no alias or an ambiguous one. It also
 * expects a later setInitInfo to keep the root node. Every test builds its processor over the same
 * parsed person document through processor().
 */
package com.bravator.sdk.pojoxml.core.processor.xmltopojo.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bravator.sdk.pojoxml.core.PojoXmlInitInfo;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class DomObjectProcessorTest {

	private final Document document;

	private final Node fullName;

	/**
	 * JUnit creates a new instance for each test, so each test parses its own document and shares
	 * no node with another.
	 */
	public DomObjectProcessorTest() throws Exception {
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new ByteArrayInputStream("<person><full-name>Ann</full-name></person>".getBytes("UTF-8")));
		fullName = document.getElementsByTagName("full-name").item(0);
	}

	private DomObjectProcessor processor(final Map aliases) {
		PojoXmlInitInfo initInfo = new PojoXmlInitInfo();
		initInfo.setRootNode(document.getDocumentElement());
		initInfo.setFieldAliasMap(aliases);
		return new DomObjectProcessor(initInfo);
	}

	@Test
	public void aliasGivesTheFieldName() {
		Map aliases = new HashMap();
		aliases.put("com.example.Person.name", "full-name");
		assertEquals("Name", processor(aliases).getElementName(fullName));
	}

	@Test
	public void withoutAliasTheElementNameStays() {
		assertEquals("Full-name", processor(null).getElementName(fullName));
		Map aliases = new HashMap();
		aliases.put("com.example.Person.age", "years");
		assertEquals("Full-name", processor(aliases).getElementName(fullName));
	}

	/**
	 * Two fields share the element name full-name, so no single field is picked and the element
	 * keeps its own name.
	 */
	@Test
	public void aliasSharedByTwoFieldsIsNotResolved() {
		Map aliases = new HashMap();
		aliases.put("com.example.Person.name", "full-name");
		aliases.put("com.example.Pet.name", "full-name");
		assertEquals("Full-name", processor(aliases).getElementName(fullName));
	}

	@Test
	public void laterSetInitInfoKeepsTheRootNode() {
		DomObjectProcessor processor = processor(null);
		// The new info carries a null root node; the test expects the root from construction to
		// survive.
		processor.setInitInfo(new PojoXmlInitInfo());
		assertSame(document.getDocumentElement(), processor.getRootNode());
	}
}
