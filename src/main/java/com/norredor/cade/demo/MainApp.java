/*
 * Gives the framework the "cadedemo" library name and the push payload keys "type" and "msg".
 */
package com.norredor.cade.demo;

import mww.cade.CadeApp;

public class MainApp extends CadeApp {

	@Override
	public String getLibraryName() {
		return "cadedemo";
	}

	@Override
	public String[] getPushDataKeys() {
		return new String[] {
			"type", "msg"
		};
	}
}
