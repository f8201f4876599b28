/*
 * Stand-in for the decaplus framework's DecaplusList, which no registry serves: a List that also
 * carries the total count of the rows its statement matched.
 */
package com.ileadon.decaplus.database;

import java.util.ArrayList;
import java.util.Collection;

public class DecaplusList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	private int totalCount;

	public DecaplusList() {
	}

	public DecaplusList(Collection<? extends E> rows, int totalCount) {
		super(rows);
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
