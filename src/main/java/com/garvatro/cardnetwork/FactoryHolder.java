/*
 * Shares one LazySingletonsFactory, created when this class loads.
 */
package com.garvatro.cardnetwork;

public abstract class FactoryHolder {
	public static final LazySingletonsFactory factory;
	
	static {
		factory = new LazySingletonsFactory();
	}
}
