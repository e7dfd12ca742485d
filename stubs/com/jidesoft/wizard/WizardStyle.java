/*
 * Stand-in for the commercial JIDE wizard class of this name, which no registry serves. It only
 * keeps the style that Application.main sets; the program shows no wizard.
 */
package com.jidesoft.wizard;

public class WizardStyle {

	private static int style;

	public static void setStyle(int newStyle) {
		style = newStyle;
	}
}
