/*
 * An empty interface: implementing it adds no methods to a class.
 */
package com.obbevel.aiwan.engine;

public interface CateGoryEngine {
}
