/*
 * Parses the bundled dishes.xml on every call and turns the chosen page's dish elements into maps.
 * Each map holds title, sImg and menu text, plus a steps list of img/c maps. Callers take the
 * singleton from getInstance and pass a page number starting at 1.
 */
package org.vv.business;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the dishes from dishes.xml beside this class: one "page" element a page, in file order.
 */
public class XmlService {

	/**
	 * Created eagerly when the class loads; it keeps no state, so one instance serves every
	 * caller.
	 */
	private static XmlService instance = new XmlService();

	public static XmlService getInstance() {
		return instance;
	}

	/** Returns the dishes of page pageNO, counted from 1. */
	public List<Map<String, Object>> getListByPage(int pageNO) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			InputStream in = XmlService.class.getResourceAsStream("dishes.xml");
			Element page = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("page").item(pageNO - 1);
			in.close();
			// A page number out of range, such as 0 or one past the last page, leaves page null.
			// The exception thrown here is caught below, and an empty list is returned.
			NodeList dishes = page.getElementsByTagName("dish");
			for (int i = 0; i < dishes.getLength(); i++) {
				Element dish = (Element) dishes.item(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", dish.getAttribute("title"));
				map.put("sImg", dish.getAttribute("sImg"));
				// Each dish needs a menu element; without one this throws, and the returned list
				// keeps only the dishes before it.
				map.put("menu", dish.getElementsByTagName("menu").item(0).getTextContent());
				List<Map<String, String>> steps = new ArrayList<Map<String, String>>();
				NodeList nodes = dish.getElementsByTagName("step");
				for (int j = 0; j < nodes.getLength(); j++) {
					Element step = (Element) nodes.item(j);
					Map<String, String> stepMap = new HashMap<String, String>();
					stepMap.put("img", step.getAttribute("img"));
					stepMap.put("c", step.getTextContent());
					steps.add(stepMap);
				}
				map.put("steps", steps);
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
