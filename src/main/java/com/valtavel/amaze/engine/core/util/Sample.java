/*
 * Orders a list of current-to-next address links so that each link comes after the link that leads
 * into it, then groups the ordered links by current address and prints the tree reachable from the
 * first group. main runs the steps in a fixed order: setup fills ips, execute fills orderList,
 * createMap reads orderList, and createTree builds and prints nodes from that map. execute and
 * addChainHead share the previousObj and orderList fields, so execute must run before createMap or
 * the map is empty.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sample {

	List<IPClass> ips = new ArrayList<>();
	boolean isDeleted = false;
	List<IPClass> orderList = new ArrayList<>();

	public static void main(String args[]) {
		Sample sample = new Sample();
		sample.setup();
		sample.execute(sample.ips);
		sample.createTree(sample.createMap());
	}

	public void setup() {
		IPClass obj = new IPClass();
		obj.setCurrentIP("203.0.113.101");
		obj.setNextIP("203.0.113.102");

		IPClass obj1 = new IPClass();
		obj1.setCurrentIP("203.0.113.105");
		obj1.setNextIP("203.0.113.106");

		IPClass obj2 = new IPClass();
		obj2.setCurrentIP("203.0.113.101");
		obj2.setNextIP("203.0.113.103");

		IPClass obj3 = new IPClass();
		obj3.setCurrentIP("203.0.113.106");
		obj3.setNextIP("203.0.113.107");

		IPClass obj4 = new IPClass();
		obj4.setCurrentIP("203.0.113.103");
		obj4.setNextIP("203.0.113.104");

		IPClass obj5 = new IPClass();
		obj5.setCurrentIP("203.0.113.104");
		obj5.setNextIP("203.0.113.105");

		IPClass obj6 = new IPClass();
		obj6.setCurrentIP("203.0.113.106");
		obj6.setNextIP("203.0.113.108");

		IPClass obj7 = new IPClass();
		obj7.setCurrentIP("203.0.113.108");
		obj7.setNextIP("203.0.113.109");

		IPClass obj8 = new IPClass();
		obj8.setCurrentIP("203.0.113.109");
		obj8.setNextIP("203.0.113.111");
		
		IPClass obj9 = new IPClass();
		obj9.setCurrentIP("203.0.113.109");
		obj9.setNextIP("203.0.113.112");

		ips.add(obj);
		ips.add(obj1);
		ips.add(obj2);
		ips.add(obj3);
		ips.add(obj4);
		ips.add(obj5);
		ips.add(obj6);
		ips.add(obj7);
		ips.add(obj8);
		ips.add(obj9);
	}
	
	/**
	 * Set by execute to the entry starting each outer iteration; addChainHead compares the head it
	 * finds against it.
	 */
	IPClass previousObj = null ;

	/**
	 * For each slot not yet ordered, addChainHead walks back to a head and adds only that head.
	 * With the setup data, i=1 starts at obj1, walks back through obj5 and obj4 to obj2, which has
	 * no unordered predecessor; obj2 is added and its slot in ips is overwritten with obj1, so
	 * later iterations revisit obj1 until its own chain is ordered.
	 */
	public void execute(List<IPClass> ips) {
		for (IPClass ipc : ips) {

		}

		// Snapshot copy, so predecessor searches still see every original entry after slots in ips
		// are overwritten.
		List<IPClass> ipList = new ArrayList<>(ips);
		for (int i = 0; i < ips.size(); i++) {
			IPClass obj = ips.get(i);
			previousObj = obj;
			if (orderList.contains(obj)) {
				continue;
			}

			boolean nextIpFound = false;
			// Iterating through the Objects
			addChainHead(i, obj.getCurrentIP(), ips, ipList, obj, orderList);

		}

		for (IPClass ipc : orderList) {
		}

	}

	/**
	 * Finds the first unordered entry whose next address equals currentIP, ignoring case, and
	 * recurses from it; only a call that finds no such predecessor adds its obj. A cycle of
	 * unordered links would recurse without end.
	 */
	public void addChainHead(int i, String currentIP, List<IPClass> ips, List<IPClass> ipList, IPClass obj,
			List<IPClass> orderList){
		boolean nextIpFound = false;;
		IPClass predecessor = null ;
		for (int j = 0; j < ipList.size(); j++) {
			if(!orderList.contains(ipList.get(j)) ) {
				// It will set to true,only if the NEXT IP is found in CURRENT IP
				if (currentIP.equalsIgnoreCase(ipList.get(j).getNextIP())) {
					nextIpFound = true;
					predecessor = ipList.get(j);
					break;
				}
			}
			
		}
		
		// If the nextIP found in CurrentIP then again go inside from here
		//for taking the next obj in current IP and return obj in the current IP
		if (nextIpFound) {
				String curIP = predecessor.getCurrentIP();
				addChainHead(i, curIP, ips, ipList, predecessor, orderList);
		}

		// If no object leads to the current IP, add the object to the ordered list
		if (!nextIpFound) {
			// swap the object's position with the previous object
			if (!obj.equals(previousObj)) {
				// Replaces obj's slot in ips with previousObj rather than swapping, leaving
				// previousObj in two slots.
				int index = ips.indexOf(obj);
				ips.set(index, previousObj);
			}
			orderList.add(obj);
		}
	}

	/**
	 * LinkedHashMap keeps first-seen order of current addresses, and each key's list keeps its
	 * next addresses in orderList order.
	 */
	public Map<String, List<String>> createMap() {
		Map<String, List<String>> map = new LinkedHashMap<>();
		for (IPClass obj : orderList) {

			List<String> list = new ArrayList<>();
			if (map.containsKey(obj.getCurrentIP())) {
				list = map.get(obj.getCurrentIP());
				String nextIP = obj.getNextIP();
				list.add(nextIP);
				map.put(obj.getCurrentIP(), list);
			} else {
				list.add(obj.getNextIP());
				map.put(obj.getCurrentIP(), list);
			}
		}
		if (null != map && map.size() > 0) {
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				String key = entry.getKey();
				List value = (List) entry.getValue();
			}
		}
		return map;
	}

	/**
	 * Only the first key becomes rootNode and is printed. On an empty map rootNode stays null and
	 * printTree dereferences it.
	 */
	public void createTree(Map<String, List<String>> map) {
		int i = 0;
		Node<String> rootNode = null;
		Node<String> parent = null;
		Node<String> childNode = null;
		Node<String> childNode1 = null;
		if (null != map && map.size() > 0) {
			for (Map.Entry<String, List<String>> entry : map.entrySet()) {
				i++;
				String key = entry.getKey();
				List<String> values = entry.getValue();
				parent = new Node<>(key);
				if (i == 1) {
					rootNode = parent;
				}
				for (String child : values) {
					 createChildNode(child, parent, map);
				}
			}
		}
		printTree(rootNode, " ");
	}

	/**
	 * Recurses into every map entry keyed by child, so the tree under a node holds every address
	 * reachable from it; a cycle in the map recurses without end.
	 */
	public Node<String> createChildNode(String child, Node<String> parent, Map<String, List<String>> map) {
		Node<String> node = parent.addChild(new Node<>(child));
		if (map.containsKey(child)) {
			List<String> children = map.get(child);
			for (String obj : children) {
				createChildNode(obj, node, map);
			}
		}
		return node;
	}
	
	/**
	 * Prints each node's value after its indent, which doubles per level: " " for the root, "  "
	 * for its children, "    " below them.
	 */
	private static <T> void printTree(Node<T> node, String appender) {
	    System.out.println(appender + node.getData());
	    node.getChildren().forEach(each ->  printTree(each, appender + appender));
	}

}
