/*
 * Finds an implementation by class name: for an interface engine.UserEngine it loads
 * engine.impl.UserEngineImpl and calls its no-argument constructor, giving a new instance per
 * call.
 */
package com.obbevel.aiwan.utils;

/**
 * 业务接口的实现：engine.X 对应 engine.impl.XImpl
 */
public class BeanFactory {
	/**
	 * 每次调用都新建一个实现对象
	 */
	public static <T> T createBean(Class<T> type) {
		try {
			String name = type.getPackage().getName() + ".impl." + type.getSimpleName() + "Impl";
			return type.cast(Class.forName(name).getDeclaredConstructor().newInstance());
		} catch (Exception e) {
			// A missing class, a missing constructor, a failing constructor or a wrong type all
			// end up here as one unchecked exception.
			throw new RuntimeException("no implementation of " + type.getName(), e);
		}
	}
}
