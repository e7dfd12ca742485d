/*
 * Stand-in for the commercial JIDE licence class of this name, which no registry serves. It checks
 * nothing and holds no key: verifyLicense only lets the start go on, as the free jide-oss classes
 * need no licence.
 */
package com.jidesoft.utils;

public class Lm {

	public static void verifyLicense(String companyName, String projectName, String licenseKey) {
		// nothing to verify for the jide-oss classes
	}
}
