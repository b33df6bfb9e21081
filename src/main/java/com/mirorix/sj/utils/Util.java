/*
 * contain is a membership test by equals; a null name matches a null element.
 */
package com.mirorix.sj.utils;

import java.util.Arrays;

public class Util {

	public static boolean contain(String[] array, String name) {
		return Arrays.asList(array).contains(name);
	}
}
