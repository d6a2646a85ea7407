/*
 * Holds one package-level string constant, idPrimary, for the app.
 */
package com.priritia;

final class AppKeys {
	static final String idPrimary = "YOUR_TAPJOY_CURRENCY_ID";
}
