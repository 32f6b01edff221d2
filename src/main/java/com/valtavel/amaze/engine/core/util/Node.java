package com.valtavel.amaze.engine.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node holding one value and its children in the order they were added.
 */
public class Node<T> {

	private final T data;
	private final List<Node<T>> children = new ArrayList<>();

	public Node(T data) {
		this.data = data;
	}

	/**
	 * @return the child that was added, so further children can be hung beneath it
	 */
	public Node<T> addChild(Node<T> child) {
		children.add(child);
		return child;
	}

	public T getData() {
		return data;
	}

	public List<Node<T>> getChildren() {
		return children;
	}
}
