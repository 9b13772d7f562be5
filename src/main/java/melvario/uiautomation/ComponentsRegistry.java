package melvario.uiautomation;

import java.util.Map;
import java.util.Set;

import melvario.uiautomation.application.elements.IElement;

/**
 * Registry of elements backed by a thread-safe, self-cleaning dictionary.
 */
public class ComponentsRegistry {
	/**
	 * Up to 5000 elements stay registered however long they go unused; only entries beyond that
	 * count are evicted.
	 */
	private static final int MINIMUM_SIZE = 5000;
	/**
	 * 30 000 ms, that is 30 s. Elements not read or written for 30 s become evictable, and the
	 * sweep also runs every 30 s.
	 */
	private static final int ENTRY_EXPIRATION_TIME = 30 * 1000;
	private AutoCleanupConcurrentDictionary<String, IElement> _map = new AutoCleanupConcurrentDictionary<String, IElement>(MINIMUM_SIZE, ENTRY_EXPIRATION_TIME);
	
	/**
	 * Returns element class from element registry based on the key given.
	 * @param id Full path to the element.
	 * @return Class of IElement
	 */
	public IElement get(String id) {
		// A lookup refreshes the element's expiry, so elements still in use are kept.
		return _map.get(id);
	  }		
	
	/**
	 * Adds element class to registry dictionary based on the key given.
	 * @param id Full path to the element.
	 * @param element Element to register.
	 */
	public void put(String id, IElement element) {
		_map.put(id, element);
	}
	
	/**
	 * Returns a copy of the registry entries.
	 * @return Set containing the whole collection.
	 */
	public Set<Map.Entry<String, IElement>> entrySet(){
		return _map.entrySet();
	}
}
